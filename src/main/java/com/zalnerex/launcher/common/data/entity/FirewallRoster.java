package com.zalnerex.launcher.common.data.entity;

/**
 * One firewall roster entry: an app (firewallType 1) or one of its components (firewallType 2, classUrl).
 */
public class FirewallRoster {
    private Long id;
    private String packageName;
    private int firewallType;
    private String classUrl;
    private int status; // 0 whitelist, 1 by network
    private int network; // ordinal of Network
    private long version;

    public FirewallRoster() {
    }

    public FirewallRoster(Long id, String packageName, int firewallType, String classUrl, int status, int network, long version) {
        this.id = id;
        this.packageName = packageName;
        this.firewallType = firewallType;
        this.classUrl = classUrl;
        this.status = status;
        this.network = network;
        this.version = version;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getFirewallType() {
        return this.firewallType;
    }

    public void setFirewallType(int firewallType) {
        this.firewallType = firewallType;
    }

    public String getClassUrl() {
        return this.classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNetwork() {
        return this.network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Identifies one entry across saves: type, package and component class.
     */
    public String getKey() {
        return firewallType + ":" + packageName + ":" + (classUrl == null ? "" : classUrl);
    }

}
