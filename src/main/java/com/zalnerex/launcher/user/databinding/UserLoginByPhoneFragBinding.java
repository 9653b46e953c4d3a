package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_login_by_phone_frag: one field for each view with an id in that layout.
 */
public abstract class UserLoginByPhoneFragBinding extends ViewDataBinding {
  @NonNull
  public final Button loginByPhoneBtn;

  @NonNull
  public final TextView loginGetMobileCodeTv;

  @NonNull
  public final EditText loginMobileCodeEdt;

  @NonNull
  public final EditText loginPhoneEdt;

  protected UserLoginByPhoneFragBinding(Object _bindingComponent, View _root, int _localFieldCount, Button loginByPhoneBtn, TextView loginGetMobileCodeTv, EditText loginMobileCodeEdt, EditText loginPhoneEdt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginByPhoneBtn = loginByPhoneBtn;
    this.loginGetMobileCodeTv = loginGetMobileCodeTv;
    this.loginMobileCodeEdt = loginMobileCodeEdt;
    this.loginPhoneEdt = loginPhoneEdt;
  }

  @NonNull
  public static UserLoginByPhoneFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginByPhoneFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserLoginByPhoneFragBinding>inflateInternal(inflater, R.layout.user_login_by_phone_frag, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginByPhoneFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginByPhoneFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserLoginByPhoneFragBinding>inflateInternal(inflater, R.layout.user_login_by_phone_frag, null, false, component);
  }

  public static UserLoginByPhoneFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginByPhoneFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserLoginByPhoneFragBinding)bind(component, view, R.layout.user_login_by_phone_frag);
  }
}
