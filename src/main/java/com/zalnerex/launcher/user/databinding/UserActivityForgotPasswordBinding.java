package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_activity_forgot_password: one field for each view with an id in that layout.
 */
public abstract class UserActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout userForgotPasswordFragment;

  @NonNull
  public final Toolbar userForgotPasswordToolbar;

  protected UserActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, FrameLayout userForgotPasswordFragment, Toolbar userForgotPasswordToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.userForgotPasswordFragment = userForgotPasswordFragment;
    this.userForgotPasswordToolbar = userForgotPasswordToolbar;
  }

  @NonNull
  public static UserActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.user_activity_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.user_activity_forgot_password, null, false, component);
  }

  public static UserActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserActivityForgotPasswordBinding)bind(component, view, R.layout.user_activity_forgot_password);
  }
}
