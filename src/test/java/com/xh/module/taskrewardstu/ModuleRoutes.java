package com.xh.module.taskrewardstu;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

import org.robolectric.RuntimeEnvironment;

/**
 * ARouter finds its route classes by scanning the APK's dex files and keeps their names in its
 * cache; Robolectric has no dex files, so a test lays that cache as ARouter leaves it after its
 * first scan on a device: ARouter's own routes and the module's.
 */
public final class ModuleRoutes {
    private ModuleRoutes() {
    }

    public static void seedRouteCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, 0).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$taskrewardstu",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$taskrewardstu")))
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit();
    }
}
