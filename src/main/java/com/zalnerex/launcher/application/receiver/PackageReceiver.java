/*
 * Reacts to install, update and removal broadcasts for every package except the launcher itself.
 * onReceive records each change in ApplicationManager and drops the REMOVED/ADDED pair that comes
 * with an update. It hands the remaining event to an IO thread, where install and update go
 * through afterAppInstalled and removal goes through afterAppRemoved. Those paths post statuses
 * through AppUpdateManager when a user is logged in, adjust PolicyManager lists on student
 * launchers of supported devices, and switch the input method for one package. After an install or
 * update, checkApp uninstalls packages on the MDM blacklist and schedules refreshControl.
 */
package com.zalnerex.launcher.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnerex.launcher.application.data.AppRepository;
import com.zalnerex.launcher.application.util.AppInstallManager;
import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.constants.anno.UpdateStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.event.PersonalAppsEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.LauncherSPUtil;
import com.zalnerex.launcher.data.util.LauncherUtil;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.data.util.plugins.TaskPlugins;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackageReceiver extends BroadcastReceiver {

    /**
     * Restarts control mode through the control model; checkApp posts it to a worker thread with a
     * 5 second delay.
     */
    private final Runnable refreshControl = () -> {
        ModelFactory.getControlModel().startControlMode();
    };

    /**
     * The "package" data scheme is required because these broadcasts carry a package: URI, and a
     * filter that has actions but no scheme matches only intents without data.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri packageData = intent.getData();
        String action = intent.getAction();
        if (packageData == null || action == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the bare package name, so
        // "package:com.example.app" gives "com.example.app".
        final String packageName = packageData.getSchemeSpecificPart();
        // Events about the launcher's own package are dropped before anything else runs, including
        // the ApplicationManager notification below.
        if (TextUtils.equals(context.getPackageName(), packageName)) {
            return;
        }
        // Called before the replacing check, so ApplicationManager sees all three broadcasts of an
        // update while the handlers below run once per update.
        ApplicationManager.whenAppChange(packageName, action);
        // An update also sends REMOVED and ADDED with EXTRA_REPLACING; REPLACED alone handles it.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && !Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            return;
        }
        // An action outside these three does nothing.
        ThreadPlugins.runInIoThread(() -> {
            // Runs on the IO thread, so onReceive returns at once and the handlers may finish
            // after it.
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    afterAppAdded(packageName);
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    afterAppReplaced(packageName);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    afterAppRemoved(packageName);
                    break;
            }
        });
    }

    //appAdded
    private void afterAppAdded(String packageName) {
        // Type 1 marks a fresh install in the install status; the firewall is updated only here,
        // not after an update.
        afterAppInstalled(packageName, 1);
        ModelFactory.getFirewallModel().updateFirewall(packageName);
    }

    // appReplaced
    private void afterAppReplaced(String packageName) {
        // Type 2 marks an update; otherwise the steps are the same as for a fresh install.
        afterAppInstalled(packageName, 2);
    }

    // app Removed
    private void afterAppRemoved(String packageName) {
        MyLog.i("[Lc]::App_Install", "卸载成功: " + packageName);
        // Removes the package from the same policy lists that afterAppInstalled adds it to under
        // the same condition.
        if (SessionData.isStudentLauncher() && DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
            List<String> list = new ArrayList<>();
            list.add(packageName);
            PolicyManager.getApplicationPolicyProxy().removeIgnoreFrequentRelaunchAppList(list);
            ApplicationInfo applicationInfo = ApplicationManager.getAppShortcut(packageName).getApplicationInfo();
            if (applicationInfo != null) {
                // Only apps targeting API 22 or lower are on the runtime permission fix list; if
                // the shortcut has no ApplicationInfo any more, that list is left alone.
                if (applicationInfo.targetSdkVersion <= 22) {
                    PolicyManager.getApplicationPolicyProxy().removeRuntimePermissionFixAppList(list);
                }
            }
        }
        // A teacher's personal app is handled entirely by isRemovedPersonalApp, so it skips the
        // New flag reset, the status upload and the input method step.
        if (isRemovedPersonalApp(packageName)) {
            return;
        }

        LauncherSPUtil.updateNewAppStatus(packageName, false); // 应用卸载后，不显示"New"标识

        // 上传状态
        long userId = SessionData.getUserId();
        // Statuses are sent only for a logged-in user with a positive id.
        if (userId > 0) {
            int version = (int) new AppRepository().getAppLatelyVersionCode(packageName);
            AppUpdateTask updateTask = AppUpdateManager.getUpdateTask(packageName);
            // A task in status 25 is pushed back to the download queue and notifyDAI is called
            // instead of posting update status 11; install status 3 is posted in both cases.
            if (updateTask != null && 25 == updateTask.getStatus()) {
                AppUpdateManager.pushDownloadTask(updateTask, true);
                AppUpdateManager.notifyDAI();
            } else {
                AppUpdateManager.postUpdateStatus(packageName, version, 11, 0);
            }
            AppUpdateManager.postInstallStatus(packageName, version, 3);
        }

        if (SessionData.isStu2B()) { // 增加学生端输入法卸载处理
            if ("com.xh.ime".equals(packageName)) {
                long defaultDelayed = 2000L;
                MyLog.i("[Lc]::App_Install", "2B 学生端，学海输入法卸载成功, 延迟[" + defaultDelayed + "毫秒]设置回系统默认输入法！");
                TaskPlugins.postTask(LauncherUtil::setSystemDefaultInputMethod, defaultDelayed);
            }

        }

    }

    /**
     * Returns true only for a teacher whose personal app record exists; the deletion and the
     * PersonalAppsEvent are posted as a task, so they may run after this has returned.
     */
    private boolean isRemovedPersonalApp(String packageName) {
        if (SessionData.isTeacher()) {
            if (ModelFactory.getPersonalAppModel().loadPersonalAppData(packageName) != null) {
                TaskPlugins.postTask(() -> {
                    ModelFactory.getPersonalAppModel().deletePersonalAppData(packageName);
                    EventBus.getDefault().post(new PersonalAppsEvent(packageName, false));
                }, 0L);
                return true;
            }
        }
        return false;
    }

    // 安装
    private void afterAppInstalled(String packageName, int type) {
        // Sets the New flag after both fresh installs and updates; afterAppRemoved clears it.
        LauncherSPUtil.updateNewAppStatus(packageName, true);
        // The version code is read from the app shortcut and narrowed to int before it is logged
        // and reported.
        int version = (int) ApplicationManager.getAppShortcut(packageName).getVersionCode();
        MyLog.i("[Lc]::App_Install", ZStringUtil.format("安装成功 : %s(%s)", packageName, version));
        long userId = SessionData.getUserId();
        if (userId > 0) {
            // Reports the update as finished at 100, and the install with the caller's type: 1
            // when added, 2 when replaced.
            AppUpdateManager.postUpdateStatus(packageName, version, UpdateStatus.FINISH, 100);
            AppUpdateManager.postInstallStatus(packageName, version, type);
        }
        ApplicationManager.addAppPkg(packageName);
        AppInstallManager.INSTANCE.onAppInstalledUpdate(packageName);
        // Runs after addAppPkg and onAppInstalledUpdate; the permission and policy steps below run
        // whatever checkApp does.
        checkApp(packageName);// 校验应用合法性
        try {
            // 应用运行时权限管控
            PackageInfo packageInfo = BaseApplication.Companion.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // Applies runtime permission policy to each permission the package requests; any
            // failure, such as the package no longer being found, is printed and the rest of the
            // method still runs.
            if (packageInfo != null) {
                PolicyManager.getApplicationPolicyProxy().applyRuntimePermissions(packageName, Arrays.asList(packageInfo.requestedPermissions));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Enables the app, adds it to the frequent relaunch ignore list and, for targetSdk 22 or
        // lower, to the runtime permission fix list; afterAppRemoved undoes the list entries.
        if (SessionData.isStudentLauncher() && DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
            // 应用启用
            PolicyManager.getApplicationPolicyProxy().setEnableApplication(packageName);

            // 加入应用白名单
            List<String> list = new ArrayList<>();
            list.add(packageName);
            PolicyManager.getApplicationPolicyProxy().addIgnoreFrequentRelaunchAppList(list);
            ApplicationInfo applicationInfo = ApplicationManager.getAppShortcut(packageName).getApplicationInfo();
            if (applicationInfo != null) {
                if (applicationInfo.targetSdkVersion <= 22) {
                    PolicyManager.getApplicationPolicyProxy().addRuntimePermissionFixAppList(list);
                }
            }
        }
    }

    private void checkApp(String packageName) {
        // Nothing is checked outside the student launcher, and no control refresh is scheduled.
        if (!SessionData.isStudentLauncher()) {
            return;
        }
        MyLog.i("[Lc]::App_Install", "检查安装应用合法性 " + packageName);
        // This branch returns early, so for this package the blacklist check and the control
        // refresh are both skipped.
        if (SessionData.isStu2B() && "com.xh.ime".equals(packageName)) {
            long defaultDelayed = 2000L;
            MyLog.i("[Lc]::App_Install", "2B 学生端，学海输入法安装成功, 延迟[" + defaultDelayed + "毫秒]设置其为默认输入法！");
            TaskPlugins.postTask(() -> LauncherUtil.setDefInputMethod("com.xh.ime"), defaultDelayed);
            return;
        } else {
            // The blacklist is fetched asynchronously and observed on the install scheduler; if
            // the set contains the package, it is uninstalled through PolicyManager, after
            // checkApp has returned.
            ModelFactory.getMdmModel()
                    .getAppBlackList()
                    .observeOn(ThreadPlugins.installScheduler())
                    .subscribe(new MyObserver<HashSet<String>>() {
                        @Override
                        public void onNext(HashSet<String> list) {
                            super.onNext(list);
                            if (list.contains(packageName)) {
                                MyLog.i("[Lc]::App_Install",
                                        "检查到安装了'走私'应用 " + packageName);
                                PolicyManager.getApplicationPolicyProxy().uninstallApplication(packageName);
                            }
                        }
                    });
        }
        // Scheduled right after subscribing, so the refresh is not ordered after the blacklist
        // result.
        ThreadPlugins.runInWorkThread(refreshControl, 5000L); // 刷新控制列表
    }
}
