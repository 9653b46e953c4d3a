package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_login_act: one field for each view with an id in that layout.
 */
public abstract class UserLoginActBinding extends ViewDataBinding {
  @NonNull
  public final View loginAView;

  @NonNull
  public final View loginBView;

  @NonNull
  public final Button loginDebugBtn;

  @NonNull
  public final FrameLayout loginInputLayout;

  @NonNull
  public final ImageView loginLogoIv;

  @NonNull
  public final TextView loginNetCheckTv;

  @NonNull
  public final Button loginSwitchLineBtn;

  @NonNull
  public final TextView loginUserAgreementTv;

  @NonNull
  public final TextView loginVersionTv;

  @NonNull
  public final TextView loginWifiTv;

  protected UserLoginActBinding(Object _bindingComponent, View _root, int _localFieldCount, View loginAView, View loginBView, Button loginDebugBtn, FrameLayout loginInputLayout, ImageView loginLogoIv, TextView loginNetCheckTv, Button loginSwitchLineBtn, TextView loginUserAgreementTv, TextView loginVersionTv, TextView loginWifiTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginAView = loginAView;
    this.loginBView = loginBView;
    this.loginDebugBtn = loginDebugBtn;
    this.loginInputLayout = loginInputLayout;
    this.loginLogoIv = loginLogoIv;
    this.loginNetCheckTv = loginNetCheckTv;
    this.loginSwitchLineBtn = loginSwitchLineBtn;
    this.loginUserAgreementTv = loginUserAgreementTv;
    this.loginVersionTv = loginVersionTv;
    this.loginWifiTv = loginWifiTv;
  }

  @NonNull
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserLoginActBinding>inflateInternal(inflater, R.layout.user_login_act, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserLoginActBinding>inflateInternal(inflater, R.layout.user_login_act, null, false, component);
  }

  public static UserLoginActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginActBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserLoginActBinding)bind(component, view, R.layout.user_login_act);
  }
}
