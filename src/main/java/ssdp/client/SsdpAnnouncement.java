/*
 * Turns a presence-announcement response into a value object by reading its USN, NT, NTS and
 * LOCATION headers, and uses AL when LOCATION is absent. The NTS value is mapped onto the nested
 * Status enum, which yields null for any value it does not recognise. Equality and hashing use
 * only serial number, service type and status. So an alive and a byebye for the same service are
 * different values, while a different location or sender address is not.
 */
package ssdp.client;

import ssdp.response.SsdpResponse;

import java.net.InetAddress;
import java.util.Map;

public class SsdpAnnouncement {

    private String serialNumber;
    private String serviceType;
    private String location;
    private SsdpAnnouncement.Status status;
    private final InetAddress remoteIp;
    private final SsdpResponse response;

    public SsdpAnnouncement(final SsdpResponse res) {
        // getHeaders returns a fresh copy of the response's map, so these reads work on a snapshot
        // and cannot change the response.
        Map<String, String> headers = res.getHeaders();

        serialNumber = headers.get("USN");
        serviceType = headers.get("NT");
        status = SsdpAnnouncement.Status.fromNtsHeader(headers.get("NTS"));
        location = headers.get("LOCATION");

        // A response that has AL but no LOCATION takes the AL value as its location; with neither
        // header, location stays null.
        if (location == null) {
            location = headers.get("AL");
        }

        remoteIp = res.getRemoteIp();
        response = res;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        SsdpAnnouncement that = (SsdpAnnouncement) o;

        if (serialNumber != null ? !serialNumber.equals(that.serialNumber) : (that.serialNumber != null)) {
            return false;
        }

        if (serviceType != null ? !serviceType.equals(that.serviceType) : (that.serviceType != null)) {
            return false;
        }

        return status == that.status;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, matching the null handling in equals; with all three fields
        // null the hash is 0.
        int result = serialNumber != null ? serialNumber.hashCode() : 0;
        result = (31 * result) + ((serviceType != null) ? serviceType.hashCode() : 0);
        result = (31 * result) + ((status != null) ? status.hashCode() : 0);
        return result;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServiceType() {
        return serviceType;
    }

    @Override
    public String toString() {
        return "SsdpServiceAnnouncement{" +
                "serialNumber='" + serialNumber + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", location='" + location + '\'' +
                ", status=" + status +
                ", remoteIp=" + remoteIp +
                '}';
    }

    /**
     * The possible values for the "NTS" header in the presence announcement message sent by the server.
     */
    public enum Status {
        ALIVE,
        BYEBYE,
        UPDATE;

        /**
         * Matches case-sensitively against the three literal values, and a missing header or any
         * other text gives null. Calling equals on the literal keeps a null argument from
         * throwing.
         */
        public static Status fromNtsHeader(String nts) {

            if ("ssdp:alive".equals(nts)) {
                return ALIVE;
            }

            if ("ssdp:byebye".equals(nts)) {
                return BYEBYE;
            }

            if ("ssdp:update".equals(nts)) {
                return UPDATE;
            }

            return null;
        }
    }
}
