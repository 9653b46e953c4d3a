/*
 * Presenter for the out-login activity; it adds no behaviour to BasePresenter.
 */
package com.zalnerex.launcher.user.login.presenter.impl;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.user.login.presenter.IOutLoginPresenter;
import com.zalnerex.launcher.user.login.ui.IOutLoginView;

public class OutLoginPresenter extends BasePresenter<IOutLoginView> implements IOutLoginPresenter {
}
