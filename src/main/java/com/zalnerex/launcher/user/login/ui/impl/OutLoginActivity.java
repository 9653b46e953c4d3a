/*
 * Hosts the login screen opened for another app's package. Each time fragments resume, it picks
 * what fills out_login_frame. It uses ReLoginFragment when the session lacks an account name or
 * password and FastLoginFragment otherwise, and either one gets the package name from the
 * key_PACKAGE_NAME extra. The instanceof checks keep a fragment of the right type already on
 * screen instead of rebuilding it.
 */
package com.zalnerex.launcher.user.login.ui.impl;

import androidx.fragment.app.FragmentTransaction;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseActivity;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.login.presenter.impl.OutLoginPresenter;
import com.zalnerex.launcher.user.login.ui.IOutLoginView;

public class OutLoginActivity extends BaseActivity<IOutLoginView, OutLoginPresenter> implements IOutLoginView {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_out_login;
    }

    @Override
    public void initView() {
        // Back action, a cancel label on the left and the re-login title.
        getMHeadWidget()
                .setBackListener()
                .setLeftText(R.string.cancel)
                .setTitleText(R.string.title_re_login);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String packageName = getIntent().getStringExtra("key_PACKAGE_NAME");
        // Checked on every resume, so credentials saved or cleared while away switch which
        // fragment is shown.
        if (XHStringUtil.isEmpty(SessionData.getAccountName())
                || XHStringUtil.isEmpty(SessionData.getPassword())) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.out_login_frame) instanceof ReLoginFragment)) {
                transaction.replace(R.id.out_login_frame, ReLoginFragment.newInstance(packageName));
            }
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.out_login_frame) instanceof FastLoginFragment)) {
            transaction.replace(R.id.out_login_frame, FastLoginFragment.newInstance(packageName));
        }
        // Committed even when nothing was replaced; the transaction is then empty.
        transaction.commit();
    }

    @Override
    public OutLoginPresenter initPresenter() {
        return new OutLoginPresenter();
    }
}
