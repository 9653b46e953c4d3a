/*
 * Keeps per-app network byte counts across reboots and days by folding the platform's newest
 * per-uid totals into a stored "lately" list, then rolling each entry's diff bytes into a per-day
 * list keyed by package name. getDayNetworkTraffic drives the sequence: analyzeNetworkTraffic
 * refreshes the lately list, then archiveNetworkTraffic adds its diffs into today's day list. That
 * archive step also prunes the lately list and passes day files to dumpToBury. Both steps lock on
 * LOCK_OBJ and share stored state through TrafficConfig. Subclasses supply the live numbers by
 * overriding getNewestNetworkTraffic.
 */
package com.zalnerex.launcher.library.network.traffic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.entity.AppShortcut;
import com.zalnerex.launcher.data.util.BuryUtil;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zaze.utils.AnalyzeUtil;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.config.ConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流量统计分析
 *
 */
public class AnalyzeTrafficCompat extends AnalyzeUtil {
    /**
     * Shared monitor for analyze and archive; archive also runs nested inside analyze on the same
     * thread, which Java's reentrant monitors allow.
     */
    private final static Object LOCK_OBJ = new Object();               // 对象锁
    private static AnalyzeTrafficCompat compat;
    /**
     * Wall-clock moment of boot, fixed once at class load; a reboot or a wall-clock change gives a
     * value that no longer matches what was stored.
     */
    private static final long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime(); // 开机时间
    /**
     * Guards against a second refresh starting while one is still in progress.
     */
    private boolean isRunning = false; // 是否在运行

    protected AnalyzeTrafficCompat() {

    }

    /**
     * The first call creates the Sdk subclass, so the live data always comes from its
     * getNewestNetworkTraffic; later calls reuse that instance.
     */
    public static AnalyzeTrafficCompat getInstance() {
        if (compat == null) {
            compat = new AnalyzeTrafficCompatSdk();
        }
        return compat;
    }

    /**
     * 统计每天流量数据
     *
     * @return 应用流量
     */
    public Collection<NetTrafficStats> getDayNetworkTraffic() {
        Collection<NetTrafficStats> list;
        if (!isRunning) {
            isRunning = true;
            analyzeNetworkTraffic();
            list = archiveNetworkTraffic();
            isRunning = false;
        } else {
            // While a refresh is in progress, the caller gets the day list as last saved instead
            // of waiting.
            MyLog.i("[Lc]::Debug", "------ >>> 正在合并归档流量统计数据, 直接返回当前已统计数据");
            list = TrafficConfig.getDayTrafficList(System.currentTimeMillis());
        }
        return list;
    }

    /**
     * 分析缓存流量最新情况
     *
     * @return 是否发生进行归档操作
     */
    private boolean analyzeNetworkTraffic() {
        synchronized (LOCK_OBJ) {
            MyLog.i("[Lc]::Debug", "------ >>> 开始分析并记录流量使用情况");
            boolean archive = false;// 是否发生归档
            // 判断启动时间是否修改, 如果修改则进行归档
            if (!isBootTimeFormat(TrafficConfig.getLatelyBootTime())) {
                MyLog.i("[Lc]::Debug", "------ >>> 开机时间发生变更, 进行归档");
                archive = true;
                archiveNetworkTraffic();
            }
            // 获取最近流量配置, 转换成uid为key的map
            List<NetTrafficStats> latelyNetTrafficList = TrafficConfig.getLatelyTrafficList();
            Map<Integer, NetTrafficStats> map = new HashMap<>();
            // Keyed by uid, so if two stored entries share a uid, the later one wins.
            if (latelyNetTrafficList != null && !latelyNetTrafficList.isEmpty()) {
                for (NetTrafficStats trafficStats : latelyNetTrafficList) {
                    map.put(trafficStats.getUid(), trafficStats);
                }
            }
            // 与系统流量统计对比
            List<NetTrafficStats> netTrafficList = getNewestNetworkTraffic();
            // The base class returns null here, so nothing is saved and the stored boot time is
            // left unchanged.
            if (netTrafficList != null) {
                List<NetTrafficStats> list = new ArrayList<>();
                for (NetTrafficStats stats : netTrafficList) {
                    // Stamping the current boot time lets archive later tell which entries belong
                    // to this boot.
                    stats.setBootTime(bootTime);
                    NetTrafficStats tmpTrafficStats = map.get(stats.getUid());
                    // Combines the fresh totals with the previous entry for the same uid, if there
                    // is one; the previous entry may be null, and a null result drops that uid
                    // from the saved list.
                    NetTrafficStats netTrafficStats = NetTrafficStats.merge(stats, tmpTrafficStats);
                    if (netTrafficStats != null) {
                        list.add(netTrafficStats);
                    }
                }
                TrafficConfig.saveLatelyTrafficList(list);
                TrafficConfig.saveLatelyBootTime(bootTime);
            }

            return archive;
        }
    }

