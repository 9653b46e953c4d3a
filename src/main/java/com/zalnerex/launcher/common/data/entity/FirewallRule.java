package com.zalnerex.launcher.common.data.entity;

/**
 * One domain rule of the firewall.
 */
public class FirewallRule {
    private Long id;
    private String url;
    private int status; // 0 usable, 1 disabled
    private int deleted; // 0 kept, 1 deleted
    private Long updateAt;

    public FirewallRule() {
    }

    public FirewallRule(Long id, String url, int status, int deleted, Long updateAt) {
        this.id = id;
        this.url = url;
        this.status = status;
        this.deleted = deleted;
        this.updateAt = updateAt;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public Long getUpdateAt() {
        return this.updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public boolean isEnable() {
        return status == 0;
    }

    public boolean isDelete() {
        return deleted == 1;
    }

}
