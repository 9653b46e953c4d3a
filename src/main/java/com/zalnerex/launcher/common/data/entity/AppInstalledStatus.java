package com.zalnerex.launcher.common.data.entity;

/**
 * Install state of one package, kept until it is uploaded to the platform (uploadStatus 3).
 */
public class AppInstalledStatus {
    private Long id;
    private String packageName;
    private String appName;
    private boolean system;
    private int type; // 0 unchanged, 1 updated, 2 installed, 3 deleted
    private long versionCode;
    private long oldVersionCode;
    private long installTime;
    private long changeAt;
    private int uploadStatus; // 0 none, 1 to upload, 3 uploaded

    public AppInstalledStatus() {
    }

    public AppInstalledStatus(Long id, String packageName, String appName, boolean system, int type, long versionCode, long oldVersionCode, long installTime, long changeAt, int uploadStatus) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.system = system;
        this.type = type;
        this.versionCode = versionCode;
        this.oldVersionCode = oldVersionCode;
        this.installTime = installTime;
        this.changeAt = changeAt;
        this.uploadStatus = uploadStatus;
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

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean getSystem() {
        return this.system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getOldVersionCode() {
        return this.oldVersionCode;
    }

    public void setOldVersionCode(long oldVersionCode) {
        this.oldVersionCode = oldVersionCode;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public long getChangeAt() {
        return this.changeAt;
    }

    public void setChangeAt(long changeAt) {
        this.changeAt = changeAt;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isSystem() {
        return this.system;
    }

}
