package com.zalnerex.launcher.common.data.entity;

/**
 * An app the user put on the personal desktop; the package name is the key.
 */
public class PersonalAppData {
    private String packageName;
    private long updateTime;

    public PersonalAppData() {
    }

    public PersonalAppData(String packageName, long updateTime) {
        this.packageName = packageName;
        this.updateTime = updateTime;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
