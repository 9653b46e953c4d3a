package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_login_by_zscm_frag: one field for each view with an id in that layout.
 */
public abstract class UserLoginByZscmFragBinding extends ViewDataBinding {
  @NonNull
  public final Button loginByPhoneBtn;

  @NonNull
  public final EditText loginPasswordEdt;

  @NonNull
  public final EditText loginPhoneEdt;

  protected UserLoginByZscmFragBinding(Object _bindingComponent, View _root, int _localFieldCount, Button loginByPhoneBtn, EditText loginPasswordEdt, EditText loginPhoneEdt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginByPhoneBtn = loginByPhoneBtn;
    this.loginPasswordEdt = loginPasswordEdt;
    this.loginPhoneEdt = loginPhoneEdt;
  }

  @NonNull
  public static UserLoginByZscmFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginByZscmFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserLoginByZscmFragBinding>inflateInternal(inflater, R.layout.user_login_by_zscm_frag, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginByZscmFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginByZscmFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserLoginByZscmFragBinding>inflateInternal(inflater, R.layout.user_login_by_zscm_frag, null, false, component);
  }

  public static UserLoginByZscmFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginByZscmFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserLoginByZscmFragBinding)bind(component, view, R.layout.user_login_by_zscm_frag);
  }
}
