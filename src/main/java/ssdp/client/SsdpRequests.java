/*
 * Provides a factory for a request with no service types and default settings.
 */
package ssdp.client;

public abstract class SsdpRequests {

    public static SsdpRequest newRequest() {
        return SsdpRequest.newBuilder().build();
    }
}
