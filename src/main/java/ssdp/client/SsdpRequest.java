/*
 * Describes a discovery search as a list of service types plus settings, assembled through a
 * builder that collects the types in a set.
 */
package ssdp.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SsdpRequest extends SsdpRequests {
    private List<String> serviceTypes;
    private SsdpSettings settings;

    /**
     * Leaves both fields null; only the builder assigns them.
     */
    public SsdpRequest() {
    }

    public static SsdpRequest.Builder newBuilder() {
        return new SsdpRequest.Builder();
    }


    /**
     * A builder helper object to instantiate request objects.
     */
    public static final class Builder {
        private Set<String> serviceTypes;
        private SsdpSettings settings;

        private Builder() {
            // The set drops duplicates, so adding the same type twice yields one entry, and the
            // order of the built list is not defined.
            serviceTypes = new HashSet<String>();
            settings = new SsdpSettings();
        }

        public SsdpRequest build() {
            final SsdpRequest request = new SsdpRequest();
            request.serviceTypes = new ArrayList<String>(serviceTypes);
            // The settings object is handed over rather than copied, so all requests built from
            // one builder share it.
            request.settings = settings;

            return request;
        }

        public SsdpRequest.Builder addServiceType(String serviceType) {
            serviceTypes.add(serviceType);
            return this;
        }
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public SsdpSettings getSettings() {
        return settings;
    }

}
