// Stand-in for the maker's service library (com.zalnerex.service): the settings of one kind of platform service.
package com.zalnerex.service;

public class ServiceConfig {
    private final String serviceType;
    private long timeoutMillis = 5000L;

    public ServiceConfig(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
