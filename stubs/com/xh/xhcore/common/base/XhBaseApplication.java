// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.data.XmData;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The application base: holds the application context and a main-thread handler, sets up
 * MMKV, hands the application's config to XHAppConfigProxy and fills the server root map
 * (initRootUrlMap).
 */
public abstract class XhBaseApplication extends Application {
    public static Context mContext;
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Server type -> root address, filled by initRootUrlMap. */
    protected final Map<String, String> mUrlRootMap = new HashMap<>();

    public static XhBaseApplication getXhBaseApplication() {
        return (XhBaseApplication) mContext;
    }

    /** The signed-in user's id (from XmData), -1 when nobody is signed in. */
    public static long getXHUserId() {
        CPVDUser user = XmData.getUser();
        return user == null ? -1L : user.getUserId();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        try {
            MMKV.initialize(this);
        } catch (Throwable e) {
            LogUtils.e("XhBaseApplication", "MMKV is not available on this host", e);
        }
        XHAppConfigProxy.getInstance().init(getAppConfig());
        initRootUrlMap();
        XHMicroServer.getInstance().clearMicroServerMemoryCache();
        if (isAppKilled()) {
            initMemoryKilled();
        }
    }

    /** The server root addresses this application knows. */
    public Map<String, String> getUrlRootMap() {
        synchronized (mUrlRootMap) {
            mUrlRootMap.clear();
            initRootUrlMap();
            return new HashMap<>(mUrlRootMap);
        }
    }

    protected BaseXHAppConfig getAppConfig() {
        return new BaseXHAppConfig() {
        };
    }

    /** Puts the server root addresses into mUrlRootMap. */
    protected abstract void initRootUrlMap();

    /** Whether this start follows the system killing the process. */
    public abstract boolean isAppKilled();

    /** Restores state after the process was killed. */
    public abstract void initMemoryKilled();

    public abstract String getC();

    public abstract String getS();

    public abstract String getM();
}
