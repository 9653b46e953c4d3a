// Stand-in for the maker's provider client library (com.zalnerex.provider): the client's entry point.
package com.zalnerex.provider.core;

import android.content.Context;
import android.content.IntentFilter;

import com.zalnerex.provider.constants.BroadcastAction;

/** Holds the app's callback for the provider's broadcasts and the client's read cache. */
public final class CPVDManager {
    private static volatile CPVDReceiver.BroadcastCallback sCallback;
    private static CPVDReceiver sReceiver;

    private CPVDManager() {
    }

    /** Sets the callback and starts listening to the provider's broadcasts. */
    public static synchronized void setCallback(CPVDReceiver.BroadcastCallback callback) {
        sCallback = callback;
        if (sReceiver == null) {
            Context context = CPVDStore.appContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastAction.RESOURCE_UPDATE);
            filter.addAction(BroadcastAction.APP_CACHE_UPDATE);
            filter.addAction(BroadcastAction.SESSION_FAILED);
            sReceiver = new CPVDReceiver();
            context.registerReceiver(sReceiver, filter);
        }
    }

    static CPVDReceiver.BroadcastCallback getCallback() {
        return sCallback;
    }

    public static void clearAllCache() {
        CPVDStore.forgetAll();
    }
}
