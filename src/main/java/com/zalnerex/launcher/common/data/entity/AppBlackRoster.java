package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** An app the platform forbids (a greenDAO entity, see AppBlackRosterDao). */
public class AppBlackRoster implements Serializable {

    private Long id;
    private String packageName;
    private long version;

    public AppBlackRoster() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
