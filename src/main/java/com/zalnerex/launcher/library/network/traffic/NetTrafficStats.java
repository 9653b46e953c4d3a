package com.zalnerex.launcher.library.network.traffic;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BaseApplication;

/**
 * 单个应用（uid）的流量记录：rx/tx 为系统本次开机以来的累计字节，diff 为距上次记录新增的字节。
 */
public class NetTrafficStats {
    private int uid;
    private String packageName;
    private long rxBytes;
    private long txBytes;
    private long diffRxBytes;
    private long diffTxBytes;
    private long bootTime;

    /**
     * 以系统最新统计 newest 与上次记录 lately 计算新增流量。
     *
     * @return 合并后的记录；找不到 uid 对应的应用时为 null
     */
    public static NetTrafficStats merge(NetTrafficStats newest, NetTrafficStats lately) {
        if (newest == null) {
            return null;
        }
        if (TextUtils.isEmpty(newest.packageName)) {
            newest.packageName = lately != null && !TextUtils.isEmpty(lately.packageName)
                    ? lately.packageName : packageNameOf(newest.uid);
        }
        if (TextUtils.isEmpty(newest.packageName)) {
            return null;
        }
        // 同一次开机内累计值只增不减；上次记录属于另一次开机（或计数被重置）时，本次累计值全部算作新增
        boolean sameBoot = lately != null && Math.abs(lately.bootTime - newest.bootTime) < 100
                && newest.rxBytes >= lately.rxBytes && newest.txBytes >= lately.txBytes;
        newest.diffRxBytes = sameBoot ? newest.rxBytes - lately.rxBytes : newest.rxBytes;
        newest.diffTxBytes = sameBoot ? newest.txBytes - lately.txBytes : newest.txBytes;
        return newest;
    }

    private static String packageNameOf(int uid) {
        try {
            PackageManager pm = BaseApplication.Companion.getInstance().getPackageManager();
            String[] packages = pm.getPackagesForUid(uid);
            return packages == null || packages.length == 0 ? null : packages[0];
        } catch (Exception e) {
            return null;
        }
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getDiffRxBytes() {
        return diffRxBytes;
    }

    public long getDiffTxBytes() {
        return diffTxBytes;
    }

    public long getBootTime() {
        return bootTime;
    }

    public void setBootTime(long bootTime) {
        this.bootTime = bootTime;
    }
}
