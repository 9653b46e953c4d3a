// Stand-in for the maker's provider client library (com.zalnerex.provider): receives the provider's broadcasts.
package com.zalnerex.provider.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnerex.provider.constants.BroadcastAction;

/** Hands each broadcast of the shared provider to the callback set in CPVDManager. */
public class CPVDReceiver extends BroadcastReceiver {

    /** What an app may react to; each method does nothing unless overridden. */
    public static class BroadcastCallback {
        public void onResourceUpdate(String datacode) {
        }

        public void onAppCacheUpdate(String cacheKey) {
        }

        public void onLogoutLauncher(int code, String msg) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if (BroadcastAction.APP_CACHE_UPDATE.equals(action)) {
            CPVDStore.forget(intent.getStringExtra(BroadcastAction.EXTRA_CACHE_KEY));
        }
        BroadcastCallback callback = CPVDManager.getCallback();
        if (callback == null) {
            return;
        }
        switch (action) {
            case BroadcastAction.RESOURCE_UPDATE:
                callback.onResourceUpdate(intent.getStringExtra(BroadcastAction.EXTRA_DATA_CODE));
                break;
            case BroadcastAction.APP_CACHE_UPDATE:
                callback.onAppCacheUpdate(intent.getStringExtra(BroadcastAction.EXTRA_CACHE_KEY));
                break;
            case BroadcastAction.SESSION_FAILED:
                callback.onLogoutLauncher(intent.getIntExtra(BroadcastAction.EXTRA_CODE, 0),
                        intent.getStringExtra(BroadcastAction.EXTRA_MSG));
                break;
            default:
                break;
        }
    }
}
