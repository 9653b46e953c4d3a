package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** A module of an app that the platform allows (a greenDAO entity, see ModulePermissionDao). */
public class ModulePermission implements Serializable {

    private Long id;
    private String packageName;
    private String moduleKey;
    private String moduleName;

    public ModulePermission() {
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

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

}
