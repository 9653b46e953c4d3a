package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** The platform's settings for one app (a greenDAO entity, see AppConfigDao). */
public class AppConfig implements Serializable {

    private Long id;
    private String packageName;
    private int permission;
    private boolean uninstallEnable;
    private long version;

    public AppConfig() {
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

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public boolean isUninstallEnable() {
        return uninstallEnable;
    }

    public void setUninstallEnable(boolean uninstallEnable) {
        this.uninstallEnable = uninstallEnable;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
