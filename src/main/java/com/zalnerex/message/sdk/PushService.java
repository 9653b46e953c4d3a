/*
 * Service that accepts no binding, because onBind always returns null to callers.
 */
package com.zalnerex.message.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@Deprecated
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
