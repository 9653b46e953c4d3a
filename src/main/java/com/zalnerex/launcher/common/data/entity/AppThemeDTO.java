/*
 * Carries one theme override for an app: its name, icon, display size and the modeId of the
 * control mode it belongs to. AppInfo.getQwTheme matches modeId against the student's selected
 * mode and then reads appName, icon or displaySize from the match.
 */
package com.zalnerex.launcher.common.data.entity;

public class AppThemeDTO {

    private int themeType;

    private String appName;
    private String icon;
    /**
     * Boxed and null until set; AppInfo.getQwTheme calls longValue() on it while matching.
     */
    private Long modeId;
    /**
     * Defaults to 0, unlike AppInfo.displaySize, which starts at 1.
     */
    private int displaySize;
    private String desc;

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getModeId() {
        return modeId;
    }

    public void setModeId(Long modeId) {
        this.modeId = modeId;
    }

    public int getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(int displaySize) {
        this.displaySize = displaySize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
