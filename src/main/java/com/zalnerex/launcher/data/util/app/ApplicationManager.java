/*
 * Keeps a per-package AppShortcut cache in step with installed packages, builds icons and names
 * from it, and launches other apps with session data attached. init fills AppShortcutCache once
 * from the installed package list. getInstalledApps, getAppShortcut and the uid lookup read from
 * that cache and create entries on a miss, while whenAppChange rebuilds or marks one entry and
 * drops its uid and icon caches. The launch methods share a sequence: grant runtime permissions
 * through PolicyManager, apply device policy lists, fill the Bundle, resolve an Intent, start it
 * and record usage. The rest builds and deletes a package's data directories and tracks which
 * packages count as third-party by program type.
 */
package com.zalnerex.launcher.data.util.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.ClientConfig;
import com.zalnerex.launcher.common.config.InvariantDeviceProfile;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.ClassEntity;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.event.ThirdPartyAppListChangedEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.util.StartSpecialPackageNameUtils;
import com.zalnerex.launcher.common.util.TraceHelper;
import com.zalnerex.launcher.common.widget.CustomToast;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.component.R;
import com.zalnerex.launcher.component.utils.AppUsagesManager;
import com.zalnerex.launcher.data.cache.AppShortcutCache;
import com.zalnerex.launcher.data.cache.CacheManager;
import com.zalnerex.launcher.data.cache.IconCache;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.entity.AppShortcut;
import com.zalnerex.launcher.data.util.ActivityUtil;
import com.zalnerex.launcher.data.util.ApplicationUtil;
import com.zalnerex.launcher.data.util.ProviderUtil;
import com.zalnerex.launcher.db.room.entities.AppHistory;
import com.zalnerex.provider.core.db.CPVDApp;
import com.zalnerex.provider.core.db.CPVDAppData;
import com.zaze.utils.AppUtil;
import com.zaze.utils.FileUtil;
import com.zaze.utils.ZCommand;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Every member is static. The shared state is the device profile, the initialization flag, the
 * fixed icon map and the third-party package set.
 */
public class ApplicationManager {

    /**
     * Log tag for the MyLog.i and MyLog.e calls in this class.
     */
    private static final String TAG = "[Lc]::App";

    //系统配置信息
    public static InvariantDeviceProfile invariantDeviceProfile = new InvariantDeviceProfile();
    /**
     * Set true only after a full pass in init completes. An exception resets it to false, so the
     * next init call scans every package again.
     */
    private static boolean allAppInitialized = false; // 所有应用缓存信息初始化（同步方法）
    /**
     * startAppLikeLauncher opens this package with a VIEW intent built by WzdictLaunchUriHelper,
     * not with its launch intent.
     */
    private static final String PACKAGE_WZDICT = "com.wzdict.app";
    /**
     * Registers a local drawable as the icon for pkg. getAppIconDrawable checks this map before
     * the package's own icon and ignores ids that are zero or negative. A later call for the same
     * pkg replaces the earlier id.
     */
    public static void addFixedAppIconRes(String pkg, int resId) {
        fixedAppIconResMap.put(pkg, resId);
    }
    /**
     * Maps a package name to a drawable resource id in this app's own resources. It is filled only
     * through addFixedAppIconRes.
     */
    private static final HashMap<String, Integer> fixedAppIconResMap = new HashMap<>();


    /**
     * 初始化所有已安装应用的缓存信息
     */
    public static void init() {
        //获取安装应用的列表
        if (!allAppInitialized) {
            // The trace section is ended after the try/catch, so it closes whether the scan
            // finishes or throws.
            TraceHelper.beginSection("应用缓存信息初始化");
            try {
                // Each non-null PackageInfo is turned into an AppShortcut and saved to
                // AppShortcutCache by initAppShortcut(PackageInfo).
                List<PackageInfo> applications = ApplicationUtil.getInstalledPackages(0);
                for(PackageInfo app : applications) {
                    if(app != null) {
                        initAppShortcut(app);
                    }
                }
                // Reached only after every package is processed, so a failure part-way leaves the
                // flag false. Entries already saved stay in the cache.
                allAppInitialized = true;
            } catch (Exception e) {
                allAppInitialized = false;
            }
            TraceHelper.endSection("应用缓存信息初始化");
        }
    }


    /**
     * 添加新的应用信息
     */
    public static void addAppPkg(String packageName) {
        // Builds the entry from the package manager even when the cache already holds one. A newly
        // installed package therefore replaces any empty placeholder left by an earlier failed
        // lookup.
        AppShortcut shortcut = initAppShortcut(packageName);
        AppShortcutCache.saveShortcutCache(shortcut);
    }

    /**
     * 处理应用改变
     */
    public static void whenAppChange(String packageName, String action) {
        // Only null returns early. An empty string still goes on to the lookups below.
        if(packageName == null) {
            return;
        }
        AppShortcut shortcut;
        // On removal the cached entry is kept but marked not installed, so getInstalledApps leaves
        // it out while getAppShortcut still returns its last known data. Any other action rebuilds
        // the entry, which becomes an empty placeholder if the package cannot be found.
        if(Intent.ACTION_PACKAGE_REMOVED.equals(action)) { // 卸载应用
            shortcut = getAppShortcut(packageName);
            shortcut.setInstalled(false);
            // 写缓存
            AppShortcutCache.saveShortcutCache(shortcut);
        } else {
            shortcut = initAppShortcut(packageName);
        }
        // 清理数据
        CacheManager.deleteCache(Key.getAppUidKey(shortcut.getUid()));
        IconCache.removeAppIconCache(packageName);
    }


