package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a Wi-Fi TV on the local network (a device that can't be had here). An HTTP server on
 * 127.0.0.1 serves its UPnP device description at "/", its app list at /query/apps, and takes keypress/…,
 * launch/… and /v1/keyevent (the key event JSON as the query of the request), recording each key it gets.
 * It answers SSDP searches on a loopback UDP port with that description as LOCATION: runs and tests point
 * the app's SSDP client at it with the system property ssdp.target=127.0.0.1:{@link #ssdpPort()}.
 */
public class WifiTv {
    public final List<String> keys = Collections.synchronizedList(new ArrayList<>());
    private final String model;
    private final HttpServer http;
    private final DatagramSocket ssdp;

    public WifiTv(String model) throws IOException {
        this.model = model;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        Thread answer = new Thread(this::answerSearches, "wifi-tv-ssdp");
        answer.setDaemon(true);
        answer.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        ssdp.close();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String body = "";
        if (path.equals("/")) {
            body = "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><friendlyName>Living room TV</friendlyName>"
                    + "<modelName>" + model + "</modelName></device></root>";
        } else if (path.equals("/query/apps")) {
            body = "<apps><app id=\"12\" type=\"appl\" version=\"4.1\">Netflix</app><app id=\"837\" type=\"appl\" version=\"1.0\">YouTube</app></apps>";
        } else if (path.startsWith("/keypress/") || path.startsWith("/launch/")) {
            keys.add(path.substring(1));
        } else if (path.equals("/v1/keyevent")) {
            keys.add(URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), StandardCharsets.UTF_8));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(search);
                if (!new String(search.getData(), 0, search.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=3600\r\nST: roku:ecp\r\nUSN: uuid:roku:ecp:" + model
                        + "\r\nLOCATION: http://127.0.0.1:" + port() + "/\r\nSERVER: Roku/9.0 UPnP/1.0 Roku/9.0\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(reply, reply.length, search.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }
}
