/*
 * Holds loopback and broadcast flags, which default to false and true whether built through the
 * public constructor or the builder.
 */
package ssdp.client;

public class SsdpOptions {

    private Boolean loopbackEnabled;

    /**
     * A builder helper object to instantiate options objects.
     */
    public static final class Builder {
        private Boolean loopbackEnabled;

        private Boolean broadcastEnabled;

        private Builder() {
            loopbackEnabled = false;
            broadcastEnabled = true;
        }

        /**
         * Starts from the constructor defaults and then overwrites only the loopback flag with the
         * builder's value.
         */
        public SsdpOptions build() {
            final SsdpOptions options = new SsdpOptions();
            options.loopbackEnabled = loopbackEnabled;
            return options;
        }
    }

    public SsdpOptions() {
        loopbackEnabled = false;
        broadcastEnabled = true;
    }

    public static SsdpOptions.Builder newBuilder() {
        return new SsdpOptions.Builder();
    }

    public Boolean getLoopbackEnabled() {
        return loopbackEnabled;
    }

    private Boolean broadcastEnabled;

    public Boolean getBroadcastEnabled() {
        return broadcastEnabled;
    }
}
