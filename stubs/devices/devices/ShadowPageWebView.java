// Robolectric shadow for android.webkit.WebView (the device's browser engine): Robolectric's own
// WebView only records the URL it is given. This one also loads pages served by this machine
// (127.0.0.1): it tells the page client that the page started, hands every resource the page names
// (src and href attributes) to shouldInterceptRequest on a worker thread, as a WebView's IO thread
// does, and then tells it the page finished. Pages of other hosts fail as if offline.
package devices;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        WebView view = (WebView) realView;
        WebViewClient client = getWebViewClient();
        if (client == null) return;
        view.post(() -> {
            client.onPageStarted(view, url, null);
            new Thread(() -> load(view, client, url)).start();
        });
    }

    private static void load(WebView view, WebViewClient client, String url) {
        try {
            if (!"127.0.0.1".equals(Uri.parse(url).getHost())) throw new IOException("offline: " + url);
            Document page = Jsoup.connect(url).get();
            for (Element e : page.select("[src], link[href]")) {
                String resource = e.hasAttr("src") ? e.absUrl("src") : e.absUrl("href");
                WebResourceResponse response = client.shouldInterceptRequest(view, request(resource, false));
                if (response != null && response.getData() != null) response.getData().close();
            }
            view.post(() -> client.onPageFinished(view, url));
        } catch (IOException e) {
            view.post(() -> client.onReceivedError(view, request(url, true), null));
        }
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        Map<String, String> headers = new HashMap<>();
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }
}
