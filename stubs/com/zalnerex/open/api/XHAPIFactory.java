// Stand-in for the maker's open SDK (com.zalnerex.open): makes the platform API object.
package com.zalnerex.open.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnerex.open.msg.SendMessageToXH;

public final class XHAPIFactory {
    /** Action of the broadcast that carries an answer to the asking app. */
    public static final String ACTION_RESP = "com.zalnerex.open.action.RESP";

    private XHAPIFactory() {
    }

    public static IXHAPI createXHAPI(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return resp -> {
            if (resp.getTargetApp() == null || resp.getTargetApp().isEmpty()) {
                return false;
            }
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            app.sendBroadcast(new Intent(ACTION_RESP).setPackage(resp.getTargetApp()).putExtras(extras));
            return true;
        };
    }
}
