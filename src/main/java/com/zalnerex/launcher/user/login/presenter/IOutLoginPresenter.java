/*
 * Presenter contract for the out-login screen, adding nothing to IBasePresenter.
 */
package com.zalnerex.launcher.user.login.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IOutLoginPresenter extends IBasePresenter {
}
