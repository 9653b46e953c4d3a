// Stand-in for the maker's service library (com.zalnerex.service): tells the platform's apps that a time control changed.
package com.zalnerex.service.control.time;

import android.content.Context;
import android.content.Intent;

import com.zalnerex.service.control.ControlActions;

public final class TimeControlManager {
    private TimeControlManager() {
    }

    /** packageName null: the change concerns every app. */
    public static void notifyTimeControlChanged(Context context, String controlType, String packageName) {
        context.sendBroadcast(new Intent(ControlActions.TIME_CONTROL_CHANGED)
                .putExtra(ControlActions.EXTRA_CONTROL_TYPE, controlType)
                .putExtra(ControlActions.EXTRA_PACKAGE_NAME, packageName));
    }
}
