/*
 * Builds two sets of package names: those to block on this device and a fixed set to keep.
 * getAppBlackListByRx starts from an empty set and emits nothing when the DELETE_UN_KEEP_APP
 * permission check fails. Otherwise it runs a chain of map steps on the io scheduler that edit one
 * set in place, adding user rosters, device configuration entries and resource arrays, then
 * removing install targets, installers, the getFixAppWhiteList entries and the settings app.
 * Because removals come after additions, the order of the steps decides which names survive. Both
 * sets read the DeviceConfiguration captured in the constructor.
 */
package com.zalnerex.launcher.mdm.data;

import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.ClientConfig;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.data.entity.AppBlackRoster;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.DeviceModelUtil;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.app.SpecialApp;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.mdm.R;
import com.zalnerex.mdm.config.DeviceConfiguration;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 不同机型的白名单和黑名单在这里解析
 */
public class DeviceAppListLoader {

    /**
     * Captured once in the constructor and shared by both the blacklist chain and
     * getFixAppWhiteList.
     */
    private final DeviceConfiguration configuration;

    protected DeviceAppListLoader() {
        configuration = DeviceSupportCompat.INSTANCE.getDeviceConfiguration();
    }

    /**
     * 获得禁用列表
     */
    @SuppressWarnings("ConstantConditions")
    public Observable<HashSet<String>> getAppBlackListByRx() {
        // fromCallable builds a fresh set on each subscription, so every subscriber gets its own
        // mutable set, which each map step below edits and passes on.
        return Observable.fromCallable((Callable<HashSet<String>>) HashSet::new)
                .filter(ignored -> Permission.checkPermission(Permission.DELETE_UN_KEEP_APP))

                .observeOn(ThreadPlugins.ioScheduler())
                //添加用户设置的禁用APP名单
                .map((strings) -> {
                    // User rosters count only when SessionData reports a positive user id.
                    // Otherwise this step passes the set through unchanged.
                    if (SessionData.getUserId() > 0) {
                        List<AppBlackRoster> blackRosters = ModelFactory.getAppModel().getBlackRosterList();
                        for (AppBlackRoster blackRoster : blackRosters) {
                            strings.add(blackRoster.getPackageName());
                        }
                    }
                    return strings;
                })
                //添加系统设备配置文件中的黑名单列表
                .map((strings) -> {
                    strings.addAll(configuration.getAppBlackList());
                    return strings;
                })
                //排除用户需要安装的APP
                .map((strings) -> {
                    // Packages the user must install are removed here, but this runs before the
                    // resource step, so a name also listed in un_keep_app is added back by that
                    // later step.
                    List<AppInfo> appList = ModelFactory.getAppModel().getUserNeedInstallAppList();
                    for (AppInfo appInfo : appList) {
                        final String installPackage = appInfo.getPackageName();
                        // When SpecialApp maps the package to a system name, the mapped name is
                        // removed. A null mapping falls back to the install package itself.
                        final String mapSystemPackageName = SpecialApp.mapSystemPackageName(installPackage);
                        final String targetPackageName;
                        if (mapSystemPackageName == null) {
                            targetPackageName = installPackage;
                        } else {
                            targetPackageName = mapSystemPackageName;
                        }
                        // 从黑名单中移除 APP的包名
                        strings.remove(targetPackageName);
                    }
                    return strings;
                })
                // 添加资源中配置的禁用应用
                .map((strings -> {
                    final Resources res = BaseApplication.Companion.getInstance().getResources();

                    String[] keepApps = res.getStringArray(R.array.un_keep_app);
                    strings.addAll(Arrays.asList(keepApps));

                    String[] androidKeepApps = res.getStringArray(R.array.android_un_keep_app);
                    strings.addAll(Arrays.asList(androidKeepApps));

                    // MtpApplication is blocked only on devices where isHuaWeiHEMSupportDevice is
                    // false. Devices where it is true get the huawei_hem_un_keep_app_zty array
                    // instead.
                    if (!DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                        strings.add("com.samsung.android.MtpApplication");
                    }

                    // Added on every device. getFixAppWhiteList strips this same name, so the
                    // whitelist step below cannot remove it again.
                    strings.add("com.google.android.as");

                    if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                        strings.addAll(Arrays.asList(res.getStringArray(R.array.huawei_hem_un_keep_app_zty)));

                        DeviceModelUtil.isHuaweiBZF5W00();
                    }
                    return strings;
                }))
                // 移除特殊应用
                .map((strings) -> {
                    // Installers are removed after all additions, so they stay unblocked even if a
                    // resource array lists them.
                    strings.removeAll(removeSpecialAppBlackList(BaseApplication.Companion.getInstance().getResources()));
                    return strings;
                })
                // 如果在白名单上，去掉黑名单
                .map((strings) -> {
                    // This comes after every addition, so a package on the fixed whitelist never
                    // reaches subscribers; only the settings removal follows.
                    strings.removeAll(getFixAppWhiteList());
                    return strings;
                })
                // 设置应用不禁用
                .map((strings) -> {
                    // Final step: the settings app is removed whatever the lists above contained.
                    strings.remove("com.android.settings");
                    return strings;
                });
    }

    @NonNull
    public HashSet<String> getFixAppWhiteList() {
        // Builds a new set on each call from the configuration whitelist, two resource arrays,
        // this app's own package and the platform-level apps.
        final Resources res = BaseApplication.Companion.getInstance().getResources();
        HashSet<String> strings = new HashSet<>();
        strings.addAll(configuration.getAppWhiteList());
        strings.addAll(Arrays.asList(res.getStringArray(R.array.zalnerex_keep_app)));
        String[] androidKeepApps = res.getStringArray(R.array.android_keep_app);
        strings.addAll(Arrays.asList(androidKeepApps));
        strings.add(BaseApplication.Companion.getInstance().getPackageName());
        strings.addAll(ClientConfig.INSTANCE.getPlatformLevelApps());

        // 白名单中不保留 com.google.android.as
        strings.remove(AS_PACKAGE_NAME);

        return strings;
    }


    @NonNull
    Set<String> removeSpecialAppBlackList(Resources res) {
        Set<String> appWhiteList = new HashSet<>();
        // Installers are exempted only on API 23 and above. On older devices the set is empty and
        // the removal step changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 安装器不加入黑名单
            appWhiteList.add("com.android.packageinstaller");
            appWhiteList.add("com.samsung.android.packageinstaller");
        }
        return appWhiteList;
    }

    /**
     * getAppBlackListByRx adds the same literal inline. The two must stay equal for the package to
     * remain blocked.
     */
    private static final String AS_PACKAGE_NAME = "com.google.android.as";
}
