package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.home.AppUpdateHost;
import com.zalnerex.launcher.platform.R;
import com.zalnerex.launcher.theme.widgets.TintTextView;

public abstract class HomeAppCardItem1x2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView appCardLockIv;

  @NonNull
  public final ImageView appCardLogoIv;

  @NonNull
  public final TextView appCardMessageTv;

  @NonNull
  public final TintTextView appCardNameTv;

  @NonNull
  public final TextView appCardTypeTv;

  @NonNull
  public final AppUpdateHost appCardUpdateHost;

  protected HomeAppCardItem1x2Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount,
      @NonNull ImageView appCardLockIv,
      @NonNull ImageView appCardLogoIv,
      @NonNull TextView appCardMessageTv,
      @NonNull TintTextView appCardNameTv,
      @NonNull TextView appCardTypeTv,
      @NonNull AppUpdateHost appCardUpdateHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCardLockIv = appCardLockIv;
    this.appCardLogoIv = appCardLogoIv;
    this.appCardMessageTv = appCardMessageTv;
    this.appCardNameTv = appCardNameTv;
    this.appCardTypeTv = appCardTypeTv;
    this.appCardUpdateHost = appCardUpdateHost;
  }

  @NonNull
  public static HomeAppCardItem1x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeAppCardItem1x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeAppCardItem1x2Binding>inflateInternal(inflater, R.layout.home_app_card_item_1x2, root, attachToRoot, component);
  }

  @NonNull
  public static HomeAppCardItem1x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeAppCardItem1x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeAppCardItem1x2Binding>inflateInternal(inflater, R.layout.home_app_card_item_1x2, null, false, component);
  }

  @NonNull
  public static HomeAppCardItem1x2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAppCardItem1x2Binding bind(@NonNull View view, @Nullable Object component) {
    return (HomeAppCardItem1x2Binding)bind(component, view, R.layout.home_app_card_item_1x2);
  }
}
