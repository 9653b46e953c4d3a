/*
 * Supplies fixed release settings to the base XH framework: microserver version and defaults, app
 * id, density adaptation, OkHttp requests, hot-patch options and feature switches. XhApplication
 * creates it in getAppConfig, and the default server map is read from the running XhApplication
 * through getInstance.
 */
package com.zalnerex.launcher.common.base;

import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.IXHAppConfig;
import com.xh.xhcore.common.config.TinkerConfig;
import com.xh.xhcore.common.config.WholeLinkEnvironment;
import com.xh.xhcore.common.http.strategy.HttpConst;
import com.zalnerex.launcher.common.config.ClientConfig;

import java.util.Map;

public class XHAppConfig extends BaseXHAppConfig {

    private TinkerConfig mTinkerConfig;

    @Override
    public Map<String, String> getMicroServerDefaultMap() {
        // Delegates to the application's server type map rather than holding a map of its own.
        return XhApplication.getInstance().getServerTypeMap();
    }

    @Override
    public IXHAppConfig.MicroServerVersion getMicroServerVersion() {
        return IXHAppConfig.MicroServerVersion.VERSION2;
    }

    @Override
    public String getAppId() {
        return ClientConfig.INSTANCE.getAppCode();
    }

    @Override
    public DensityConfigBuilder getDensityConfigBuilder() {
        // Scales by screen width to a fixed custom density and ignores the system font-size
        // setting.
        return new DensityConfigBuilder()
                .setDensityAdaptationMode(DensityAdaptationMode.ADAPTATION_MODE_WIDTH)
                .setIsForbidFontSizeChangeBySystem(true)
                .setCustomDensity(1.73f);
    }

    @Override
    public boolean isCheckPlatformAutoKeepRunning() {
        return false;
    }


    @Override
    public HttpConst.RequestStrategy getRequestStrategy() {
        return HttpConst.RequestStrategy.STRATEGY_OK_HTTP;
    }

    @Override
    public TinkerConfig getTinkerConfig() {
        // Built on the first call and cached, so later calls on this config return the same
        // instance with both screen-off options enabled.
        if (this.mTinkerConfig == null) {
            mTinkerConfig = new TinkerConfig()
                    .setPatchRestartOnScreenOff(true)
                    .setPatchRollbackOnScreenOff(true);
        }
        return this.mTinkerConfig;
    }

    @Override
    public boolean isAppBuildTypeDebug() {
        // Hard-wired to false, matching the release environment returned below.
        return false;
    }

    @Override
    public WholeLinkEnvironment getWholeLinkEnvironment() {
        return WholeLinkEnvironment.RELEASE;
    }

    @Override
    public boolean enableExtendDNS() {
        return true;
    }


    @Override
    public boolean isInitXCrash() {
        return true;
    }

    @Override
    public boolean enableLogoutWhenSignError() {
        return true;
    }

    @Override
    public boolean useV2Sign() {
        return true;
    }
}
