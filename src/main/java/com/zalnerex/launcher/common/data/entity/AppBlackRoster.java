package com.zalnerex.launcher.common.data.entity;

/**
 * One package on the app blacklist, stored with the version of the list it came in.
 */
public class AppBlackRoster {
    private Long id;
    private String packageName;
    private long version;

    public AppBlackRoster() {
    }

    public AppBlackRoster(Long id, String packageName, long version) {
        this.id = id;
        this.packageName = packageName;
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

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
