/*
 * Re-login screen where the user types credentials for the requesting app. newInstance stores the
 * package name in the arguments for getRequestPackageName. initView binds the widgets, routes the
 * login button to ReLoginPresenter.toLogin, and then requests app info. The presenter reads the
 * account name and password through getAccountName and getPassword at click time, so they reflect
 * the fields' current text.
 */
package com.zalnerex.launcher.user.login.ui.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.login.presenter.impl.ReLoginPresenter;
import com.zalnerex.launcher.user.login.ui.IReLoginView;
import com.zaze.utils.ZOnClickHelper;

import java.util.Locale;

public class ReLoginFragment extends BaseFragment<IReLoginView, ReLoginPresenter>
        implements IReLoginView {
    ImageView reLoginAppIconIv;
    TextView reLoginAppNameTv;
    ImageView reLoginUsernameClearIv;
    EditText reLoginUsernameEt;
    ImageView reLoginPasswordShowIv;
    EditText reLoginPasswordEt;
    Button reLoginBtn;

    /**
     * Use this factory so the packageName argument that getRequestPackageName reads is present.
     */
    public static ReLoginFragment newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        ReLoginFragment fragment = new ReLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_re_login;
    }

    @Override
    public void initView() {
        reLoginAppIconIv = (ImageView) mRootView.findViewById(R.id.re_login_app_icon_iv);
        reLoginAppNameTv = (TextView) mRootView.findViewById(R.id.re_login_app_name_tv);
        reLoginUsernameClearIv = (ImageView) mRootView.findViewById(R.id.re_login_username_clear_iv);
        reLoginUsernameEt = (EditText) mRootView.findViewById(R.id.re_login_username_et);
        reLoginPasswordShowIv = (ImageView) mRootView.findViewById(R.id.re_login_password_show_iv);
        reLoginPasswordEt = (EditText) mRootView.findViewById(R.id.re_login_password_et);
        reLoginBtn = (Button) mRootView.findViewById(R.id.re_login_btn);
        ZOnClickHelper.setOnClickListener(reLoginBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toLogin();
            }
        });
        // Runs after binding so showAppIcon and showAppName find their views.
        presenter.getAppInfo();
    }

    @Override
    public ReLoginPresenter initPresenter() {
        return new ReLoginPresenter();
    }


    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public String getRequestPackageName() {
        // Reads the argument set by newInstance; a fragment created another way has no arguments.
        return getArguments().getString("packageName");
    }

    @Override
    public void showAppIcon(Bitmap icon) {
        // A null icon leaves whatever image the layout already shows.
        if (icon != null) {
            reLoginAppIconIv.setImageBitmap(icon);
        }
    }

    @Override
    public void showAppName(String appName) {
        reLoginAppNameTv.setText(XHStringUtil.null2Length0(appName));
    }

    @Override
    public String getAccountName() {
        // Trims and lowercases with Locale.ROOT so the result does not depend on device language;
        // e.g. " Alice " becomes "alice".
        return reLoginUsernameEt.getText().toString().trim().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getPassword() {
        // Only surrounding whitespace is removed and case is kept; e.g. " Pw1 " becomes "Pw1".
        return reLoginPasswordEt.getText().toString().trim();
    }
}
