package sniffer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the video sniffer fetched for a page resource that was no video: handed to the WebView in
 * place of a second fetch.
 */
public class VideoSniffer {

    public static class SniffResult {
        private final HttpURLConnection connection;

        SniffResult(HttpURLConnection connection) {
            this.connection = connection;
        }

        /** The charset of the Content-Type, UTF-8 when it names none. */
        public String getEncoding() {
            String type = String.valueOf(connection.getContentType());
            int at = type.indexOf("charset=");
            return at < 0 ? "UTF-8" : type.substring(at + 8).trim();
        }

        public int getStatusCode() throws IOException {
            return connection.getResponseCode();
        }

        public String getReasonPhrase() throws IOException {
            return connection.getResponseMessage();
        }

        public Map<String, String> getResponseHeaders() {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() != null) headers.put(e.getKey(), e.getValue().get(0));
            }
            return headers;
        }

        public InputStream getBody() throws IOException {
            return connection.getInputStream();
        }
    }
}
