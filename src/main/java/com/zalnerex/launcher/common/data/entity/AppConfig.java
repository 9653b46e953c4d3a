package com.zalnerex.launcher.common.data.entity;

/**
 * Per-app settings from the platform; permission tells which data operations the user may run on the app.
 */
public class AppConfig {
    private Long id;
    private String packageName;
    private int permission; // 0 none, 1 clear data/cache, 2 uninstall, 3 clear and uninstall
    private long version;

    public AppConfig() {
    }

    public AppConfig(Long id, String packageName, int permission, long version) {
        this.id = id;
        this.packageName = packageName;
        this.permission = permission;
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

    public int getPermission() {
        return this.permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Uninstalling is allowed with the uninstall (2) and clear-and-uninstall (3) permissions.
     */
    public boolean uninstallEnable() {
        return permission == 2 || permission == 3;
    }

}
