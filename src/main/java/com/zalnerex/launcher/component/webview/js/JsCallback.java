/*
 * Declares the actions a web page can ask the launcher to perform.
 */
package com.zalnerex.launcher.component.webview.js;

public interface JsCallback {
    void finish();

    void openCamera(int type);

    void toLogin(String studentNo, String jwtToken);
}
