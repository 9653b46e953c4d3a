/*
 * Supplies the live per-uid totals by reading application network stats from the Wi-Fi policy
 * proxy and adding mobile and Wi-Fi bytes in each direction.
 */
package com.zalnerex.launcher.library.network.traffic;

import com.zalnerex.launcher.common.data.entity.NetworkStats;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量统计分析
 *
 */
class AnalyzeTrafficCompatSdk extends AnalyzeTrafficCompat {

    public AnalyzeTrafficCompatSdk() {

    }

    @Override
    protected List<NetTrafficStats> getNewestNetworkTraffic() {
        List<NetworkStats> applicationNetworkStats = PolicyManager.getWifiPolicyProxy().getApplicationNetworkStats();
        List<NetTrafficStats> netTrafficList = new ArrayList<>();
        for (NetworkStats networkStats : applicationNetworkStats) {
            // Example: 100 mobile plus 50 Wi-Fi received bytes gives rxBytes 150.
            long rxBytes = networkStats.mobileRxBytes + networkStats.wifiRxBytes;
            long txBytes = networkStats.mobileTxBytes + networkStats.wifiTxBytes;
            // Uids with no positive count in either direction are skipped. For example, rx 0 and
            // tx 0 are skipped, while rx 0 and tx 5 are kept.
            if (rxBytes <= 0 && txBytes <= 0) {
                continue;
            }
            NetTrafficStats trafficStats = new NetTrafficStats();
            trafficStats.setUid(networkStats.uid);
            trafficStats.setRxBytes(rxBytes);
            trafficStats.setTxBytes(txBytes);
            netTrafficList.add(trafficStats);
        }

        return netTrafficList;
    }
}
