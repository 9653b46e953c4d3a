package com.zalnerex.launcher.common.data.entity;

/**
 * A per-app switch row of the local database.
 */
public class AppSwitch {
    private Long id;
    private String packageName;

    public AppSwitch() {
    }

    public AppSwitch(Long id, String packageName) {
        this.id = id;
        this.packageName = packageName;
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

}
