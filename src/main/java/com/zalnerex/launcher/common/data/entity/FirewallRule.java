package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** A domain firewall rule (a greenDAO entity, see FirewallRuleDao). */
public class FirewallRule implements Serializable {

    private Long id;
    private String url;
    private long updateAt;

    public FirewallRule() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

}
