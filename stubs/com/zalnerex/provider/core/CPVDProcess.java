// Stand-in for the maker's provider client library (com.zalnerex.provider): broadcasts to the platform's apps.
package com.zalnerex.provider.core;

import android.content.Context;
import android.content.Intent;

import com.zalnerex.provider.constants.BroadcastAction;

/** Tells the platform's apps (this one included) about sessions and resource changes. */
public final class CPVDProcess {
    /** Code carried by a session-failed broadcast. */
    public static final int CODE_SESSION_FAILED = 401;

    private CPVDProcess() {
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    public static void resourceUpdate(Context context, String dataPrefix, String dataCode) {
        sendBroadcast(context, new Intent(BroadcastAction.RESOURCE_UPDATE)
                .putExtra(BroadcastAction.EXTRA_DATA_PREFIX, dataPrefix)
                .putExtra(BroadcastAction.EXTRA_DATA_CODE, dataCode));
    }

    public static void sessionFailed(Context context) {
        sendBroadcast(context, new Intent(BroadcastAction.SESSION_FAILED)
                .putExtra(BroadcastAction.EXTRA_CODE, CODE_SESSION_FAILED)
                .putExtra(BroadcastAction.EXTRA_MSG, "session failed"));
    }

    public static void reSetSessionSuccess(Context context) {
        sendBroadcast(context, new Intent(BroadcastAction.SESSION_RESET_SUCCESS));
    }
}
