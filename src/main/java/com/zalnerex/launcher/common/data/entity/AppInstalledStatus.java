package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** An app install or removal to report to the platform (a greenDAO entity, see AppInstalledStatusDao). */
public class AppInstalledStatus implements Serializable {

    private Long id;
    private String taskId;
    private String appId;
    private String packageName;
    private String appName;
    private long versionCode;
    private long oldVersionCode;
    private long installTime;
    private long changeAt;
    private int type;
    private int uploadStatus;

    public AppInstalledStatus() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getOldVersionCode() {
        return oldVersionCode;
    }

    public void setOldVersionCode(long oldVersionCode) {
        this.oldVersionCode = oldVersionCode;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public long getChangeAt() {
        return changeAt;
    }

    public void setChangeAt(long changeAt) {
        this.changeAt = changeAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

}
