/*
 * Bridges page JavaScript to the launcher. Each @JavascriptInterface method can be called from
 * script and passes its arguments unchanged to the JsCallback given at construction, while console
 * only writes the message to the log.
 */
package com.zalnerex.launcher.component.webview.js;

import android.webkit.JavascriptInterface;

import com.zalnerex.launcher.component.MyLog;

public class LauncherJs implements JsCallback {


    public static final String NAME = LauncherJs.class.getSimpleName();
    private final JsCallback callback;


    public LauncherJs(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    @Override
    public void finish() {
        callback.finish();
    }

    @JavascriptInterface
    @Override
    public void openCamera(int type) {
        callback.openCamera(type);
    }

    @JavascriptInterface
    @Override
    public void toLogin(String studentNo, String jwtToken) {
        callback.toLogin(studentNo, jwtToken);
    }

    /**
     * Lets script write to MyLog, with each message prefixed by "LauncherJs: " under the "[Lc]::"
     * tag.
     */
    @JavascriptInterface
    public void console(String msg) {
        MyLog.i("[Lc]::", "LauncherJs: " + msg);
    }
}
