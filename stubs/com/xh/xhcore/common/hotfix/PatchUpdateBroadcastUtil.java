// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.hotfix;

import android.content.Context;
import android.content.Intent;

/** Tells an application that its hot-fix patch information changed. */
public class PatchUpdateBroadcastUtil {
    public static final String ACTION_PATCH_UPDATE = "com.xh.xhcore.action.PATCH_UPDATE";

    public static void send(Context context, String packageName) {
        if (context == null || packageName == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_PATCH_UPDATE).setPackage(packageName)
                .putExtra("packageName", packageName));
    }
}
