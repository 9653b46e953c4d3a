package com.xh.module.taskrewardstu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.android.arouter.utils.Consts;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.http.XHMicroServer;
import com.zalnerex.launcher.backend.RestBackEnd;
import com.zalnerex.provider.constants.AuthorityUris;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.provider.host.SharedDataProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The task-reward service (server SA101021) on the REST stand-in, with student 42 signed in. A test
 * class extends it to have it as backEnd, started before each test and closed after it.
 */
public abstract class ModuleBackEnd {
    public static final String BASE = "/task-reward-stu";

    protected RestBackEnd backEnd;

    @Before
    public void startBackEnd() throws IOException {
        backEnd = start();
    }

    @After
    public void closeBackEnd() throws IOException {
        backEnd.close();
    }

    /** The same, with the module started (TaskRewardStuManager.init) after the back end. */
    public abstract static class WithModule extends ModuleBackEnd {
        @Before
        public void startModule() {
            TaskRewardStuManager.get().init(RuntimeEnvironment.getApplication(), false, true);
        }
    }

    public static RestBackEnd start() throws IOException {
        RestBackEnd backEnd = new RestBackEnd().start();
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SharedDataProvider.class, AuthorityUris.DATA_AUTHORITY);
        CPVDUser user = new CPVDUser();
        user.setUserId(42);
        user.setAccessToken("tok-42");
        CPVDUserData.saveUser(RuntimeEnvironment.getApplication(), user);
        final String url = backEnd.url();
        XHAppConfigProxy.getInstance().init(new BaseXHAppConfig() {
            @Override
            public Map<String, String> getMicroServerDefaultMap() {
                return Collections.singletonMap("SA101021", url);
            }
        });
        XHMicroServer.getInstance().clearMicroServerMemoryCache();
        seedRouteCache();
        return backEnd;
    }

    /**
     * ARouter finds its route classes by scanning the APK's dex files and keeps their names in its
     * cache; Robolectric has no dex files, so the cache is laid as ARouter leaves it after its first
     * scan on a device: ARouter's own routes and the module's. (ARouter reads it once per JVM, at
     * its first init, so every test of the module lays it.)
     */
    public static void seedRouteCache() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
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

    /**
     * ARouter keeps the Application of its first init in the JVM and starts routed screens from it;
     * the module's start (TaskRewardStuManager.init) followed by this lets it start them from this
     * test's Application.
     */
    public static void routeFromThisApplication() throws ReflectiveOperationException {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done holds (or about 4 s pass). */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The requests received for method and path (no query), oldest first. */
    public static java.util.List<RecordedRequest> requests(RestBackEnd backEnd, String method, String path) {
        java.util.List<RecordedRequest> found = new java.util.ArrayList<>();
        for (RecordedRequest r : backEnd.requests()) {
            if (r.getMethod().equals(method) && r.getRequestUrl().encodedPath().equals(path)) {
                found.add(r);
            }
        }
        return found;
    }
}
