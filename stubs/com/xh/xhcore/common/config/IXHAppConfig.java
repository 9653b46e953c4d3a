// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

import com.xh.xhcore.common.http.strategy.HttpConst;

import java.util.Map;

/** An application's settings for the core library. */
public interface IXHAppConfig {
    enum MicroServerVersion {
        VERSION,
        VERSION2
    }

    /** Server type -> address used when nothing else is known. */
    Map<String, String> getMicroServerDefaultMap();

    MicroServerVersion getMicroServerVersion();

    String getAppId();

    DensityConfigBuilder getDensityConfigBuilder();

    boolean isCheckPlatformAutoKeepRunning();

    HttpConst.RequestStrategy getRequestStrategy();

    TinkerConfig getTinkerConfig();

    boolean isAppBuildTypeDebug();

    WholeLinkEnvironment getWholeLinkEnvironment();

    boolean enableExtendDNS();

    boolean isInitXCrash();

    boolean enableLogoutWhenSignError();

    boolean useV2Sign();
}
