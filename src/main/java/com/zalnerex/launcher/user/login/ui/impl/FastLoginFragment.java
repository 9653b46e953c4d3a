/*
 * Quick-login screen, shown when the session still holds credentials. newInstance stores the
 * requesting package in the arguments, and getRequestPackageName reads it back for the presenter.
 * initView binds the widgets first and only then asks the presenter for app and account info,
 * because those calls write straight into the bound views. The login button hands off to
 * FastLoginPresenter.toLogin.
 */
package com.zalnerex.launcher.user.login.ui.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.login.presenter.impl.FastLoginPresenter;
import com.zalnerex.launcher.user.login.ui.IFastLoginView;
import com.zaze.utils.ZOnClickHelper;

public class FastLoginFragment extends
        BaseFragment<IFastLoginView, FastLoginPresenter> implements
        IFastLoginView {

    ImageView fastLoginAppIconIv;
    TextView fastLoginAppNameTv;
    TextView fastLoginSchoolTv;
    TextView fastLoginUsernameTv;
    Button fastLoginBtn;

    /**
     * Use this factory rather than the constructor, since getRequestPackageName reads the
     * packageName argument set here and getArguments() is null without it.
     */
    public static FastLoginFragment newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        FastLoginFragment fragment = new FastLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_fast_login;
    }

    @Override
    public void initView() {
        fastLoginAppIconIv = (ImageView) mRootView.findViewById(R.id.fast_login_app_icon_iv);
        fastLoginAppNameTv = (TextView) mRootView.findViewById(R.id.fast_login_app_name_tv);
        fastLoginSchoolTv = (TextView) mRootView.findViewById(R.id.fast_login_school_tv);
        fastLoginUsernameTv = (TextView) mRootView.findViewById(R.id.fast_login_username_tv);
        fastLoginBtn = (Button) mRootView.findViewById(R.id.fast_login_btn);
        // The click only delegates to the presenter, which takes credentials from session data,
        // not from this screen.
        ZOnClickHelper.setOnClickListener(fastLoginBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toLogin();
            }
        });

        // Must come after the findViewById calls, since the presenter calls show methods that use
        // these fields.
        presenter.getAppInfo();
        presenter.getAccountInfo();
    }

    @Override
    public FastLoginPresenter initPresenter() {
        return new FastLoginPresenter();
    }


    @Override
    protected boolean isNeedHeadView() {
        // No header view here; OutLoginActivity sets the title bar itself.
        return false;
    }

    @Override
    public String getRequestPackageName() {
        return getArguments().getString("packageName");
    }

    @Override
    public void showAppIcon(Bitmap icon) {
        // Unlike ReLoginFragment, a null icon is passed on and clears the image.
        fastLoginAppIconIv.setImageBitmap(icon);
    }

    @Override
    public void showAppName(String appName) {
        // null2Length0 wraps each text setter's value before it reaches setText.
        fastLoginAppNameTv.setText(XHStringUtil.null2Length0(appName));
    }

    @Override
    public void showSchoolName(String schoolName) {
        fastLoginSchoolTv.setText(XHStringUtil.null2Length0(schoolName));
    }

    @Override
    public void showUsername(String username) {
        fastLoginUsernameTv.setText(XHStringUtil.null2Length0(username));
    }
}
