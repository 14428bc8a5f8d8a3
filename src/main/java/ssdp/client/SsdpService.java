/*
 * Builds a discovered-service value from a search response by reading the USN, ST, LOCATION and
 * SERVER headers, and uses AL for the location when LOCATION is missing. Identity is the pair of
 * serial number and service type, so location, server and sender address do not affect equality.
 * Expiry is answered by the wrapped response.
 */
package ssdp.client;

import ssdp.response.SsdpResponse;

import java.net.InetAddress;
import java.util.Map;

public class SsdpService {

    private String serialNumber;
    private String serviceType;
    private String location;
    private String server;
    private final InetAddress remoteIp;
    private final SsdpResponse response;

    public SsdpService(SsdpResponse message) {
        Map<String, String> headers = message.getHeaders();
        serialNumber = headers.get("USN");
        serviceType = headers.get("ST");
        location = headers.get("LOCATION");
        server = headers.get("SERVER");

        if (location == null) {
            location = headers.get("AL");
        }

        remoteIp = message.getRemoteIp();
        response = message;
    }

    @Override
    public int hashCode() {
        // Both serialNumber and serviceType are dereferenced here and in equals, so this expects
        // responses that carried both USN and ST headers.
        int result = serialNumber.hashCode();
        result = (31 * result) + serviceType.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        SsdpService service = (SsdpService) obj;

        if (!serialNumber.equals(service.serialNumber)) {
            return false;
        }

        return serviceType.equals(service.serviceType);
    }

    public String getLocation() {
        return location;
    }

    public InetAddress getRemoteIp() {
        return remoteIp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServer() {
        return server;
    }

    /**
     * The answer comes from the wrapped response's expiry time, so it can turn from false to true
     * as time passes.
     */
    public boolean isExpired() {
        return response.isExpired();
    }

    @Override
    public String toString() {
        return "SsdpService{" +
                "serialNumber='" + serialNumber + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", location='" + location + '\'' +
                ", remoteIp=" + remoteIp +
                '}';
    }
}
