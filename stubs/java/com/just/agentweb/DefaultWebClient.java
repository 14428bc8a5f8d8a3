// Stand-in for AgentWeb's default client (com.just.agentweb, served by no registry): only the
// setting the app passes.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {ASK}
}
