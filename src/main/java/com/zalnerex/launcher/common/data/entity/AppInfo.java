/*
 * Holds one launcher app entry as a serializable bean: server-side identity, package and version
 * data, download URL and md5, visibility and update flags, ordering, auto-layout values, colours
 * and a list of per-mode themes. The getShowAppName, getShowDisplaySize and getShowBeautifyIcon
 * readers pick what the launcher displays. Each asks ModelFactory.getControlModel() whether
 * isCurQwMode() holds. If so, it asks getQwTheme for the theme whose modeId equals the student's
 * selected control mode. A found theme's value replaces the base field; otherwise the base field
 * is returned. transform builds an instance from a Room AppDetail row, and needDelete, needShow
 * and isIgnoreCondition derive flags from type, show and ignoreCondition.
 */
package com.zalnerex.launcher.common.data.entity;

import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.db.room.entities.AppDetail;
import com.zaze.utils.ZStringUtil;

import java.io.Serializable;
import java.util.List;

public class AppInfo implements Serializable {
    /**
     * Fixed serialization id: keeping it unchanged lets instances written by Java serialization be
     * read back; changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 9215761149485716246L;
    /**
     * 应用ID
     */
    private Long id;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 真实包名
     */
    private String realPackageName;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 应用版本
     */
    private int versionCode;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 应用md5
     */
    private String md5;
    /**
     * 是否在launcher上展示
     */
    private boolean show;
    /**
     * 是否需要更新
     */
    private boolean needUpdate;
    /**
     * 应用最后更新日期
     */
    private long updatedAt;
    /**
     * 应用ID
     */
    private String appId;

    /**
     * Task identifier with no comment of its own; transform never sets it, so entries built from
     * AppDetail keep null here.
     */
    private String taskId;
    /**
     * 应用类型，1:需删除
     */
    private int type;
    /**
     * 网络状态
     */
    private int network;
    /**
     * 应用顺序
     */
    private int order;
    /**
     * 应用顺序V2
     */
    private int orderV2;
    /**
     * 运行模式
     */
    private int programType;
    /**
     * 更新策略
     */
    private int updateLevel;
    /**
     * 失效条件，最低位为忽略条件标记
     */
    private int ignoreCondition;
    /**
     * 获取扩展属性，决定应用显示大小
     */
    private int displaySize = 1;
    /**
     * 美化图标
     */
    private String beautifyIcon;
    /**
     * 校园图标
     */
    private String campusIcon;
    /**
     * 自动布局 - 配置类型
     */
    private int layoutAppType = -1;
    /**
     * 自动布局 - 权重
     */
    private int layoutAppWeight = 0;
    /**
     * 自动布局 - 应用显示大小
     */
    private int layoutAppDisplaySize = 1;
    /**
     * 图标字体颜色
     */
    private String fontColor;
    /**
     * 背景颜色
     */
    private String backgroundColor;
    /**
     * 首次打开弹出 过期标记
     */
    private boolean markFirstDownLoad;
    /**
     * 各管控模式下的应用主题
     */
    private List<AppThemeDTO> appThemes;

    /**
     * Leaves every field at its declared default, notably displaySize 1, layoutAppType -1,
     * layoutAppWeight 0 and layoutAppDisplaySize 1; transform relies on this, so fields it does
     * not copy keep those values.
     */
    public AppInfo() {
    }

