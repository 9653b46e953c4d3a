package com.zalnerex.launcher.common.data.entity;

/**
 * One module of a user app that the platform grants, keyed by the app's package.
 */
public class ModulePermission {
    private Long id;
    private String packageName;
    private String moduleKey;
    private String moduleName;

    public ModulePermission() {
    }

    public ModulePermission(Long id, String packageName, String moduleKey, String moduleName) {
        this.id = id;
        this.packageName = packageName;
        this.moduleKey = moduleKey;
        this.moduleName = moduleName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getModuleKey() {
        return this.moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

}
