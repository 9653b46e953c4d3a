// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

/** Holds the running application's IXHAppConfig (set by XhBaseApplication). */
public class XHAppConfigProxy {
    private static final XHAppConfigProxy INSTANCE = new XHAppConfigProxy();
    private IXHAppConfig config = new BaseXHAppConfig() {
    };
    private DensityConfigBuilder densityConfigBuilder;

    public static XHAppConfigProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void init(IXHAppConfig config) {
        if (config != null) {
            this.config = config;
            this.densityConfigBuilder = null;
        }
    }

    public String getAppId() {
        return config.getAppId();
    }

    /** The source name put into signed requests: the application's id. */
    public String getSignSource() {
        return getAppId();
    }

    public synchronized DensityConfigBuilder getDensityConfigBuilder() {
        if (densityConfigBuilder == null) {
            DensityConfigBuilder builder = config.getDensityConfigBuilder();
            densityConfigBuilder = builder != null ? builder : new DensityConfigBuilder();
        }
        return densityConfigBuilder;
    }

    public boolean isDensityModeEnable() {
        return getDensityConfigBuilder().getDensityAdaptationMode() != DensityAdaptationMode.ADAPTATION_MODE_NONE;
    }

    public java.util.Map<String, String> getMicroServerDefaultMap() {
        return config.getMicroServerDefaultMap();
    }
}
