package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** An app (or app screen) on the firewall list (a greenDAO entity, see FirewallRosterDao). */
public class FirewallRoster implements Serializable {

    private Long id;
    private String packageName;
    private String classUrl;
    private int firewallType;
    private int status;
    private int network;
    private long version;

    public FirewallRoster() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public int getFirewallType() {
        return firewallType;
    }

    public void setFirewallType(int firewallType) {
        this.firewallType = firewallType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
