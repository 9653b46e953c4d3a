/*
 * Application base that wires start-up, crash-level tracking, logging, routing and device
 * identity, and fans lifecycle events out to the ApplicationLike modules returned by
 * getApplications. attachBaseContext collects those modules and records the start with
 * CrashLevelManager. onCreate then sets up handlers, logging, permissions, the router and
 * requests, and on the main process only, when no serious crash is flagged, starts the clock, the
 * input-method receiver and the clipboard watch. Foreground work runs on an IO thread and is
 * skipped while a serious crash is flagged, and going to the background marks the start-up as
 * normal.
 */
package com.zalnerex.launcher.common.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.xh.logutils.LogLevel;
import com.xh.logutils.LogManager;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.okhttp.OkHttpClientManager;
import com.xh.xhcore.common.util.XHDeviceUtil;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.crash.CrashLevelManager;
import com.zalnerex.launcher.common.crash.MyUncaughtExceptionHandler;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.error.DeadObjectExceptionHandler;
import com.zalnerex.launcher.common.error.DumpExceptionHandler;
import com.zalnerex.launcher.common.error.ExceptionHandler;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.util.DeviceModelUtil;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.component.utils.ClockUtil;
import com.zalnerex.launcher.data.cache.CacheManager;
import com.zalnerex.launcher.data.db.BaseRemoteDataSource;
import com.zalnerex.launcher.data.util.InputMethodReceiver;
import com.zalnerex.launcher.data.util.NetworkUtil;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.router.ApplicationLike;
import com.zalnerex.launcher.router.ZRouter;
import com.zalnerex.provider.constants.AuthorityUris;
import com.zalnerex.provider.log.ContentProviderLog;
import com.zaze.utils.DeviceUtil;
import com.zaze.utils.DisplayUtil;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.log.ZLog;

import java.util.HashSet;
import java.util.Set;

public abstract class XhApplication extends BaseApplication {
    /**
     * Holds the module set and dispatches each lifecycle call to it, shared by attachBaseContext,
     * onCreate and the foreground and background hooks.
     */
    private final ApplicationLikeComponent applicationLike = new ApplicationLikeComponent();
    private ClipboardManager mClipboardManager;

    public Set<ApplicationLike> getApplicationLikeSet() {
        // Returns a copy, so callers cannot change the registered modules.
        return new HashSet<>(applicationLike.getApplicationLikeSet());
    }

    // The field form that Kotlin callers read (XhApplication.instance); set when the context is attached.
    public static XhApplication instance;

    public static XhApplication getInstance() {
        return (XhApplication) BaseApplication.Companion.getInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Set before super.attachBaseContext, so they are in place for everything after this
        // point.
        AuthorityUris.setAuthorityUris("com.xh.zhitongyun.provider");
        OSSLogToFileUtils.getInstance().setUseSdCard(false);
        instance = this;
        super.attachBaseContext(base);
        // MultiDex has to be installed before classes from secondary dex files are loaded, so it
        // comes before crash tracking and module setup.
        MultiDex.install(base);
        CrashLevelManager.INSTANCE.initLevel(this);
        CrashLevelManager.INSTANCE.onAppStart();

        // A start error reported by CrashLevelManager is surfaced only in the main process, and
        // other processes start without it.
        if (isMainProcess() && CrashLevelManager.INSTANCE.isStartError()) {
            CrashLevelManager.INSTANCE.notifyError(base);
        }

        LogManager.enableFileLooper = false;

        applicationLike.getApplicationLikeSet().addAll(getApplications());
        applicationLike.attachBaseContext(base);
    }


    /**
     * Empty by default; subclasses override it to return their modules, and attachBaseContext
     * reads the result once.
     */
    public Set<ApplicationLike> getApplications() {
        return new HashSet<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 意外捕获
        new MyUncaughtExceptionHandler().init(this);
        init();
        MyLog.i("CPU_COUNT", String.valueOf(Runtime.getRuntime().availableProcessors()));

        if (Permission.isDebugMode()) {
            ZRouter.openDebug();
        }
        ZRouter.init(this, "com.zalnerex.launcher");

        applicationLike.preCreate();

        BaseRemoteDataSource.Companion.initRequest();
        // When a serious crash is recorded, main-process work stops here, leaving the process with
        // only the basic setup above.
        if (isMainProcess()) {
            if (CrashLevelManager.INSTANCE.isSeriousCrash()) {
                MyLog.i("[Lc]::", "当前处于崩溃状态，不执行该流程..");
                return;
            }
            doOnMainProcess();
        }
    }

    protected void init() {
        DisplayUtil.init(this);
        initLog();
        Permission.initPermission();
    }

    public void initLog() {
        // Errors go to a dump handler writing under the error log directory, with a second handler
        // added for dead-object exceptions, and the chain is installed on MyLog.
        ExceptionHandler exceptionHandler = new ExceptionHandler(
                // 将日志保存到指定目录
                new DumpExceptionHandler(FilePath.LOG_DIR_ERROR + "/launcher_error")
        );
        exceptionHandler.addHandler(new DeadObjectExceptionHandler());
        MyLog.INSTANCE.setExceptionHandler(exceptionHandler);

        ZLog.setNeedStack(false);

        LogUtils.setLogLevel(LogLevel.LOG_LEVEL_VERBOSE);
        OkHttpClientManager.getInstance().setLogEnable(true);
        ContentProviderLog.LOG = true;
        ZLog.setLogLevel(4); // 控制日志输出

        LogUtils.setDebug(false);
    }

