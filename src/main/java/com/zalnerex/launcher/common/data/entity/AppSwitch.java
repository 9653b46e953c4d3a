package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** An app's on/off switch (a greenDAO entity, see AppSwitchDao). */
public class AppSwitch implements Serializable {

    private Long id;
    private String packageName;
    private int status;

    public AppSwitch() {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
