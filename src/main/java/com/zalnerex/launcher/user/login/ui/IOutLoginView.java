/*
 * View contract for the out-login activity, adding nothing to BaseView.
 */
package com.zalnerex.launcher.user.login.ui;

import com.zalnerex.launcher.common.base.BaseView;

public interface IOutLoginView extends BaseView {
}
