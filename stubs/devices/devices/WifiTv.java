package devices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a Wi-Fi TV on the local network (a device that can't be had here). An HTTP server on
 * 127.0.0.1 serves its UPnP device description at "/", its app list at /query/apps, and takes keypress/…,
 * launch/… and /v1/keyevent (the key event JSON as the query of the request, taken as sent), recording each
 * key it gets. It answers SSDP searches on a loopback UDP port with that description as LOCATION: runs and
 * tests point the app's SSDP client at it with the system property ssdp.target=127.0.0.1:{@link #ssdpPort()}.
 */
public class WifiTv {
    public final List<String> keys = Collections.synchronizedList(new ArrayList<>());
    private final String model;
    private final ServerSocket http;
    private final DatagramSocket ssdp;

    public WifiTv(String model) throws IOException {
        this.model = model;
        http = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        for (Runnable loop : new Runnable[]{this::serve, this::answerSearches}) {
            Thread thread = new Thread(loop, "wifi-tv");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public int port() {
        return http.getLocalPort();
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
        ssdp.close();
    }

    /** One request a connection: "METHOD target HTTP/1.1", headers, then the answer. */
    private void serve() {
        while (!http.isClosed()) {
            try (Socket client = http.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String target = in.readLine().split(" ")[1];
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                }
                int q = target.indexOf('?');
                String body = answer((q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/"), q < 0 ? "" : target.substring(q + 1));
                byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                client.getOutputStream().write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
                        + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                client.getOutputStream().write(out);
            } catch (IOException | RuntimeException e) {
                // closed, or a client that went away
            }
        }
    }

    private String answer(String path, String query) {
        if (path.equals("/")) {
            return "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><friendlyName>Living room TV</friendlyName>"
                    + "<modelName>" + model + "</modelName></device></root>";
        } else if (path.equals("/query/apps")) {
            return "<apps><app id=\"12\" type=\"appl\" version=\"4.1\">Netflix</app><app id=\"837\" type=\"appl\" version=\"1.0\">YouTube</app></apps>";
        } else if (path.startsWith("/keypress/") || path.startsWith("/launch/")) {
            keys.add(path.substring(1));
        } else if (path.equals("/v1/keyevent")) {
            keys.add(URLDecoder.decode(query, StandardCharsets.UTF_8));
        } else {
            return null;
        }
        return "";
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