    @Override
    protected void whenOnTop() {
        super.whenOnTop();
        // While a serious crash is flagged, modules are not told the app came to the foreground;
        // otherwise they are notified on an IO thread.
        if (CrashLevelManager.INSTANCE.isSeriousCrash()) {
            MyLog.i("[Lc]::", "当前处于崩溃状态，不执行该流程..");
            return;
        }
        ThreadPlugins.runInIoThread(applicationLike::whenOnTop);
    }

    @Override
    protected void whenOnBackground() {
        super.whenOnBackground();
        // Reaching the background is recorded as a normal start-up with CrashLevelManager.
        CrashLevelManager.INSTANCE.markStartupNormally();
        applicationLike.whenOnBackground();
    }

    private void clipboard() {
        // The listener is added only when the FORBIDDEN_CLIPBOARD permission is set, and each
        // clipboard change is then handled on a work thread and replaced by a fixed plain-text
        // clip.
        if (Permission.checkPermission(Permission.FORBIDDEN_CLIPBOARD)) {
            mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (mClipboardManager != null) {
                mClipboardManager.addPrimaryClipChangedListener(() -> ThreadPlugins.runInWorkThread(() -> {
                    if (!mClipboardManager.hasPrimaryClip()) {
                        return;
                    }
                    ClipData clip = mClipboardManager.getPrimaryClip();
                    if (clip == null) {
                        return;
                    }
                    if (clip.getItemCount() > 0) {
                        // 已是替换后的内容时不再重设，避免反复触发
                        if (TextUtils.equals(clip.getItemAt(0).getText(), "示例机构")) {
                            return;
                        }
                        // Waits 100 ms before overwriting; setting the clip fires this listener
                        // again, and the text check above then stops it.
                        SystemClock.sleep(100);
                        ClipData clipData = ClipData.newPlainText("示例机构", "示例机构");
                        mClipboardManager.setPrimaryClip(clipData);
                    }
                }, 0));
            }
        }
    }

    @Override
    protected BaseXHAppConfig getAppConfig() {
        return new XHAppConfig();
    }

    @Override
    public String getDeviceId_2() {
        //平台优先级：MDM序列号、getUUID
        String mdmSerialNumber = PolicyManager.getDevicePolicyProxy().getSerialNumber();
        MyLog.i("获取设备号", "getDeviceId 平台调用MDM中 getSerialNumber:" + mdmSerialNumber);
        // An empty serial or the literal "unknown" falls back to XHDeviceUtil.getUUID, and if that
        // is also empty the result is an empty string rather than null.
        if (!TextUtils.isEmpty(mdmSerialNumber) && !TextUtils.equals(mdmSerialNumber, "unknown")) {
            return mdmSerialNumber;
        } else {
            String uuid = XHDeviceUtil.getUUID(this);
            MyLog.i("获取设备号", "getDeviceId 平台调用 getUUID:" + uuid);
            if (!TextUtils.isEmpty(uuid)) {
                return uuid;
            } else {
                return "";
            }
        }
    }

    @Override
    public String getMacAddress() {
        // The MDM MAC address is passed as a lambda, so the policy proxy is queried only if
        // NetworkUtil invokes it.
        return NetworkUtil.getWLANMacAddress(() -> PolicyManager.getDevicePolicyProxy().getDeviceMacAddress());
    }

    @Override
    public IDeviceSupportCompat getDeviceSupportCompat() {
        return DeviceSupportCompat.INSTANCE;
    }

    public String getImei() {
        // Same fallback pattern as getDeviceId_2 (MDM IMEI, then the device id as a string, then
        // an empty string), except that "unknown" is not filtered here.
        String mdmImei = PolicyManager.getDevicePolicyProxy().getImei();
        if (!TextUtils.isEmpty(mdmImei)) {
            return mdmImei;
        } else {
            String deviceId = ZStringUtil.parseString(DeviceUtil.getDeviceId(this));
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                return "";
            }
        }
    }

    protected void doOnMainProcess() {
        ClockUtil.INSTANCE.start();
        applicationLike.onCreateOnMainProcess();
        // The input-method receiver is registered only on the device model this check matches.
        if (DeviceModelUtil.isSMP200()) {
            //启动时注册输入法切换监听
            registerReceiver(new InputMethodReceiver(), InputMethodReceiver.Companion.createIntentFilter());
        }
        clipboard();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Display metrics are refreshed before the application manager and super see the new
        // configuration.
        DisplayUtil.init(this);
        ApplicationManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MyLog.w("[Lc]::Debug", "onLowMemory");
        // Both memory callbacks forward to CacheManager after the framework handling, passing the
        // trim level unchanged.
        CacheManager.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MyLog.w("[Lc]::Debug", "onTrimMemory : " + level);
        CacheManager.onTrimMemory(level);
    }
}
