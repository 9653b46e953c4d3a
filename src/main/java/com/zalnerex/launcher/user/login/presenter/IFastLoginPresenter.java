/*
 * Actions the quick-login screen calls on its presenter: show app details, show the stored
 * account, and log in.
 */
package com.zalnerex.launcher.user.login.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IFastLoginPresenter extends IBasePresenter {

    /**
     * 获取app信息
     */
    void getAppInfo();

    /**
     * 获取账户信息
     */
    void getAccountInfo();

    /**
     * 登录
     */
    void toLogin();

}
