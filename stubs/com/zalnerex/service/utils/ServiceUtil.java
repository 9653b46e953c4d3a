// Stand-in for the maker's service library (com.zalnerex.service): device network facts.
package com.zalnerex.service.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalnerex.provider.core.CPVDStore;

public final class ServiceUtil {
    private ServiceUtil() {
    }

    /** The SSID of the connected Wi-Fi without quotes, "" when there is none. */
    public static String getSSID() {
        WifiManager wifi = (WifiManager) CPVDStore.appContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
