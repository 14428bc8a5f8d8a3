package discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ssdp.client.SsdpListener;
import ssdp.client.SsdpRequest;
import ssdp.client.SsdpSettings;
import ssdp.response.SsdpResponse;

/**
 * Stand-in for the SSDP client library's SsdpClient (io.resourcepool:ssdp-client, not served), over the
 * in-tree ssdp.* models. It sends an M-SEARCH for each service type of the request (ssdp:all when there is
 * none) retryCount times, listening timeout/retryCount ms after each send, and hands each reply to onService
 * and each NOTIFY to onAnnouncement; socket failures go to onNetworkError. The target is the multicast group
 * 239.255.255.250:1900 unless the Java system property ssdp.target (host:port, e.g. 127.0.0.1:19000) points
 * it elsewhere: runs and tests point it at the Wi-Fi TV stand-in on loopback.
 */
public class SsdpDiscoverer {
    private volatile DatagramSocket socket;

    public static SsdpDiscoverer create() {
        return new SsdpDiscoverer();
    }

    public void start(SsdpRequest request, SsdpListener listener) {
        Thread thread = new Thread(() -> search(request, listener), "ssdp-search");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }

    private void search(SsdpRequest request, SsdpListener listener) {
        String target = System.getProperty("ssdp.target", "239.255.255.250:1900");
        int colon = target.lastIndexOf(':');
        SsdpSettings settings = request.getSettings();
        List<String> types = request.getServiceTypes().isEmpty() ? Collections.singletonList("ssdp:all") : request.getServiceTypes();
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            InetSocketAddress to = new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
            byte[] buffer = new byte[8192];
            for (int i = 0; i < settings.getRetryCount() && socket == s; i++) {
                for (String type : types) {
                    byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: " + type
                            + "\r\nUSER-AGENT: " + settings.getUserAgent() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(search, search.length, to));
                }
                long end = System.currentTimeMillis() + settings.getTimeout() / settings.getRetryCount();
                for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
                    s.setSoTimeout((int) left);
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    SsdpResponse response = parse(packet);
                    if (response == null) continue;
                    if (response.getType() == SsdpResponse.MessageType.PRESENCE_ANNOUNCEMENT) {
                        listener.onAnnouncement(response.toAnnouncement());
                    } else {
                        listener.onService(response.toService());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            if (socket != null) {
                listener.onNetworkError(e);
            }
        }
    }

    /** A reply ("HTTP/1.1 200") or a NOTIFY with its headers (names upper-cased); null for anything else. */
    private static SsdpResponse parse(DatagramPacket packet) {
        String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\r?\n");
        SsdpResponse.MessageType type = lines[0].startsWith("NOTIFY") ? SsdpResponse.MessageType.PRESENCE_ANNOUNCEMENT
                : lines[0].startsWith("HTTP/1.1 200") ? SsdpResponse.MessageType.DISCOVERY_RESPONSE : null;
        if (type == null) return null;
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        String cache = headers.getOrDefault("CACHE-CONTROL", "");
        int age = cache.contains("max-age=") ? Integer.parseInt(cache.replaceAll(".*max-age=\\s*(\\d+).*", "$1")) : 0;
        return new SsdpResponse(type, headers, new byte[0], System.currentTimeMillis() + age * 1000L, packet.getAddress());
    }
}
