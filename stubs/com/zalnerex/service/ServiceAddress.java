// Stand-in for the maker's service library (com.zalnerex.service): where a service answers.
package com.zalnerex.service;

public class ServiceAddress {
    private String host;
    private int port;

    public ServiceAddress() {
    }

    public ServiceAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() { return host; }
    public int getPort() { return port; }

    /** http://host:port */
    public String toUrl() {
        return "http://" + host + ":" + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
