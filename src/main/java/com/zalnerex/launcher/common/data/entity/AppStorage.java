/*
 * Tracks one package's storage usage for a cleanup screen: total used space, cleanable cache, when
 * it was measured and whether a scan is running. needReScan decides from the measurement age and
 * size whether to scan again. getDetail turns the cleanable amount into a label, and clearSpace
 * and resetSpace adjust the counters after a clean or before a rescan.
 */
package com.zalnerex.launcher.common.data.entity;

import com.zalnerex.launcher.data.util.FormatUtil;

public class AppStorage {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 所占空间
     */
    private long usedSpace;
    /**
     * 可清除的缓存空间
     */
    private long enableCleanSpace;
    /**
     * 所占空间时间
     */
    private long time;
    /**
     * 是否正在查询
     */
    private boolean isSearching = false;


    public AppStorage() {
    }

    /**
     * Sets only the package name; sizes and time start at 0, so needReScan returns true until a
     * measurement is stored.
     */
    public AppStorage(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public long getEnableCleanSpace() {
        return enableCleanSpace;
    }

    public void setEnableCleanSpace(long enableCleanSpace) {
        this.enableCleanSpace = enableCleanSpace;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSearching() {
        return isSearching;
    }

    public void setSearching(boolean searching) {
        isSearching = searching;
    }

    /**
     * 是否有垃圾数据
     */
    public boolean hasClearData() {
        // Any positive cleanable amount counts, even a single byte.
        return enableCleanSpace > 0;
    }

    /**
     * 是否需要重新扫描 8小时后或所占空间不超过10MB时需要重新扫描
     */
    public boolean needReScan() {
        // 8 hours is 28,800,000 ms and 10 MB is 10,485,760 bytes, both within int range. Math.abs
        // also triggers a rescan when time lies more than 8 hours in the future. For example, time
        // 0 always rescans, and a recent scan showing 5 MB used still rescans.
        return (Math.abs(System.currentTimeMillis() - time) > 8 * 60 * 60 * 1000) || (usedSpace <= 10 * 1024 * 1024);
    }

    /**
     * 获取详情
     */
    public String getDetail() {
        // The calculating label shows only while a scan is running and nothing has been measured.
        // Once usedSpace is non-zero, the label shows the cleanable size even mid-scan.
        if (isSearching && usedSpace == 0) {
            return "正在计算...";
        }
        // Formats the cleanable cache, not usedSpace, passing 2 as the second argument of
        // FormatUtil.toByteUnit.
        return FormatUtil.toByteUnit(enableCleanSpace, 2);
    }

    /**
     * 重置空间大小
     */
    public void resetSpace() {
        usedSpace = 0;
        enableCleanSpace = 0;
    }

    /**
     * 清除缓存
     */
    public void clearSpace() {
        // Subtracts the freed cache and clamps at zero; for example 3 MB used with 5 MB cleanable
        // leaves 0, not a negative size.
        usedSpace = Math.max(0, usedSpace - enableCleanSpace);
        enableCleanSpace = 0;
    }
}
