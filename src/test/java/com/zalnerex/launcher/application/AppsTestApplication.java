package com.zalnerex.launcher.application;

import com.zalnerex.launcher.LauncherStartTest;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.config.AppClientArgs;
import com.zalnerex.launcher.mdm.ApplicationLikeMdm;
import com.zalnerex.launcher.router.ApplicationLike;

import java.util.HashSet;
import java.util.Set;

/**
 * Test host while LauncherApplication is left out: the program's XhApplication with a student client's
 * parameters and the app and MDM modules, as ModuleApplication joins them. (Java: Kotlin does not see
 * XhApplication.getDeviceId_2 as implementing BaseApplication's, which the deviceId_2 property shadows.)
 */
public class AppsTestApplication extends XhApplication {
    /** The MDM stand-in answers the binding that the MDM module makes while the application attaches. */
    public static com.zalnerex.mdmservice.MdmStandInService mdm;

    public AppsTestApplication() throws Exception {
        mdm = LauncherStartTest.deviceWithMdmService();
    }

    @Override
    public AppClientArgs createAppClientArgs() {
        return new AppClientArgs("CA106004", "com.zalnerex.launcher", "1.0", 1L, "Production", "student", "tob",
                "studentToB", "智通云", "com.zalnerex.system.mdm", "MDM", true, "", "", "com.zalnerex.launcher");
    }

    @Override
    public Set<ApplicationLike> getApplications() {
        Set<ApplicationLike> modules = new HashSet<>();
        modules.add(new ApplicationLikeApp());
        modules.add(new ApplicationLikeMdm());
        return modules;
    }
}
