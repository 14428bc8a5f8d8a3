// Stand-in for AgentWeb's chrome client (com.just.agentweb, served by no registry).
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