    /**
     * Assigns every field except realPackageName, which stays null until setRealPackageName is
     * called. appThemes keeps the caller's list reference, so later changes to that list show up
     * in getQwTheme.
     */
    public AppInfo(Long id,
                   String appName,
                   String packageName,
                   String versionName,
                   int versionCode,
                   String downloadUrl,
                   String md5,
                   boolean show,
                   boolean needUpdate,
                   long updatedAt,
                   String appId,
                   String taskId,
                   int type,
                   int network,
                   int order,
                   int orderV2,
                   int programType,
                   int updateLevel,
                   int ignoreCondition,
                   int displaySize,
                   String beautifyIcon,
                   String campusIcon,
                   int layoutAppType,
                   int layoutAppWeight,
                   int layoutAppDisplaySize,
                   String fontColor,
                   String backgroundColor,
                   boolean markFirstDownLoad,
                   List<AppThemeDTO> appThemes) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.show = show;
        this.needUpdate = needUpdate;
        this.updatedAt = updatedAt;
        this.appId = appId;
        this.taskId = taskId;
        this.type = type;
        this.network = network;
        this.order = order;
        this.orderV2 = orderV2;
        this.programType = programType;
        this.updateLevel = updateLevel;
        this.ignoreCondition = ignoreCondition;
        this.displaySize = displaySize;
        this.beautifyIcon = beautifyIcon;
        this.campusIcon = campusIcon;
        this.layoutAppType = layoutAppType;
        this.layoutAppWeight = layoutAppWeight;
        this.layoutAppDisplaySize = layoutAppDisplaySize;
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
        this.markFirstDownLoad = markFirstDownLoad;
        this.appThemes = appThemes;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The mode check runs first, so getQwTheme and its scan happen only in the isCurQwMode mode. A
     * matching theme wins even when its appName is null, so this can return null while appName is
     * set.
     */
    public String getShowAppName() {
        if (ModelFactory.getControlModel().isCurQwMode()) {
            AppThemeDTO qwTheme = getQwTheme();
            if(qwTheme != null){
                return qwTheme.getAppName();
            }
        }
        return getAppName();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        // Returns the field passed through ZStringUtil.parseString rather than raw, so callers can
        // see a value that differs from what toString prints for packageName.
        return ZStringUtil.parseString(packageName);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRealPackageName() {
        return realPackageName;
    }

    public void setRealPackageName(String realPackageName) {
        this.realPackageName = realPackageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Reads the same field as isShow; both accessor spellings return one value.
     */
    public boolean getShow() {
        return this.show;
    }

    /**
     * Same value as isNeedUpdate, exposed under the get-prefixed name.
     */
    public boolean getNeedUpdate() {
        return this.needUpdate;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNetwork() {
        return this.network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public int getDisplaySize() {
        return this.displaySize;
    }

    /**
     * Same selection as getShowAppName. AppThemeDTO.displaySize is a primitive that defaults to 0,
     * so a matching theme that never had a size set yields 0, not this entry's default of 1.
     */
    public int getShowDisplaySize(){
        if(ModelFactory.getControlModel().isCurQwMode()){
            AppThemeDTO qwTheme = getQwTheme();
            if(qwTheme != null){
                return qwTheme.getDisplaySize();
            }
        }
        return getDisplaySize();
    }

    public void setDisplaySize(int displaySize) {
        this.displaySize = displaySize;
    }

    public String getBeautifyIcon() {
        return beautifyIcon;
    }

    /**
     * Picks the theme's icon over beautifyIcon when a theme for the selected mode exists, even if
     * that icon is null; campusIcon is never consulted here.
     */
    public String getShowBeautifyIcon() {
        if (ModelFactory.getControlModel().isCurQwMode()) {
            AppThemeDTO qwTheme = getQwTheme();
            if(qwTheme != null){
                return qwTheme.getIcon();
            }
        }
        return getBeautifyIcon();
    }

    public void setBeautifyIcon(String beautifyIcon) {
        this.beautifyIcon = beautifyIcon;
    }

    public int getOrderV2() {
        return orderV2;
    }

    public void setOrderV2(int orderV2) {
        this.orderV2 = orderV2;
    }

    public int getLayoutAppType() {
        return this.layoutAppType;
    }

    public void setLayoutAppType(int layoutAppType) {
        this.layoutAppType = layoutAppType;
    }

    public int getLayoutAppWeight() {
        return this.layoutAppWeight;
    }

    public void setLayoutAppWeight(int layoutAppWeight) {
        this.layoutAppWeight = layoutAppWeight;
    }

    public int getLayoutAppDisplaySize() {
        return this.layoutAppDisplaySize;
    }

    public void setLayoutAppDisplaySize(int layoutAppDisplaySize) {
        this.layoutAppDisplaySize = layoutAppDisplaySize;
    }

    /**
     * Copies 13 fields: name, package, version name and code, URL, md5, beautifyIcon, show,
     * needUpdate, type, programType, updatedAt and order. All others keep the no-arg defaults: id,
     * appId, taskId and appThemes stay null, and displaySize stays 1. A null appDetail throws
     * NullPointerException at the first getter.
     */
    public static AppInfo transform(AppDetail appDetail) {
        AppInfo appInfo = new AppInfo();
        appInfo.appName = appDetail.getAppName();
        appInfo.packageName = appDetail.getPackageName();
        appInfo.versionName = appDetail.getVersionName();
        // Narrowing cast: a version code outside the int range does not come through intact.
        appInfo.versionCode = (int) appDetail.getVersionCode();
        appInfo.downloadUrl = appDetail.getDownloadUrl();
        appInfo.md5 = appDetail.getMd5();
        appInfo.beautifyIcon = appDetail.getBeautifyIcon();
        appInfo.show = appDetail.getShow();
        appInfo.needUpdate = appDetail.getNeedUpdate();
        appInfo.type = appDetail.getType();
        appInfo.programType = appDetail.getProgramType();
        appInfo.updatedAt = appDetail.getUpdatedAt();
        appInfo.order = appDetail.getOrder();
        return appInfo;
    }


    /**
     * Only type exactly 1 marks the entry for deletion; every other value, including 0 and
     * negatives, returns false.
     */
    public boolean needDelete() {
        return this.type == 1;
    }

    public boolean needShow() {
        // Deletion overrides the show flag: type 1 with show true gives false, and type 0 with
        // show true gives true.
        return !needDelete() && show;
    }

    public boolean isIgnoreCondition() {
        // Tests only bit 0 of ignoreCondition and ignores higher bits; for example 5 (binary 101)
        // gives true and 4 (binary 100) gives false.
        return (ignoreCondition & 0x01) != 0;
    }

    public boolean isMarkFirstDownLoad() {
        return markFirstDownLoad;
    }

    public void setMarkFirstDownLoad(boolean markFirstDownLoad) {
        this.markFirstDownLoad = markFirstDownLoad;
    }

    @Override
    public String toString() {
        // Prints the raw packageName rather than getPackageName. It leaves out realPackageName,
        // ignoreCondition, campusIcon, markFirstDownLoad and appThemes, so those never appear in
        // log output.
        return "AppInfo{" +
            "id=" + id +
            ", appName='" + appName + '\'' +
            ", packageName='" + packageName + '\'' +
            ", versionName='" + versionName + '\'' +
            ", versionCode=" + versionCode +
            ", downloadUrl='" + downloadUrl + '\'' +
            ", md5='" + md5 + '\'' +
            ", show=" + show +
            ", needUpdate=" + needUpdate +
            ", updatedAt=" + updatedAt +
            ", appId='" + appId + '\'' +
            ", taskId='" + taskId + '\'' +
            ", type=" + type +
            ", network=" + network +
            ", order=" + order +
            ", orderV2=" + orderV2 +
            ", programType=" + programType +
            ", updateLevel=" + updateLevel +
            ", displaySize=" + displaySize +
            ", beautifyIcon='" + beautifyIcon + '\'' +
            ", layoutAppType=" + layoutAppType +
            ", layoutAppWeight=" + layoutAppWeight +
            ", layoutAppDisplaySize=" + layoutAppDisplaySize +
            ", fontColor='" + fontColor + '\'' +
            ", backgroundColor='" + backgroundColor + '\'' +
            '}';
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getIgnoreCondition() {
        return ignoreCondition;
    }

    public void setIgnoreCondition(int ignoreCondition) {
        this.ignoreCondition = ignoreCondition;
    }

    /**
     * Same value as isMarkFirstDownLoad under the get-prefixed name.
     */
    public boolean getMarkFirstDownLoad() {
        return this.markFirstDownLoad;
    }

    public String getCampusIcon() {
        return campusIcon;
    }

    public void setCampusIcon(String campusIcon) {
        this.campusIcon = campusIcon;
    }

    /**
     * Returns the stored list itself, so edits made through it change which theme getQwTheme
     * finds.
     */
    public List<AppThemeDTO> getAppThemes() {
        return appThemes;
    }

    public void setAppThemes(List<AppThemeDTO> appThemes) {
        this.appThemes = appThemes;
    }

    /**
     * 返回与学生当前所选管控模式匹配的主题，没有则返回 null
     */
    public AppThemeDTO getQwTheme(){
        // A null theme list means no override, and the method falls through to return null.
        if(appThemes != null){
            // Linear scan that returns the first theme whose modeId matches; later entries with
            // the same modeId are never reached.
            for(int i = 0; i < appThemes.size(); i++){
                AppThemeDTO appThemeDTO = appThemes.get(i);
                // longValue() makes the left side a primitive long, so == compares numbers, not
                // Long object identity. The selected mode is looked up again on every iteration.
                if (appThemeDTO.getModeId().longValue()
                    == ModelFactory.getControlModel().getStudentSelectedControlMode(true).getModeId()) {
                    return appThemeDTO;
                }
            }
        }
        return null;
    }
}
