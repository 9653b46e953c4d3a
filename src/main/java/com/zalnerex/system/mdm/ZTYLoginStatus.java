package com.zalnerex.system.mdm;

import android.content.Context;
import android.content.Intent;

/**
 * The launcher's login state as the MDM app (智通云) is told of it: kept here and broadcast to the
 * MDM app once the service has been bound.
 */
public final class ZTYLoginStatus {

    public static final String ACTION_LOGIN_STATUS = "com.zalnerex.system.mdm.action.ZTY_LOGIN_STATUS";
    public static final String EXTRA_LOGIN = "login";

    private static volatile boolean sLogin;

    private ZTYLoginStatus() {
    }

    public static boolean isLogin() {
        return sLogin;
    }

    public static void updateZTYLoginStatus(boolean login) {
        sLogin = login;
        Context context = MdmServiceManager.getContext();
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_LOGIN_STATUS).putExtra(EXTRA_LOGIN, login));
        }
    }
}