    /**
     * 归档流量数据
     *
     * @return 应用流量
     */
    private Collection<NetTrafficStats> archiveNetworkTraffic() {
        synchronized (LOCK_OBJ) {
            long currentTimeMillis = System.currentTimeMillis();
            // Today's stored totals, keyed by package name so that diffs from several uids of one
            // package land on one entry.
            Collection<NetTrafficStats> tmps = TrafficConfig.getDayTrafficList(currentTimeMillis);
            Map<String, NetTrafficStats> map = new HashMap<>();
            if (tmps != null) {
                for (NetTrafficStats t : tmps) {
                    if (!TextUtils.isEmpty(t.getPackageName())) {
                        map.put(t.getPackageName(), t);
                    }
                }
            }
            List<NetTrafficStats> latelyNetTrafficList = TrafficConfig.getLatelyTrafficList();

            List<NetTrafficStats> saveLatelyNetTrafficList = new ArrayList<>();
            // 保存最后的流量数据
            if (latelyNetTrafficList != null) {
                for (NetTrafficStats lateTrafficStats : latelyNetTrafficList) {
                    String packageName = lateTrafficStats.getPackageName();
                    AppShortcut appShortcut = ApplicationManager.getAppShortcut(packageName);
                    // Entries with no package name or for apps not reported as installed are left
                    // out of both the day totals and the kept lately list.
                    if (TextUtils.isEmpty(packageName) || !appShortcut.isInstalled()) {
                        continue;
                    }

                    NetTrafficStats trafficStats = null;
                    if (map.containsKey(packageName)) {
                        trafficStats = map.get(packageName);
                    }
                    // First traffic today for this package: start a zeroed entry with the uid
                    // taken from the app shortcut.
                    if (trafficStats == null) {
                        trafficStats = new NetTrafficStats();
                        trafficStats.setPackageName(packageName);
                        trafficStats.setUid(appShortcut.getUid());
                    }

                    // Example: 1000 rx bytes stored today plus a diff of 200 gives 1200.
                    long rxBytes = trafficStats.getRxBytes() + lateTrafficStats.getDiffRxBytes();
                    long txBytes = trafficStats.getTxBytes() + lateTrafficStats.getDiffTxBytes();
                    trafficStats.setRxBytes(rxBytes);
                    trafficStats.setTxBytes(txBytes);
                    map.put(packageName, trafficStats);
                    // 开机时间未变更则保留
                    if (isBootTimeFormat(lateTrafficStats.getBootTime())) {
                        saveLatelyNetTrafficList.add(lateTrafficStats);
                    }
                }
            }
            // Saved before the day list so the pruned lately list and the updated totals are
            // stored together under the lock.
            TrafficConfig.saveLatelyTrafficList(saveLatelyNetTrafficList);
            TrafficConfig.saveDayTrafficList(currentTimeMillis, map.values());
            dumpToBury();
            return map.values();
        }
    }

    private void dumpToBury() {
        File[] dayConfigs = TrafficConfig.getDayConfigs();
        if (dayConfigs == null || dayConfigs.length <= 0) {
            return;
        }

        long rxBytes, txBytes;
        for (File file : dayConfigs) {
            // Only files that TrafficConfig marks for reporting are summed, reported and then
            // deleted; the rest are left untouched.
            if (!TrafficConfig.isNeedSaveBury(file)) {
                continue;
            }
            List<NetTrafficStats> netTrafficList = TrafficConfig.getTrafficList(file);
            rxBytes = 0;
            txBytes = 0;
            if (netTrafficList != null) {
                for (NetTrafficStats stats : netTrafficList) {
                    rxBytes += stats.getRxBytes();
                    txBytes += stats.getTxBytes();
                }
            }
            MyLog.i("[Lc]::Debug", ZStringUtil.format("------ >>> 保存平板日流量统计数据（%s/%s)", rxBytes, txBytes));
            ConfigHelper configHelper = ConfigHelper.newInstance(file.getAbsoluteFile());

            // A missing or unparsable create_time leaves 0, so that file is not reported but is
            // still deleted below.
            long create = 0;
            try {
                create = Long.valueOf(configHelper.getProperty("create_time"));
            } catch (Exception e) {

            }

            if (create > 0) {
                BuryUtil.saveTrafficBury(create, rxBytes, txBytes);
            }
            file.delete();
        }
    }


    /**
     * 通过手机启动时间误差判断开机时间是否修改过
     *
     * @param bootTime 开机时间
     * @return 是否正常
     */
    private boolean isBootTimeFormat(long bootTime) {
        // Tolerance of 100 ms absorbs the jitter between the two clocks used to compute the boot
        // time.
        return Math.abs(AnalyzeTrafficCompat.bootTime - bootTime) < 100;
    }

    /**
     * Base default returning null; the analyze step then saves nothing.
     */
    protected List<NetTrafficStats> getNewestNetworkTraffic() {
        return null;
    }
}
