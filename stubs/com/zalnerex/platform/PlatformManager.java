// Stand-in for the maker's platform library (com.zalnerex.platform): platform-wide actions.
package com.zalnerex.platform;

import android.content.Context;
import android.content.Intent;

import com.zalnerex.provider.core.CPVDStore;

public final class PlatformManager {
    public static final String ACTION_EXIT = "com.zalnerex.platform.action.exit";

    private PlatformManager() {
    }

    /** Tells the platform's apps that the user left the platform. */
    public static void exit(Context context) {
        context.sendBroadcast(new Intent(ACTION_EXIT));
    }

    /** An app's data was cleared: drops the per-user records (app, messages, app lock) kept for it. */
    public static void clearAppData(Context context, String packageName) {
        for (String key : CPVDStore.keys(context, "")) {
            if (key.endsWith("/" + packageName)
                    && (key.startsWith("app/") || key.startsWith("message/") || key.startsWith("applock/"))) {
                CPVDStore.remove(context, key);
            }
        }
    }
}
