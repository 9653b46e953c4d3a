package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_my_qrcode_act: one field for each view with an id in that layout.
 */
public abstract class UserMyQrcodeActBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountNameTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView userAvatarIv;

  @NonNull
  public final ImageView userQrcodeIv;

  protected UserMyQrcodeActBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView accountNameTv, Toolbar toolbar, TextView tvTitle, ImageView userAvatarIv, ImageView userQrcodeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameTv = accountNameTv;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.userAvatarIv = userAvatarIv;
    this.userQrcodeIv = userQrcodeIv;
  }

  @NonNull
  public static UserMyQrcodeActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyQrcodeActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserMyQrcodeActBinding>inflateInternal(inflater, R.layout.user_my_qrcode_act, root, attachToRoot, component);
  }

  @NonNull
  public static UserMyQrcodeActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyQrcodeActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserMyQrcodeActBinding>inflateInternal(inflater, R.layout.user_my_qrcode_act, null, false, component);
  }

  public static UserMyQrcodeActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMyQrcodeActBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserMyQrcodeActBinding)bind(component, view, R.layout.user_my_qrcode_act);
  }
}
