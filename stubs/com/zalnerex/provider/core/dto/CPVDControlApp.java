// Stand-in for the maker's provider client library (com.zalnerex.provider): an app's visibility under control.
package com.zalnerex.provider.core.dto;

public class CPVDControlApp {
    private String packageName;
    private Boolean show;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public Boolean getShow() { return show; }
    public void setShow(Boolean show) { this.show = show; }
}