    /**
     * 获取普通应用
     */
    public static List<AppShortcut> getOrdinaryAppPkg() {
        // Returns the installed entries that are not system apps as a new list. The order follows
        // the map's iteration and is not fixed.
        Map<String, AppShortcut> applications = getInstalledApps();
        List<AppShortcut> list = new ArrayList<>();
        for (AppShortcut a : applications.values()) {
            if (!a.isSystemApp())
                list.add(a);
        }
        return list;
    }

    /**
     * 获取所有系统应用包名
     */
    public static Set<String> getSystemAppPackageNames() {
        // Collects package names from the same installed-only map, keeping only system apps.
        Map<String, AppShortcut> applications = getInstalledApps();
        Set<String> packages = new HashSet<>();
        for (AppShortcut a : applications.values()) {
            if (a.isSystemApp())
                packages.add(a.getPackageName());
        }
        return packages;
    }


    public static Map<String, AppShortcut> getInstalledApps() {
        // init scans packages only until one scan completes. After that, this method copies the
        // entries marked installed into a new map keyed by package name, skipping null entries and
        // removed packages.
        init();
        Map<String, AppShortcut> applications = AppShortcutCache.INSTANCE.getAllCache();
        Map<String, AppShortcut> result = new HashMap<>();
        for (AppShortcut app : applications.values()) {
            if (app != null && app.isInstalled()) {
                result.put(app.getPackageName(), app);
            }
        }
        return result;
    }

    /**
     * uid 获取应用信息
     */
    public static AppShortcut getAppShortcutByUid(int uid) {
        // The uid-to-package mapping is cached under a key such as am_uid_10057. On a miss the
        // name is asked of the package manager through AppUtil.
        String uidKey = Key.getAppUidKey(uid);
        String pkg = CacheManager.getCache(uidKey);
        if(TextUtils.isEmpty(pkg)) {
            pkg = AppUtil.getNameForUid(BaseApplication.Companion.getInstance(), uid);
            if(pkg != null) {
                // For example, "com.example:remote" becomes "com.example".
                pkg = pkg.split(":")[0]; // 去除 : 进程名部分
            }
        }
        AppShortcut shortcut = null;
        // Returns null when no name is found. Otherwise the name is written back under the uid
        // key, both on a cache hit and after a fresh lookup.
        if (!TextUtils.isEmpty(pkg)) {
            shortcut = getAppShortcut(pkg);
            CacheManager.saveCache(uidKey, pkg);
        }
        return shortcut;
    }

    /**
     * 获取应用信息
     */
    public static AppShortcut getAppShortcut(String packageName) {
        // On a cache miss, initAppShortcut builds and saves an entry. For an unknown package that
        // entry is an empty placeholder, so the caller still receives an object.
        AppShortcut shortcut = AppShortcutCache.getShortcutCache(packageName);
        if (null == shortcut) {
            shortcut = initAppShortcut(packageName);
        }
        return shortcut;
    }

    /**
     * 获取应用缓存信息(获取不到应用信息时创建空值对象)
     */
    private static AppShortcut initAppShortcut(String packageName) {
        PackageInfo info = ApplicationUtil.getPackageInfo(packageName);

        // The placeholder is cached as well. A later getAppShortcut for the same missing package
        // returns it from the cache until whenAppChange or addAppPkg rebuilds the entry.
        if (info == null) { // 不存在获取不到应用信息
            AppShortcut shortcut = AppShortcut.Companion.empty(ZStringUtil.parseString(packageName));
            AppShortcutCache.saveShortcutCache(shortcut);
            return shortcut;
        }
        return initAppShortcut(info);
    }

    /**
     * Converts an already loaded PackageInfo and overwrites any cached entry for that package.
     * init uses this overload directly, and the package-name overload uses it after its own
     * lookup.
     */
    private static AppShortcut initAppShortcut(PackageInfo info) {
        AppShortcut shortcut = AppShortcut.transform(BaseApplication.Companion.getInstance(), info);
        AppShortcutCache.saveShortcutCache(shortcut);
        return shortcut;
    }

    /**
     * 获取图标, 没有返回默认图标
     */
    public static Bitmap getAppIconHasDefault(String packageName) {
        // The default logo is cached under its own key by getAppDefaultLogo, not under
        // packageName. A package without an icon therefore falls back to the default on every
        // call.
        Bitmap bitmap = getAppIcon(packageName);
        if (bitmap == null) {
            bitmap = getAppDefaultLogo();
        } else {
            IconCache.saveAppIconCache(packageName, bitmap);
        }
        return bitmap;
    }

    /**
     * 获取应用图标
     */
    public static Bitmap getAppIcon(String packageName) {
        // With no URL, the lookup starts at the icon cache.
        return getAppIcon(packageName, null);
    }

