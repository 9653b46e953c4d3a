package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_login_mode_frag: one field for each view with an id in that layout.
 */
public abstract class UserLoginModeFragBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loginModeContentLayout;

  @NonNull
  public final RecyclerView loginModeSwitchView;

  protected UserLoginModeFragBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout loginModeContentLayout, RecyclerView loginModeSwitchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginModeContentLayout = loginModeContentLayout;
    this.loginModeSwitchView = loginModeSwitchView;
  }

  @NonNull
  public static UserLoginModeFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginModeFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserLoginModeFragBinding>inflateInternal(inflater, R.layout.user_login_mode_frag, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginModeFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginModeFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserLoginModeFragBinding>inflateInternal(inflater, R.layout.user_login_mode_frag, null, false, component);
  }

  public static UserLoginModeFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginModeFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserLoginModeFragBinding)bind(component, view, R.layout.user_login_mode_frag);
  }
}
