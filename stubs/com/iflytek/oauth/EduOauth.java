// Stand-in for the iFlytek EduOauth sign-in SDK (com.iflytek.oauth, served by no registry): records each sign-in asked for; answers only what a test or try gives.
package com.iflytek.oauth;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** No sign-in page exists here: a request waits until answer() is called with the SDK's JSON reply. */
public final class EduOauth {
    private static final EduOauth INSTANCE = new EduOauth();
    private final List<IUIListener> pending = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private EduOauth() {
    }

    public static EduOauth getInstance() {
        return INSTANCE;
    }

    public synchronized void loginH5(Activity activity, IUIListener listener) {
        String request = "loginH5 from " + (activity == null ? "null" : activity.getClass().getName());
        requests.add(request);
        pending.add(listener);
        Log.i("EduOauth", request);
    }

    /** What was asked, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Answers the oldest waiting sign-in: success with the data, or failure; false when none waits. */
    public boolean answer(boolean success, String data) {
        IUIListener listener;
        synchronized (this) {
            if (pending.isEmpty()) {
                return false;
            }
            listener = pending.remove(0);
        }
        if (success) {
            listener.onLoginComplete(data);
        } else {
            listener.onLoginFailed(data);
        }
        return true;
    }
}
