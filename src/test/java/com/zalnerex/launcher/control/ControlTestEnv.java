package com.zalnerex.launcher.control;

import com.zalnerex.launcher.LauncherStartTest;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;

import com.zalnerex.launcher.BuildConfig;
import com.zalnerex.launcher.backend.RestBackEnd;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.cache.UrlCache;
import com.zalnerex.mdmservice.MdmStandInService;
import com.xh.xhcore.common.data.XmData;
import com.zalnerex.launcher.data.util.ProviderUtil;
import com.zalnerex.provider.core.dto.CPVDUser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Method;
import com.zalnerex.launcher.control.v2.ui.ControlV2Activity;
import com.zalnerex.launcher.router.ZRouter;
import org.robolectric.Robolectric;
import java.util.function.BooleanSupplier;
import java.time.Duration;
import android.os.Looper;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

/** The program as the control tests need it: its Application over the MDM stand-in, a signed-in user, the back end's line. */
final class ControlTestEnv {
    private ControlTestEnv() {
    }

    static Application launcher() throws Exception {
        LauncherStartTest.deviceWithMdmService();
        return RuntimeEnvironment.getApplication();
    }

    /** The account that a login saves, and the back end as the saved network line. */
    static void signedIn(RestBackEnd backEnd, long userId, int userType) {
        Account account = new Account();
        account.setUserId(userId);
        account.setUserType(userType);
        account.setSchoolId(3);
        account.setAccessToken("tok-" + userId);
        ModelFactory.getAccountModel().saveLatelyAccount(account);
        SessionData.INSTANCE.setAccountCache(account);
        // as LoginUtil hands the user to the core library
        CPVDUser user = new CPVDUser();
        user.setUserId(userId);
        user.setUserType(userType);
        user.setSchoolId(3);
        user.setLoginStatus(1);
        user.setMicroServerArray(Configuration.microServerArray());
        XmData.setUser(user);
        ProviderUtil.saveUser(user);
        String url = backEnd.url();
        // as WelcomeViewModel.loadHistoryNetworkLine applies the saved line
        Configuration.setHttpUrlArray(new String[]{url.substring(0, url.length() - 1)});
        UrlCache.setHttpUrl("");
    }

    /** Runs the main looper until done holds (the back end answers on other threads), at most 4 s. */
    static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The teacher opens the second form by its route ("/control/v2/main"). */
    static ControlV2Activity openControlV2(Application app) {
        ZRouter.build("/control/v2/main").navigate(app);
        return Robolectric.buildActivity(ControlV2Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Teacher 7 of school 3 signs in and opens the second form on the student tab of class 31
     * (三年级2班), whose members are as given; returns when its rows are shown.
     */
    static ControlV2Activity studentTab(Application app, RestBackEnd backEnd, String members, int rows) throws InterruptedException {
        backEnd.answer("GET", "/api/v1/users/7/classes/teaching", 200, "[{\"clazzId\":31,\"clazzName\":\"三年级2班\"}]")
                .answer("GET", "/api/v1/platform/users/3/31/members", 200, members);
        signedIn(backEnd, 7, 2);
        ControlV2Activity main = openControlV2(app);
        awaitMain(() -> main.findViewById(R.id.segmentGroup) != null && ((RadioGroup) main.findViewById(R.id.segmentGroup)).getChildCount() == 2);
        ((RadioGroup) main.findViewById(R.id.segmentGroup)).getChildAt(1).performClick();
        awaitMain(() -> main.findViewById(R.id.rvStudent) != null && ((RecyclerView) main.findViewById(R.id.rvStudent)).getChildCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }
}
