// Stand-in for the maker's provider client library (com.zalnerex.provider): what the platform knows of one app.
package com.zalnerex.provider.core.db;

public class CPVDApp {
    private String appName;
    private String pkgName;
    private int versionCode;
    private String versionName;
    private boolean forced;
    private int startFrom;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPkgName() { return pkgName; }
    public void setPkgName(String pkgName) { this.pkgName = pkgName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public boolean isForced() { return forced; }
    public void setForced(boolean forced) { this.forced = forced; }
    public int getStartFrom() { return startFrom; }
    public void setStartFrom(int startFrom) { this.startFrom = startFrom; }
}
