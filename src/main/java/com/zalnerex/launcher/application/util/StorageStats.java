/*
 * Accumulates total and free byte counts over add calls, starting from 0, and derives used space
 * from them unless a value was set explicitly.
 */
package com.zalnerex.launcher.application.util;

import com.zalnerex.launcher.component.MyLog;
import com.zaze.utils.DescriptionUtil;

public class StorageStats {
    private long totalSpace;
    /**
     * -1 means not set, and getUsedSpace then returns total minus free: 32 GiB total with 10 GiB
     * free gives 22 GiB.
     */
    private long usedSpace = -1;
    private long freeSpace;

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getUsedSpace() {
        return usedSpace < 0 ? totalSpace - freeSpace : usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    /**
     * Adds to the running total instead of replacing it, so that several volumes can be summed.
     */
    public void addTotalSpace(long totalSpace) {
        this.totalSpace += totalSpace;
    }

    public void addFreeSpace(long freeSpace) {
        this.freeSpace += freeSpace;
    }

    /**
     * Debug 输出存储空间总量、剩余可用量
     */
    public void log() {
        MyLog.v("[Lc]::Debug", "totalSize = " + DescriptionUtil.toByteUnit(totalSpace).toUpperCase()
                + " ,freeSpace = " + DescriptionUtil.toByteUnit(freeSpace).toUpperCase());
    }


}