    /**
     * Reads no cache entry and writes none. It tries the URL at the requested square size, then
     * renders the package's drawable at sizePixels. It returns null for an empty package name or
     * when neither source yields a bitmap.
     */
    public static Bitmap getAppIconNoCache(String packageName, String iconUrl, int sizePixels) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Bitmap bitmap = IconCache.INSTANCE.loadIconByGlide(iconUrl, sizePixels, sizePixels);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable iconDrawable = getAppIconDrawable(packageName);
        if (iconDrawable != null) {
            bitmap = IconCache.INSTANCE.makeIconBitmap(iconDrawable, sizePixels);
        }
        return bitmap;
    }

    /**
     * Lookup order: the URL through Glide at 128x128, then the cached bitmap, then the drawable
     * from getAppIconDrawable rendered at the profile's icon size. A bitmap loaded from the URL is
     * returned without being cached.
     */
    public static Bitmap getAppIcon(String packageName, String iconUrl) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Bitmap bitmap = null;
        if (iconUrl != null && !iconUrl.isEmpty()) {
            bitmap = IconCache.INSTANCE.loadIconByGlide(iconUrl, 128, 128);
        }
        if (bitmap == null) {
            bitmap = IconCache.getAppIconCache(packageName);
        }
        if (bitmap != null) {
            return bitmap;
        }
        Drawable iconDrawable = getAppIconDrawable(packageName);
        if (iconDrawable != null) {
            bitmap = makeIcon(iconDrawable);
        }
        // Reached only when both the URL and the cache missed. The rendered icon is stored under
        // packageName, or null is stored if no drawable was found.
        IconCache.saveAppIconCache(packageName, bitmap);
        return bitmap;
    }

    /**
     * A positive id in fixedAppIconResMap wins and is loaded from this app's resources. Otherwise
     * ApplicationInfo.icon is loaded from the target package's own Resources at the profile's
     * density. Returns null if the package is unknown or its resources cannot be opened.
     */
    public static Drawable getAppIconDrawable(String packageName) {
        Integer resId = fixedAppIconResMap.get(packageName);
        if (resId != null && resId > 0) {
            return getFullResIcon(BaseApplication.Companion.getInstance().getResources(), resId);
        }
        ApplicationInfo info = ApplicationUtil.getApplicationInfo(packageName);
        Drawable d = null;
        if (info != null) {
            Resources resources = null;
            // A NameNotFoundException leaves resources null, so the method returns null instead of
            // throwing.
            try {
                resources = BaseApplication.Companion.getInstance().getPackageManager().getResourcesForApplication(info);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (resources != null) {
                d = getFullResIcon(resources, info.icon);
            }
        }
        return d;
    }

    public static Bitmap getAppDefaultLogo() {
        // Cached under the fixed key from Key.defaultIconPkg. The drawable is rendered only while
        // that key is absent from IconCache; after that the cached bitmap is reused.
        String key = Key.defaultIconPkg();
        Bitmap bitmap = IconCache.getAppIconCache(key);
        if (bitmap == null) {
            Drawable drawable = getFullResIcon(BaseApplication.Companion.getInstance().getResources(),
                    R.drawable.ic_app_logo_default);
            bitmap = makeIcon(drawable);
            IconCache.saveAppIconCache(key, bitmap);
        }
        return bitmap;
    }


    /**
     * Renders a local drawable at the profile's icon size and does not cache the result.
     */
    public static Bitmap makeLogoBitmap(int drawableId) {
        Drawable drawable = getFullResIcon(BaseApplication.Companion.getInstance().getResources(), drawableId);
        return makeIcon(drawable);
    }

    /**
     * Reads invariantDeviceProfile at call time. Icons made after onConfigurationChanged replaces
     * the profile use the new size.
     */
    public static Bitmap makeIcon(Drawable d) {
        return IconCache.INSTANCE.makeIconBitmap(d, invariantDeviceProfile.getIconBitmapSize());
    }

    /**
     * Loads the drawable at the profile's fill-res icon density instead of the resources' default
     * density.
     */
    public static Drawable getFullResIcon(Resources resources, int iconId) {
        return IconCache.INSTANCE.getFullResIcon(resources, iconId, invariantDeviceProfile.getFillResIconDpi());
    }

    /**
     * 获取应用名称
     */
    public static String getAppNameHasDefault(String packageName, String defaultAppName) {
        // An empty package name returns defaultAppName without touching the cache. Otherwise
        // getAppShortcut may add an entry, and an entry with an empty name also falls back to
        // defaultAppName.
        if (TextUtils.isEmpty(packageName)) {
            return defaultAppName;
        }
        String name = getAppShortcut(packageName).getAppName();
        return !TextUtils.isEmpty(name) ? name : defaultAppName;
    }


    /**
     * Writes the session's user, school, timeout and server fields into the given Bundle, creating
     * one when it is null, and returns it. Keys with the same names are overwritten. The launch
     * methods below pass appStart's own Bundle and ignore the return value, relying on it being
     * filled in place.
     */
    public static Bundle getZalneRexBundle(Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("usid", String.valueOf(SessionData.getUserId())); // 用户id
        bundle.putString("usuid", SessionData.getAccountName());  // uid
        bundle.putString("usname", SessionData.getUsername());
        bundle.putString("password", SessionData.getPassword());   // 密码
        bundle.putString("ussessionid", SessionData.getAccessToken());
        // The cast narrows the school id from long to int.
        bundle.putInt("school_id", (int) SessionData.getSchoolId());
        bundle.putString("school_name", SessionData.getSchoolName());
        bundle.putInt("usertype", SessionData.getUserType()); // 用户类型
        bundle.putInt("checkurltimeout", 5);
        bundle.putInt("processxmldatatimeout", 30);
        bundle.putBoolean("isonline", SessionData.isOnline());

        // 域名处理
        Account account = SessionData.getAccount();

        // A trailing slash is appended to each address, so a host value H becomes "H/".
        bundle.putString("url", account.getHost() + "/");
        bundle.putString("urldx", account.getIp1() + "/");
        bundle.putString("urllt", account.getIp2() + "/");
        bundle.putString("urlyd", account.getIp3() + "/");
        return bundle;
    }

    /**
     * Package-private wrappers over WzdictLaunchUriHelper. The launcher path calls
     * resolveWzdictClassName and the three-argument buildWzdictLaunchUri.
     */
    static String resolveWzdictClassName(List<ClassEntity> adminClasses, List<ClassEntity> classEntities) {
        return WzdictLaunchUriHelper.resolveClassName(adminClasses, classEntities);
    }

    static String resolveWzdictRole(boolean isStudent) {
        return WzdictLaunchUriHelper.resolveRole(isStudent);
    }

    /**
     * Reads the student flag from ClientConfig at call time.
     */
    static Uri buildWzdictLaunchUri(String zalnerexUid, String className) {
        return buildWzdictLaunchUri(zalnerexUid, className, ClientConfig.INSTANCE.isStudentClient());
    }

    static Uri buildWzdictLaunchUri(String zalnerexUid, String className, boolean isStudent) {
        return WzdictLaunchUriHelper.buildLaunchUri(zalnerexUid, className, isStudent);
    }

    /**
     * 打开校海应用
     */
    public static boolean startZalneRexApp(Context context, AppInfo appInfo) {
        return startZalneRexApp(context, appInfo, 0);
    }

    /**
     * Builds an AppStart from the AppInfo's display name, package, program type and download URL.
     * Program type 3 opens that URL. This path always asks for a toast when the app is missing.
     */
    public static boolean startZalneRexApp(Context context, AppInfo appInfo, int startFrom) {
        // new AppStart
        AppStart appStart = new AppStart(appInfo.getShowAppName(), appInfo.getPackageName(), appInfo.getProgramType(), new Bundle());
        appStart.setUrl(appInfo.getDownloadUrl());

        return startZalneRexApp(context, appStart, startFrom, true);
    }

    /**
     * Same path as the four-argument overload, with notExistToast false, so the not-installed
     * toast is suppressed.
     */
    public static boolean startZalneRexApp(Context context, AppStart appStart, int startFrom) {
        return startZalneRexApp(context, appStart, startFrom, false);

    }

    /**
     * Keeps a per-package startFrom value through the content provider. When it differs from the
     * stored value, the record is updated and the flags become NEW_TASK|CLEAR_TASK, which clears
     * any existing task of the app. When it matches, RESET_TASK_IF_NEEDED is used. In both cases
     * startFrom is also put into the Bundle.
     */
    public static boolean startZalneRexApp(Context context, AppStart appStart, int startFrom, boolean notExistToast) {
        long userId = SessionData.getUserId();
        final String pkg = appStart.getPackageName();
        CPVDApp cpvdApp = ProviderUtil.getAppInfo(pkg);
        // A package with no provider record gets a fresh CPVDApp. It is written back only when its
        // startFrom differs from the requested value.
        if (cpvdApp == null) {
            cpvdApp = new CPVDApp();
            cpvdApp.setPkgName(pkg);
        }
        if (cpvdApp.getStartFrom() != startFrom) {
            cpvdApp.setStartFrom(startFrom);
            CPVDAppData.updateAppInfo(context, userId, cpvdApp);
            appStart.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            appStart.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        appStart.getBundle().putInt("startFrom", startFrom);
        return startAppLikeLauncher(context, appStart, notExistToast);
    }

    /**
     * 打开应用
     */
    public static boolean startZalneRexApp(Context context, String packageName, String name) {
        // Goes straight to startAppLikeLauncher, with no startFrom bookkeeping and with toasts
        // enabled.
        AppStart appStart = new AppStart(packageName, name);
        return startAppLikeLauncher(context, appStart, true);
    }

    /**
     * 通过链接打开校海应用
     */
    public static boolean startZalneRexAppByLink(Context context, String packageName, String name, Uri dataUri) {
        // Opens pkg on dataUri through startAppLikeDataUri instead of through its launcher entry.
        AppStart appStart = new AppStart(packageName, name);
        appStart.setDataUri(dataUri);
        return startAppLikeDataUri(context, appStart, true);
    }

    /**
     * 以启动器方式打开应用
     */
    public static boolean startAppLikeLauncher(Context context, AppStart appStart, boolean notExistToast) {
        // Returns true only when an activity start was issued. Program types 0 and 1 get
        // permission and policy setup plus the session Bundle. Type 3 opens its URL in a browser
        // package and returns. Any other type skips the setup and goes straight to the install
        // check and launch.
        String pkg = appStart.getPackageName();
        String shortName = appStart.getAppName();
        if (pkg == null || pkg.isEmpty()) {
            MyLog.i(TAG, "应用信息:" + shortName + "(" + pkg + ")");
            CustomToast.showErrorToast("无法获取到应用启动信息!");
            return false;
        }
        // This check comes before the program type switch, so special package names are rerouted
        // whatever their type.
        if (StartSpecialPackageNameUtils.isXhSpecialPackageName(pkg)) {
            return startXhSpecialPackageApp(context, appStart, notExistToast);
        }
        /* 设置启动应用所需要的一些信息 */
        switch (appStart.getProgramType()) {
            case 0:
            case 1:
                try {
                    {
                        // GET_PERMISSIONS fills requestedPermissions, which is handed to the
                        // policy proxy to grant. Any exception here is printed and the launch
                        // continues to the install check below.
                        PackageInfo packageInfo = BaseApplication.Companion.getInstance().getPackageManager().getPackageInfo(pkg,
                                PackageManager.GET_PERMISSIONS);
                        // 为应用申请运行时权限
                        if (packageInfo != null) {
                            PolicyManager.getApplicationPolicyProxy()
                                    .applyRuntimePermissions(pkg, Arrays.asList(packageInfo.requestedPermissions));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On devices where DeviceSupportCompat reports HEM support, the package is
                // enabled. Packages targeting API 22 or lower are also added to the
                // runtime-permission fix list, and the contains check keeps duplicates out of that
                // list.
                if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
                    PolicyManager.getApplicationPolicyProxy().setEnableApplication(pkg);
                    ApplicationInfo applicationInfo = getAppShortcut(pkg).getApplicationInfo();
                    // targetSdkVersion <= 22 的应用加入运行时权限修复列表
                    if (applicationInfo != null && applicationInfo.targetSdkVersion <= 22) {
                        if (!PolicyManager.getApplicationPolicyProxy().getRuntimePermissionFixAppList().contains(pkg)) {
                            List<String> packageNameList = new ArrayList<>();
                            packageNameList.add(pkg);
                            PolicyManager.getApplicationPolicyProxy().addRuntimePermissionFixAppList(packageNameList);
                        }
                    }
                }
                // Fills appStart's Bundle in place. These keys reach the launched activity through
                // putExtras below.
                getZalneRexBundle(appStart.getBundle());
                break;
            case 3:
                // The URL is percent-encoded and carried as the url query parameter of a fixed rb
                // URI; for example, a/b?c becomes url=a%2Fb%3Fc. The session fields are not added
                // on this path.
                String uri = appStart.getUrl();
                if (TextUtils.isEmpty(uri)) {
                    CustomToast.showToast("地址不能为空");
                    return false;
                }
                Uri url = Uri.parse("rb://com.xh.responsebrowser" + "/open?url=" + Uri.encode(uri));
                Intent viewIntent = new Intent();
                viewIntent.setAction(Intent.ACTION_VIEW);
                viewIntent.setData(url);
                viewIntent.putExtras(appStart.getBundle());
                viewIntent.addFlags(appStart.getFlag());
                // When the browser package is absent, this returns false with a toast whatever
                // notExistToast says.
                if (AppUtil.isInstalled(context, "com.xh.responsebrowser")) {
                    ActivityUtil.startActivity(context, viewIntent);
                } else {
                    CustomToast.showToast("请安装响应浏览器");
                    return false;
                }
                // 直接返回，不记录应用活跃情况
                return true;
        }

        // The install check runs after the permission setup. A missing package returns false, and
        // the log and toast appear only when notExistToast is set.
        ApplicationInfo applicationInfo = ApplicationUtil.getApplicationInfo(pkg);
        if (applicationInfo == null) {
            if (notExistToast) {
                MyLog.i(TAG, "应用未安装:" + shortName + "(" + pkg + ")");
                CustomToast.showErrorToast("应用未安装!");
            }
            return false;
        }

        try {
            MyLog.i(TAG, "启动应用: " + shortName + "(" + pkg + ")");
            Intent intent;
            // This package gets a VIEW intent on a URI built from the session username, a class
            // name from the class model, and the student flag, bound to the package. It skips the
            // ignore-frequent-relaunch step below.
            if (PACKAGE_WZDICT.equals(pkg)) {
                String className = resolveWzdictClassName(ModelFactory.getClassModel().getAdminClasses(), ModelFactory.getClassModel().getClassList());
                Uri launchUri = buildWzdictLaunchUri(SessionData.getUsername(), className, ClientConfig.INSTANCE.isStudentClient());
                intent = new Intent(Intent.ACTION_VIEW, launchUri);
                intent.setPackage(pkg);
                intent.putExtras(appStart.getBundle());
                intent.addFlags(appStart.getFlag());
                ActivityUtil.startActivity(context, intent);
                // 更新应用使用次数
                AppUsagesManager.INSTANCE.updateAppHistory(new AppHistory(pkg, System.currentTimeMillis()));
                return true;
            }
            PackageManager packageManager = context.getPackageManager();
            // When no launch intent exists, the fallback is an implicit action named after the
            // package, such as com.example.launcher, bound to pkg. It is kept only if some
            // activity resolves it; otherwise intent stays null and the launch fails.
            intent = packageManager.getLaunchIntentForPackage(pkg);
            if (intent == null) {
                intent = new Intent(pkg + ".launcher");
                intent.setPackage(pkg);
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0); // 只有存在对应activity
                if (resolveInfoList.isEmpty()) {
                    intent = null;
                }
            }

            if (intent == null) {
                if (notExistToast) {
                    MyLog.e(TAG, "无法启动" + shortName + "(" + pkg + ")");
                    CustomToast.showErrorToast("无法启动" + shortName + "(" + pkg + ")");
                }
                return false;
            }
            // 华为设备上将应用加入忽略频繁重启列表
            if (SessionData.isStudentLauncher() && DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice() && !PolicyManager.getApplicationPolicyProxy().getIgnoreFrequentRelaunchAppList().contains(pkg)) {
                List<String> packageNameList = new ArrayList<>();
                packageNameList.add(pkg);
                PolicyManager.getApplicationPolicyProxy().addIgnoreFrequentRelaunchAppList(packageNameList);
            }
            // start bundle
            intent.putExtras(appStart.getBundle());
            // Flags from appStart are added to whatever flags the launch intent already carries.
            intent.addFlags(appStart.getFlag());
            ActivityUtil.startActivity(context, intent);
            // 更新应用使用次数
            AppUsagesManager.INSTANCE.updateAppHistory(new AppHistory(pkg, System.currentTimeMillis()));
            return true;
        } catch (Exception e) {
            // A failure while resolving or starting the intent is saved to the app error log and
            // returns false, with no toast.
            MyLog.saveAppErrorLog("打开应用报错: " + e);
            return false;
        }
    }

    /**
     * 打开应用, 用于打开对应数据的app,打开后直接展示对应内容
     * 一般需要跟随Data以及Package信息
     */
    public static boolean startAppLikeDataUri(Context context, AppStart appStart, boolean notExistToast) {
        // Applies the same permission and policy setup as the type 0/1 branch of
        // startAppLikeLauncher, whatever the program type, with no special-package rerouting. The
        // start is a VIEW intent on appStart's data URI bound to pkg, and appStart's flags are not
        // added to it.
        String pkg = appStart.getPackageName();
        String shortName = appStart.getAppName();
        if (pkg == null || pkg.isEmpty()) {
            MyLog.i(TAG, "应用信息:" + shortName + "(" + pkg + ")");
            CustomToast.showErrorToast("无法获取到应用启动信息!");
            return false;
        }
        try {
            {
                PackageInfo packageInfo = BaseApplication.Companion.getInstance().getPackageManager().getPackageInfo(pkg,
                        PackageManager.GET_PERMISSIONS);
                // 为应用申请运行时权限
                if (packageInfo != null) {
                    PolicyManager.getApplicationPolicyProxy()
                            .applyRuntimePermissions(pkg, Arrays.asList(packageInfo.requestedPermissions));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
            PolicyManager.getApplicationPolicyProxy().setEnableApplication(pkg);
            ApplicationInfo applicationInfo = getAppShortcut(pkg).getApplicationInfo();
            // targetSdkVersion <= 22 的应用加入运行时权限修复列表
            if (applicationInfo != null && applicationInfo.targetSdkVersion <= 22) {
                if (!PolicyManager.getApplicationPolicyProxy().getRuntimePermissionFixAppList().contains(pkg)) {
                    List<String> packageNameList = new ArrayList<>();
                    packageNameList.add(pkg);
                    PolicyManager.getApplicationPolicyProxy().addRuntimePermissionFixAppList(packageNameList);
                }
            }
        }
        getZalneRexBundle(appStart.getBundle());

        ApplicationInfo applicationInfo = ApplicationUtil.getApplicationInfo(pkg);
        if (applicationInfo == null) {
            if (notExistToast) {
                MyLog.i(TAG, "应用未安装:" + shortName + "(" + pkg + ")");
                CustomToast.showErrorToast("应用未安装!");
            }
            return false;
        }

        try {
            MyLog.i(TAG, "启动应用: " + shortName + "(" + pkg + ")");

            Uri uri = appStart.getDataUri();
            // A null data URI always logs, toasts and returns false, even when notExistToast is
            // off.
            if (uri == null) {
                MyLog.e(TAG, "无法启动" + shortName + "(" + pkg + ") uri = is null");
                CustomToast.showErrorToast("无法启动" + shortName + "(" + pkg + ")");
                return false;
            }

            // 华为设备上将应用加入忽略频繁重启列表
            if (SessionData.isStudentLauncher() && DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice() && !PolicyManager.getApplicationPolicyProxy().getIgnoreFrequentRelaunchAppList().contains(pkg)) {
                List<String> packageNameList = new ArrayList<>();
                packageNameList.add(pkg);
                PolicyManager.getApplicationPolicyProxy().addIgnoreFrequentRelaunchAppList(packageNameList);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri); // action + data
            intent.setPackage(pkg);
            intent.putExtras(appStart.getBundle());
            ActivityUtil.startActivity(context, intent);

            // 更新应用使用次数
            AppUsagesManager.INSTANCE.updateAppHistory(new AppHistory(pkg, System.currentTimeMillis()));

            return true;
        } catch (Exception e) {
            MyLog.saveAppErrorLog("打开应用报错: " + e);
            return false;
        }
    }

    /**
     * 打开特殊包名对应的应用
     */
    private static boolean startXhSpecialPackageApp(Context context, AppStart appStart, boolean notExistToast) {
        // pkg is a special name that StartSpecialPackageNameUtils maps to a real package and a
        // data URI. Permissions, policy lists, the install check and the intent target use the
        // real package. Logs, toasts and the usage record keep the special name.
        String pkg = appStart.getPackageName();
        String name = appStart.getAppName();
        if (pkg == null || pkg.isEmpty()) {
            MyLog.i(TAG, "应用信息:" + name + "(" + pkg + ")");
            CustomToast.showErrorToast("无法获取到应用启动信息!");
            return false;
        }
        // Every package-manager and policy call below uses this mapped package, not pkg.
        String originPackage = StartSpecialPackageNameUtils.INSTANCE.searchOriginPackage(pkg); // 原始package
        try {
            {
                PackageInfo packageInfo = BaseApplication.Companion.getInstance().getPackageManager().getPackageInfo(originPackage,
                        PackageManager.GET_PERMISSIONS);
                // 为应用申请运行时权限
                if (packageInfo != null) {
                    PolicyManager.getApplicationPolicyProxy()
                            .applyRuntimePermissions(originPackage, Arrays.asList(packageInfo.requestedPermissions));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice()) {
            PolicyManager.getApplicationPolicyProxy().setEnableApplication(originPackage);
            ApplicationInfo applicationInfo = getAppShortcut(originPackage).getApplicationInfo();
            // targetSdkVersion <= 22 的应用加入运行时权限修复列表
            if (applicationInfo != null && applicationInfo.targetSdkVersion <= 22) {
                if (!PolicyManager.getApplicationPolicyProxy().getRuntimePermissionFixAppList().contains(originPackage)) {
                    List<String> packageNameList = new ArrayList<>();
                    packageNameList.add(originPackage);
                    PolicyManager.getApplicationPolicyProxy().addRuntimePermissionFixAppList(packageNameList);
                }
            }
        }
        getZalneRexBundle(appStart.getBundle());

        ApplicationInfo applicationInfo = ApplicationUtil.getApplicationInfo(originPackage);
        if (applicationInfo == null) {
            if (notExistToast) {
                MyLog.i(TAG, "应用未安装:" + name + "(" + pkg + ")");
                CustomToast.showErrorToast("应用未安装!");
            }
            return false;
        }

        try { // change dataUri
            String originDataUri = StartSpecialPackageNameUtils.INSTANCE.searchOriginDataUri(pkg); // origin dataUri
            // An empty mapped data URI stops the launch with false. The error is always logged,
            // and the toast appears only when notExistToast is set.
            if (TextUtils.isEmpty(originDataUri)) {
                MyLog.e(TAG, "无法启动" + name + "(" + pkg + ")");
                if (notExistToast) {
                    CustomToast.showErrorToast("无法启动" + name + "(" + pkg + ")");
                }
                return false;
            }

            // 华为设备上将应用加入忽略频繁重启列表
            if (SessionData.isStudentLauncher() && DeviceSupportCompat.INSTANCE.isHuaWeiHEMSupportDevice() && !PolicyManager.getApplicationPolicyProxy().getIgnoreFrequentRelaunchAppList().contains(originPackage)) {
                List<String> packageNameList = new ArrayList<>();
                packageNameList.add(originPackage);
                PolicyManager.getApplicationPolicyProxy().addIgnoreFrequentRelaunchAppList(packageNameList);
            }

            MyLog.i(TAG, "启动应用: " + name + "(" + pkg + ")");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(originDataUri)); // action + data
            intent.setPackage(originPackage);
            intent.putExtras(appStart.getBundle());
            ActivityUtil.startActivity(context, intent);

            // 更新应用使用次数
            AppUsagesManager.INSTANCE.updateAppHistory(new AppHistory(pkg, System.currentTimeMillis()));

            return true;
        } catch (Exception e) {
            // Unlike the other launch methods, a failure here also shows a toast when
            // notExistToast is set.
            MyLog.saveAppErrorLog("打开应用报错: " + e);
            if (notExistToast) {
                CustomToast.showErrorToast("无法启动" + name + "(" + pkg + ")");
            }
            return false;
        }
    }

    public static boolean checkAppInstalledByCache(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Only a positive cached answer is accepted as is. A missing or not-installed entry is
        // rechecked through ApplicationUtil, and that result is not written back to the cache.
        AppShortcut appShortcut = AppShortcutCache.getShortcutCache(packageName);
        if (appShortcut != null && appShortcut.isInstalled()) {
            return true;
        }
        // 缓存可能没有及时更新
        return ApplicationUtil.isAppInstalled(packageName);
    }

    // 应用数据存储相关
    public static String[] getAppDbDataDir(String packageName) {
        // Four paths: databases and databases_sqlcrypt under the current school id, then the same
        // two under school 0. With BASE_PATH B, school 12 and package p, the first is
        // B/12/databases/p.
        return new String[] {
                getXHAppDataDir(SessionData.getSchoolId(), "databases", packageName),
                getXHAppDataDir(SessionData.getSchoolId(), "databases_sqlcrypt", packageName),
                getXHAppDataDir(0, "databases", packageName),
                getXHAppDataDir(0, "databases_sqlcrypt", packageName)
        };
    }

    public static String[] getAppFileDataDir(String packageName) {
        // filebases under the current school and under school 0, plus the package's folder under
        // Android/data and a folder named after the package at the storage root.
        return new String[] {
                getXHAppDataDir(SessionData.getSchoolId(), "filebases", packageName),
                getXHAppDataDir(0, "filebases", packageName),
                FileUtil.getSDCardRoot() + "/Android/data/" + packageName,
                FileUtil.getSDCardRoot() + "/" + packageName
        };
    }

    /**
     * Adds the databases, databases_sqlcrypt and filebases paths for each listed school id, then
     * the two external folders, the package folder directly under BASE_PATH, and getAppCacheDir.
     * School 0 is included only if it is in schoolIds. An id that does not parse as a long throws
     * NumberFormatException.
     */
    public static HashSet<String> getAppStorageFileSet(Set<String> schoolIds, String packageName) {
        HashSet<String> filePaths = new HashSet<>();
        for (String schoolId : schoolIds) {
            long sid = Long.parseLong(schoolId);
            filePaths.add(getXHAppDataDir(sid, "databases", packageName));
            filePaths.add(getXHAppDataDir(sid, "databases_sqlcrypt", packageName));
            filePaths.add(getXHAppDataDir(sid, "filebases", packageName));
        }
        filePaths.add(FileUtil.getSDCardRoot() + "/Android/data/" + packageName);
        filePaths.add(FileUtil.getSDCardRoot() + "/" + packageName);
        filePaths.add(getXHAppDataDir(packageName));
        filePaths.add(getAppCacheDir(packageName));
        return filePaths;
    }

    /**
     * 获取校海应用文件路径
     */
    public static String getXHAppDataDir(long schoolId, String dirName, String packageName) {
        // Layout is BASE_PATH/schoolId/dirName/packageName; for example, B/0/filebases/p for
        // school 0.
        return ZStringUtil.format("%s/%s/%s/%s", FilePath.BASE_PATH, schoolId, dirName, packageName);
    }

    /**
     * 获取校海应用文件路径
     */
    public static String getXHAppDataDir(String packageName) {
        // The package folder directly under BASE_PATH, with no school or directory level.
        return ZStringUtil.format("%s/%s", FilePath.BASE_PATH, packageName);
    }

    /**
     * 获取处于最顶端的应用包名
     */
    public static String getTopAppPkg() {
        // Reads a JSON object from StatisticsKeep.log in KEEP_DIR and returns its packageName
        // field. Returns null when the content is empty. Returns null too when reading or parsing
        // throws, or when the field is missing, since those exceptions land in the catch.
        try {
            String packageName = FileUtil
                    .readFromFile(FilePath.KEEP_DIR + "/" + "StatisticsKeep.log")
                    .toString();
            if (!TextUtils.isEmpty(packageName)) {
                return new JSONObject(packageName).getString("packageName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空应用数据(同步调用)
     */
    public static void clearAppData(String packageName, HashSet<String> dataPaths) {
        // A null set does nothing, including no provider notice. Any non-null set, even an empty
        // one, ends with notifyAppDataCleared. Only existing paths are deleted, through FileUtil's
        // command-based delete.
        if (null != dataPaths) {
            for (String dataPath : dataPaths) {
                if (FileUtil.exists(dataPath)) {
                    FileUtil.deleteFileByCmd(dataPath);
                }
            }
            ProviderUtil.notifyAppDataCleared(packageName);
        }
    }

    /**
     * 配置改变 需要设置新MODEL
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        // Replaces the shared profile so later makeIcon and getFullResIcon calls use the new
        // configuration. Bitmaps already in IconCache are left as they are.
        invariantDeviceProfile = new InvariantDeviceProfile();
    }

    /**
     * Filled lazily by getThirdPartyApps and replaced by onAppListChanged. volatile makes a set
     * assigned on one thread visible to the others.
     */
    private static volatile Set<String> thirdPartyApps;

    /**
     * Builds the string keys this class uses in CacheManager and IconCache.
     */
    private static class Key {
        private static String getAppUidKey(int uid) {
            return "am_uid_" + uid;
        }

        private static String defaultIconPkg() {
            // A fixed key that keeps the default logo apart from real package icons in IconCache.
            return "launcher.default.icon";
        }
    }

    /**
     * On first use, takes every package in the app model's third-party list without filtering by
     * type. Later calls return the stored set until onAppListChanged replaces it.
     */
    public static Set<String> getThirdPartyApps() {
        if (thirdPartyApps == null) {
            List<AppInfo> appInfoList = ModelFactory.getAppModel().getThirdPartyAppList();
            Set<String> packages = new HashSet<>();
            for (AppInfo appInfo : appInfoList) {
                packages.add(appInfo.getPackageName());
            }
            thirdPartyApps = packages;
        }
        return thirdPartyApps;
    }

    /**
     * Compares only the type 2 and 4 packages of the two lists. When those sets differ, the stored
     * set is replaced and an event carrying both sets is posted. For example, old {a} and new
     * {a,b} posts the event, while reordered lists with the same packages post nothing.
     */
    public static void onAppListChanged(final List<AppInfo> oldList, final List<AppInfo> newList) {
        Set<String> oldThirdPartyApps = filterThirdPartyApps(oldList);
        Set<String> newThirdPartyApps = filterThirdPartyApps(newList);
        if (!oldThirdPartyApps.equals(newThirdPartyApps)) {
            thirdPartyApps = newThirdPartyApps;
            EventBus.getDefault().post(new ThirdPartyAppListChangedEvent(oldThirdPartyApps, newThirdPartyApps));
        }
    }

    private static Set<String> filterThirdPartyApps(List<AppInfo> appInfoList) {
        Set<String> packages = new HashSet<>();
        // An empty list gives an empty set. A package listed twice appears once.
        for (AppInfo appInfo : appInfoList) {
            // 程序类型 2、4 为第三方应用
            if (appInfo.getProgramType() == 2 ||
                    appInfo.getProgramType() == 4) {
                packages.add(appInfo.getPackageName());
            }
        }
        return packages;
    }

    /**
     * 清空应用所有数据
     */
    public static void clearAllData(String packageName) {
        // Clears files, then databases, then the cache. When root is available, the cache step
        // runs pm clear, which removes all of the app's private data.
        clearAppFileData(packageName); // 清除应用文件存储
        clearAppDbData(packageName); // 清除数据库
        clearAppCacheData(packageName); // 清除应用缓存数据
    }

    /**
     * 清除指定目录
     */
    public static void clearAppDbData(String packageName) {
        // Deletes all four database paths, for the current school and school 0, through
        // FileUtil.deleteFile rather than the command-based delete that clearAppData uses.
        for (String path : getAppDbDataDir(packageName)) {
            FileUtil.deleteFile(path);
        }
    }

    /**
     * Deletes both school-scoped filebases folders and both external-storage folders.
     */
    public static void clearAppFileData(String packageName) {
        for (String path : getAppFileDataDir(packageName)) {
            FileUtil.deleteFile(path);
        }
    }

    public static void clearAppCacheData(String packageName) {
        // With root, pm clear runs only when the name matches the pattern; a null or non-matching
        // name is skipped without notice. Without root, the /data/data folder is deleted and the
        // app's process is killed.
        if (ZCommand.isRoot()) {
            // 仅对合法包名执行命令，防止命令注入
            if (packageName != null && packageName.matches("[A-Za-z0-9_.]+")) {
                ZCommand.execRootCmd("pm clear " + packageName);
            }
        } else {
            FileUtil.deleteFile(getAppCacheDir(packageName));
            AppUtil.killAppProcess(BaseApplication.Companion.getInstance(), packageName);
        }
    }

    public static String getAppCacheDir(String packageName) {
        // Built by plain concatenation, so p becomes /data/data/p, with no user id in the path.
        return "/data/data/" + packageName;
    }
}
