package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** An app the user added to the personal apps (a greenDAO entity, see PersonalAppDataDao). */
public class PersonalAppData implements Serializable {

    private Long id;
    private String packageName;
    private long updateTime;

    public PersonalAppData() {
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
