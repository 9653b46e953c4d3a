/*
 * Records the outcome of one app update task so it can be uploaded. fromTask copies identity
 * fields from an AppUpdateTask, derives a numeric result from its UpdateStatus and flags it for
 * upload once the task has ended. The static helpers map UpdateStatus values to result codes and
 * to display text.
 */
package com.zalnerex.launcher.common.data.entity;

import com.zalnerex.launcher.common.constants.anno.UpdateStatus;

public class AppUpdateStatus {
    private Long id;
    /**
     * 任务ID
     */
    private String taskId;

    /**
     * 应用服务端ID
     */
    private String appId;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 版本号
     */
    private long versionCode;
    /**
     * 更新结果
     */
    private int result;
    /**
     * 是否已上传
     */
    private int uploadStatus;

    /**
     * Parameters follow the field order; id may be null for a record that has not been stored.
     */
    public AppUpdateStatus(Long id, String taskId, String appId, String packageName, long versionCode, int result, int uploadStatus) {
        this.id = id;
        this.taskId = taskId;
        this.appId = appId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.result = result;
        this.uploadStatus = uploadStatus;
    }

    public AppUpdateStatus() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Overwrites identity and result on each call. uploadStatus is only ever set to 1 here and
     * never reset, so reusing an instance for an unfinished task keeps any earlier 1.
     */
    public void fromTask(AppUpdateTask task) {
        setPackageName(task.getPackageName());
        setVersionCode(task.getVersionCode());
        setAppId(task.getAppId());
        setTaskId(task.getTaskId());

        setResult(AppUpdateStatus.getUpdateResult(task.getStatus()));

        int taskStatus = task.getStatus();
        // 任务已结束的状态才标记为待上传
        if (taskStatus == UpdateStatus.DOWNLOAD_FAILED || taskStatus == UpdateStatus.INSTALL_FAILED
                || taskStatus == UpdateStatus.FINISH || taskStatus == UpdateStatus.RESULT_PRE_DOWN) {
            setUploadStatus(1);
        }
    }

    /**
     * FINISH maps to 1 and RESULT_PRE_DOWN to 3. Every other status, failures and in-progress ones
     * alike, maps to 2; for example DOWNLOADING gives 2.
     */
    public static int getUpdateResult(int status) {
        switch (status) {
            case UpdateStatus.FINISH:
                return 1;
            case UpdateStatus.RESULT_PRE_DOWN:
                return 3;
            default:
                break;
        }
        return 2;
    }

    /**
     * Statuses without a case, including FINISH and RESULT_PRE_DOWN, fall through to the empty
     * string.
     */
    public static String getUpdateStatusDesc(int status) {
        switch (status) {
            case UpdateStatus.WAITING:
                return "等待下载";
            case UpdateStatus.NEED_DOWNLOAD:
                return "点击下载";
            case UpdateStatus.INSTALL_WAITING:
                return "等待安装";
            case UpdateStatus.INSTALL_PAUSE:
                return "点击安装";
            case UpdateStatus.INSTALLING:
                return "安装中";
            case UpdateStatus.DOWNLOAD_START:
                return "开始下载";
            case UpdateStatus.DOWNLOADING:
                return "下载中";
            case UpdateStatus.DOWNLOAD_FINISH:
                return "下载完成";
            case UpdateStatus.DOWNLOAD_FAILED:
                return "下载失败";
            case UpdateStatus.INSTALL_FAILED:
                return "安装失败";
            default:
                break;
        }
        return "";
    }
}
