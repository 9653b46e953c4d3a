/*
 * Actions the re-login screen calls: show the requesting app's details and log in.
 */
package com.zalnerex.launcher.user.login.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IReLoginPresenter extends IBasePresenter {

    /**
     * 获取app信息
     */
    void getAppInfo();

    /**
     * 登录
     */
    void toLogin();
}
