package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.login.LoginByAccountViewModel;

/**
 * Binding base for R.layout.user_login_by_account_frag: one field for each view with an id in that layout.
 */
public abstract class UserLoginByAccountFragBinding extends ViewDataBinding {
  @NonNull
  public final EditText loginAccountEdt;

  @NonNull
  public final Button loginByAccountBtn;

  @NonNull
  public final TextView loginForgetPwdTv;

  @NonNull
  public final EditText loginPasswordEdt;

  @NonNull
  public final ImageView loginPointIv;

  @NonNull
  public final ImageView loginQrScannerIv;

  @NonNull
  public final ImageView loginShowPasswordIv;

  @NonNull
  public final TextView loginTipTv;

  @Bindable
  protected LoginByAccountViewModel mViewModel;

  protected UserLoginByAccountFragBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText loginAccountEdt, Button loginByAccountBtn, TextView loginForgetPwdTv, EditText loginPasswordEdt, ImageView loginPointIv, ImageView loginQrScannerIv, ImageView loginShowPasswordIv, TextView loginTipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginAccountEdt = loginAccountEdt;
    this.loginByAccountBtn = loginByAccountBtn;
    this.loginForgetPwdTv = loginForgetPwdTv;
    this.loginPasswordEdt = loginPasswordEdt;
    this.loginPointIv = loginPointIv;
    this.loginQrScannerIv = loginQrScannerIv;
    this.loginShowPasswordIv = loginShowPasswordIv;
    this.loginTipTv = loginTipTv;
  }

  public abstract void setViewModel(@Nullable LoginByAccountViewModel viewModel);

  @Nullable
  public LoginByAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserLoginByAccountFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginByAccountFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserLoginByAccountFragBinding>inflateInternal(inflater, R.layout.user_login_by_account_frag, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginByAccountFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginByAccountFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserLoginByAccountFragBinding>inflateInternal(inflater, R.layout.user_login_by_account_frag, null, false, component);
  }

  public static UserLoginByAccountFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginByAccountFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserLoginByAccountFragBinding)bind(component, view, R.layout.user_login_by_account_frag);
  }
}
