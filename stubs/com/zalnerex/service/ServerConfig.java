// Stand-in for the maker's service library (com.zalnerex.service): the platform services and their type codes.
package com.zalnerex.service;

public final class ServerConfig {
    private static final ServerConfig CONFIG = new ServerConfig();

    private final ServiceConfig boxFileService = new ServiceConfig("SB102001");
    private final ServiceConfig controlService = new ServiceConfig("SB103001");
    private final ServiceConfig platformService = new ServiceConfig("SA106004");

    private ServerConfig() {
    }

    public static ServerConfig getConfig() {
        return CONFIG;
    }

    /** The school's local file server ("box"). */
    public ServiceConfig boxFileServiceConfig() {
        return boxFileService;
    }

    public ServiceConfig controlServiceConfig() {
        return controlService;
    }

    public ServiceConfig platformServiceConfig() {
        return platformService;
    }
}
