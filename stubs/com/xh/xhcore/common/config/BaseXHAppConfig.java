// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

import com.xh.xhcore.common.http.strategy.HttpConst;

import java.util.HashMap;
import java.util.Map;

/** IXHAppConfig with plain defaults; applications override what they set. */
public abstract class BaseXHAppConfig implements IXHAppConfig {
    @Override
    public Map<String, String> getMicroServerDefaultMap() {
        return new HashMap<>();
    }

    @Override
    public MicroServerVersion getMicroServerVersion() {
        return MicroServerVersion.VERSION;
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public DensityConfigBuilder getDensityConfigBuilder() {
        return new DensityConfigBuilder();
    }

    @Override
    public boolean isCheckPlatformAutoKeepRunning() {
        return true;
    }

    @Override
    public HttpConst.RequestStrategy getRequestStrategy() {
        return HttpConst.RequestStrategy.STRATEGY_OK_HTTP;
    }

    @Override
    public TinkerConfig getTinkerConfig() {
        return new TinkerConfig();
    }

    @Override
    public boolean isAppBuildTypeDebug() {
        return false;
    }

    @Override
    public WholeLinkEnvironment getWholeLinkEnvironment() {
        return WholeLinkEnvironment.RELEASE;
    }

    @Override
    public boolean enableExtendDNS() {
        return false;
    }

    @Override
    public boolean isInitXCrash() {
        return false;
    }

    @Override
    public boolean enableLogoutWhenSignError() {
        return false;
    }

    @Override
    public boolean useV2Sign() {
        return false;
    }
}
