// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http;

import android.net.Uri;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves a server type (e.g. "SA101021") to its address: the application's root map
 * (XhBaseApplication.initRootUrlMap) over the config's default map, cached in memory; the micro-services
 * at the signed-in user's micro-server addresses (handed to the shared provider at login) where it has any.
 */
public class BaseMicroServer {
    /** The micro-services at the micro-server line: control (SB103001), push, task reward, SB010005, SA103001, the logs. */
    private static final List<String> MICRO_SERVICES = Arrays.asList("SB103001", "SB107001", "SA101021", "SB010005", "SA103001", "DA301005", "DA010001");
    private static final BaseMicroServer INSTANCE = new BaseMicroServer();
    private final Map<String, String> cache = new HashMap<>();
    private boolean loaded = false;

    protected BaseMicroServer() {
    }

    public static BaseMicroServer getInstance() {
        return INSTANCE;
    }

    public void clearMicroServerMemoryCache() {
        synchronized (INSTANCE.cache) {
            INSTANCE.cache.clear();
            INSTANCE.loaded = false;
        }
    }

    /** The first address of the server type, "" when unknown. */
    public String getActualIp(String serverType) {
        return getActualIp(serverType, 0);
    }

    /** The index-th of the server type's comma-separated addresses, "" when there is none. */
    public String getActualIp(String serverType, int index) {
        String value;
        synchronized (INSTANCE.cache) {
            if (!INSTANCE.loaded) {
                Map<String, String> defaults = XHAppConfigProxy.getInstance().getMicroServerDefaultMap();
                if (defaults != null) {
                    INSTANCE.cache.putAll(defaults);
                }
                XhBaseApplication app = XhBaseApplication.mContext instanceof XhBaseApplication
                        ? (XhBaseApplication) XhBaseApplication.mContext : null;
                if (app != null) {
                    INSTANCE.cache.putAll(app.getUrlRootMap());
                }
                INSTANCE.loaded = true;
            }
            value = INSTANCE.cache.get(serverType);
        }
        CPVDUser user = XhBaseApplication.mContext == null ? null : CPVDUserData.getUser(XhBaseApplication.mContext);
        String[] micro = user == null ? null : user.getMicroServerArray();
        if (micro != null && micro.length > 0 && MICRO_SERVICES.contains(serverType)) {
            Uri line = index >= 0 && index < micro.length ? Uri.parse(micro[index]) : null;
            return line == null ? "" : line.getScheme() + "://" + line.getEncodedAuthority();
        }
        if (value == null || value.isEmpty()) {
            return "";
        }
        String[] addresses = value.split(",");
        return index >= 0 && index < addresses.length ? addresses[index].trim() : "";
    }
}
