// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.XHAppConfigProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves a server type (e.g. "SA101021") to its address: the application's root map
 * (XhBaseApplication.initRootUrlMap) over the config's default map, cached in memory.
 */
public class BaseMicroServer {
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
        if (value == null || value.isEmpty()) {
            return "";
        }
        String[] addresses = value.split(",");
        return index >= 0 && index < addresses.length ? addresses[index].trim() : "";
    }
}
