/*
 * Turns the Knox license broadcast into an EventBus event: onReceive reads the boolean
 * license_state extra, false when absent, and posts it as a LicenseEvent on the default bus.
 */
package com.zalnerex.launcher.common.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnerex.launcher.common.event.LicenseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Knox 授权广播接收器
 */

public class LicenseReceiver extends BroadcastReceiver {
    public static String KNOX_LICENSE_ACTION = "com.zalnerex.mdm.Knox";
    public static String KNOX_LICENSE_STATE = "license_state";

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new LicenseEvent(intent.getBooleanExtra(KNOX_LICENSE_STATE, false)));
    }
}
