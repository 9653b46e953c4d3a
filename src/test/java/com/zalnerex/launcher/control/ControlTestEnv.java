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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Method;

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
        String url = backEnd.url();
        // as WelcomeViewModel.loadHistoryNetworkLine applies the saved line
        Configuration.setHttpUrlArray(new String[]{url.substring(0, url.length() - 1)});
        UrlCache.setHttpUrl("");
    }
}
