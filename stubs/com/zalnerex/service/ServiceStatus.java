// Stand-in for the maker's service library (com.zalnerex.service): the result of checking a service.
package com.zalnerex.service;

public class ServiceStatus {
    private final String serverType;
    private boolean enable;
    private String message;
    private ServiceAddress serviceAddress;

    public ServiceStatus(String serverType) {
        this.serverType = serverType;
    }

    public String getServerType() { return serverType; }
    public boolean isEnable() { return enable; }
    public String getMessage() { return message; }
    public ServiceAddress getServiceAddress() { return serviceAddress; }

    public ServiceStatus setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public ServiceStatus setMessage(String message) {
        this.message = message;
        return this;
    }

    public ServiceStatus setServiceAddress(ServiceAddress serviceAddress) {
        this.serviceAddress = serviceAddress;
        return this;
    }

    @Override
    public String toString() {
        return "ServiceStatus{" + serverType + ", enable=" + enable + ", " + message + ", " + serviceAddress + "}";
    }
}
