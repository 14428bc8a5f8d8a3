/*
 * Wraps a parsed SSDP message with its type, headers, body, expiry time and sender address, and
 * can turn itself into announcement or service objects. Equality and hashing cover only the
 * headers and the body contents. So two copies of one message that differ only in sender or expiry
 * compare equal.
 */
package ssdp.response;

import ssdp.client.SsdpAnnouncement;
import ssdp.client.SsdpService;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper for a server response that contains the headers and response data.
 */
public class SsdpResponse {

    private final MessageType type;
    private final Map<String, String> headers;
    private final byte[] body;
    private final long expiresAt;
    private final InetAddress remoteIp;

    public SsdpResponse(final MessageType type, final Map<String, String> headers, final byte[] body, final long expiresAt, final InetAddress remoteIp) {
        this.type = type;
        this.headers = headers;
        this.body = body;
        this.expiresAt = expiresAt;
        this.remoteIp = remoteIp;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        SsdpResponse that = (SsdpResponse) o;

        if (!headers.equals(that.headers)) {
            return false;
        }

        return Arrays.equals(body, that.body);
    }

    @Override
    public int hashCode() {
        int result = headers.hashCode();
        // Arrays.hashCode hashes the body contents rather than the array's identity, which matches
        // the Arrays.equals check.
        result = (31 * result) + Arrays.hashCode(body);

        return result;
    }

    @Override
    public String toString() {
        return "SsdpResponse{, headers=" + headers + ", body=" + Arrays.toString(body) + '}';
    }

    public Map<String, String> getHeaders() {
        // Each call returns a fresh copy, so callers may change the result without touching this
        // response.
        return new HashMap<String, String>(headers);
    }

    public InetAddress getRemoteIp() {
        return remoteIp;
    }

    public MessageType getType() {
        return type;
    }

    public boolean isExpired() {
        // A non-positive expiresAt counts as already expired. Otherwise it is compared with the
        // current epoch milliseconds: an expiresAt of 5000 becomes expired once the clock passes
        // 5000.
        return (expiresAt <= 0L) || (new Date().getTime() > expiresAt);
    }

    /**
     * Neither conversion checks the message type, so either one can be applied to any response.
     */
    public SsdpAnnouncement toAnnouncement() {
        return new SsdpAnnouncement(this);
    }

    public SsdpService toService() {
        return new SsdpService(this);
    }

    public enum MessageType {
        DISCOVERY_RESPONSE,
        PRESENCE_ANNOUNCEMENT
    }
}
