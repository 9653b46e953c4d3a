/*
 * View contract for re-login: it supplies the requested package and the typed credentials, and
 * receives the app icon and name to display.
 */
package com.zalnerex.launcher.user.login.ui;

import android.graphics.Bitmap;

import com.zalnerex.launcher.common.base.BaseView;

public interface IReLoginView extends BaseView {
    /**
     * 获取请求的包名
     */
    String getRequestPackageName();

    /**
     * 设置应用图标
     */
    void showAppIcon(Bitmap icon);

    /**
     * 设置应用名称
     */
    void showAppName(String appName);

    /**
     * 获取用户名
     */
    String getAccountName();

    /**
     * 获取密码
     */
    String getPassword();
}
