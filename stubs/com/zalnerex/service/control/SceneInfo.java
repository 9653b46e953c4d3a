// Stand-in for the maker's service library (com.zalnerex.service): one scene control (e.g. an exam) sent by the platform.
package com.zalnerex.service.control;

import java.util.List;

public class SceneInfo {
    private int sceneId;
    private long startAt;
    private long endAt;
    private long updateAt;
    /** 1 when withdrawn. */
    private int deleted;
    private String message;
    private List<String> packageNames;

    public int getSceneId() { return sceneId; }
    public void setSceneId(int sceneId) { this.sceneId = sceneId; }
    public long getStartAt() { return startAt; }
    public void setStartAt(long startAt) { this.startAt = startAt; }
    public long getEndAt() { return endAt; }
    public void setEndAt(long endAt) { this.endAt = endAt; }
    public long getUpdateAt() { return updateAt; }
    public void setUpdateAt(long updateAt) { this.updateAt = updateAt; }
    public int getDeleted() { return deleted; }
    public void setDeleted(int deleted) { this.deleted = deleted; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<String> getPackageNames() { return packageNames; }
    public void setPackageNames(List<String> packageNames) { this.packageNames = packageNames; }

    /** Not withdrawn. */
    public boolean isValid() {
        return deleted == 0;
    }

    public boolean isInTime(long timeMillis) {
        return startAt <= timeMillis && timeMillis <= endAt;
    }
}
