// Test stand-in for the program's Application (LauncherApplication waits for ModuleApplication's other modules): XhApplication with the message module.
package com.zalnerex.launcher.message;

import com.zalnerex.launcher.BuildConfig;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.config.AppClientArgs;
import com.zalnerex.launcher.router.ApplicationLike;

import java.util.HashSet;
import java.util.Set;

public class MessageTestApplication extends XhApplication {

    @Override
    public AppClientArgs createAppClientArgs() {
        return new AppClientArgs(BuildConfig.APP_ID, BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE, BuildConfig.ENV, BuildConfig.FLAVOR_client,
                BuildConfig.FLAVOR_business.toLowerCase(), BuildConfig.FLAVOR, "智通云", "com.zalnerex.system.mdm", "MDM",
                BuildConfig.USE_MDM, "", "", BuildConfig.APPLICATION_ID);
    }

    @Override
    public Set<ApplicationLike> getApplications() {
        Set<ApplicationLike> modules = new HashSet<>();
        modules.add(new ApplicationLikeMessage());
        return modules;
    }
}
