package com.zalnerex.launcher.library.network.traffic;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BaseApplication;

/**
 * One app's network traffic: the bytes counted since boot (rx/tx), the part of them new since the
 * sample before (diffRx/diffTx), the boot that they belong to, and the app (uid, package).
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
     * The newest sample with its difference to the sample before of the same app. Counters of
     * another boot, or ones that went back, count from zero.
     */
    public static NetTrafficStats merge(NetTrafficStats newest, NetTrafficStats lately) {
        if (newest == null) {
            return lately;
        }
        if (lately != null && lately.bootTime == newest.bootTime
                && newest.rxBytes >= lately.rxBytes && newest.txBytes >= lately.txBytes) {
            newest.diffRxBytes = newest.rxBytes - lately.rxBytes;
            newest.diffTxBytes = newest.txBytes - lately.txBytes;
        } else {
            newest.diffRxBytes = newest.rxBytes;
            newest.diffTxBytes = newest.txBytes;
        }
        if (TextUtils.isEmpty(newest.packageName)) {
            newest.packageName = lately != null && !TextUtils.isEmpty(lately.packageName)
                    ? lately.packageName
                    : BaseApplication.Companion.getInstance().getPackageManager().getNameForUid(newest.uid);
        }
        return newest;
    }

    public int getUid() { return uid; }

    public void setUid(int uid) { this.uid = uid; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public long getRxBytes() { return rxBytes; }

    public void setRxBytes(long rxBytes) { this.rxBytes = rxBytes; }

    public long getTxBytes() { return txBytes; }

    public void setTxBytes(long txBytes) { this.txBytes = txBytes; }

    public long getDiffRxBytes() { return diffRxBytes; }

    public long getDiffTxBytes() { return diffTxBytes; }

    public long getBootTime() { return bootTime; }

    public void setBootTime(long bootTime) { this.bootTime = bootTime; }
}
