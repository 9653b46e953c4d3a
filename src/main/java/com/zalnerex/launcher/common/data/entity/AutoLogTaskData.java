/*
 * Serializable record of one log collection task: the task id, the apps whose logs are gathered,
 * how far the steps have run, and the local zip, uploaded URL and parent directory paths. Plain
 * fields with getters and setters; toString prints all of them, including each AutoLogAppData
 * through its own toString.
 */
package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

public class AutoLogTaskData implements Serializable {
    private static final long serialVersionUID = 7419550255928208161L;
    /**
     * Boxed Long can be null before a value is assigned, while taskId is a primitive that defaults
     * to 0.
     */
    private Long id;
    private long taskId;
    private List<AutoLogAppData> apps;
    private int actionStepState; // 动作执行到哪一步
    private String logZipPath; // 打包好的日志zip地址
    private String logUrl; // 上传后的url地址
    private String dirFilePath; // 上传日志父目录

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this task.
     */
    public List<AutoLogAppData> getApps() {
        return apps;
    }

    public void setApps(List<AutoLogAppData> apps) {
        this.apps = apps;
    }

    public int getActionStepState() {
        return actionStepState;
    }

    public void setActionStepState(int actionStepState) {
        this.actionStepState = actionStepState;
    }

    public String getLogZipPath() {
        return logZipPath;
    }

    public void setLogZipPath(String logZipPath) {
        this.logZipPath = logZipPath;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getDirFilePath() {
        return dirFilePath;
    }

    public void setDirFilePath(String dirFilePath) {
        this.dirFilePath = dirFilePath;
    }

    @Override
    public String toString() {
        return "AutoLogTaskData{" +
                "id=" + id +
                ", taskId=" + taskId +
                ", apps=" + apps +
                ", actionStepState=" + actionStepState +
                ", logZipPath='" + logZipPath + '\'' +
                ", logUrl='" + logUrl + '\'' +
                ", dirFilePath='" + dirFilePath + '\'' +
                '}';
    }
}
