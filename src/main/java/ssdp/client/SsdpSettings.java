/*
 * Carries search settings: a timeout of 10000, three retries and a fixed user-agent string. With
 * no setters, every instance keeps these defaults.
 */
package ssdp.client;

public class SsdpSettings {

    private static final Long DEFAULT_TIMEOUT = 10000L;
    private static final Integer DEFAULT_RETRY_COUNT = 3;

    private Long timeout;
    private Integer retryCount;
    private String userAgent;

    public SsdpSettings() {
        timeout = DEFAULT_TIMEOUT;
        retryCount = DEFAULT_RETRY_COUNT;
        userAgent = "Resourcepool SSDP Client";
    }

    public Long getTimeout() {
        return timeout;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
