// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XHActivityUtil {
    /** Starts the activity class with the intent's extras (a new task when not from an activity). */
    public static void startActivity(Context context, Class<?> cls, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(context, cls);
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }
}
