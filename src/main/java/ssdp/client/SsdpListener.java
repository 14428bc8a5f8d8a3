package ssdp.client;

/**
 * An interface for receiving SSDP service notification callbacks.
 */
public interface SsdpListener {
    /**
     * Receives search failures; network failures go to onNetworkError instead.
     */
    default void onSearchError(Exception e) {
        SsdpErrors.reportError(this, e);
    }

    /**
     * Receives a discovered service.
     */
    void onService(SsdpService searchNotification);

    /**
     * Receives a presence announcement.
     */
    void onAnnouncement(SsdpAnnouncement presenceAnnouncement);

    void onNetworkError(Exception e);
}
