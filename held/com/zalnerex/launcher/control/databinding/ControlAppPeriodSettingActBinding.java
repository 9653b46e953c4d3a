package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;

/**
 * Base binding for the control_app_period_setting_act layout: the editable period list, the
 * empty-state overlay and the add button.
 */
public abstract class ControlAppPeriodSettingActBinding extends ViewDataBinding {
  @NonNull
  public final TextView controlAppPeriodAddTv;

  @NonNull
  public final RecyclerView controlAppPeriodSettingRecyclerView;

  @NonNull
  public final PullToRefreshView controlAppPeriodSettingRefreshLayout;

  @NonNull
  public final Toolbar controlAppPeriodSettingToolbar;

  @NonNull
  public final FrameLayout controlFlFindNothing;

  @Bindable
  protected AppPeriodViewModel mViewModel;

  protected ControlAppPeriodSettingActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView controlAppPeriodAddTv,
      RecyclerView controlAppPeriodSettingRecyclerView,
      PullToRefreshView controlAppPeriodSettingRefreshLayout,
      Toolbar controlAppPeriodSettingToolbar,
      FrameLayout controlFlFindNothing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlAppPeriodAddTv = controlAppPeriodAddTv;
    this.controlAppPeriodSettingRecyclerView = controlAppPeriodSettingRecyclerView;
    this.controlAppPeriodSettingRefreshLayout = controlAppPeriodSettingRefreshLayout;
    this.controlAppPeriodSettingToolbar = controlAppPeriodSettingToolbar;
    this.controlFlFindNothing = controlFlFindNothing;
  }

  public abstract void setViewModel(@Nullable AppPeriodViewModel viewModel);

  @Nullable
  public AppPeriodViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlAppPeriodSettingActBinding>inflateInternal(inflater, R.layout.control_app_period_setting_act, root, attachToRoot, component);
  }

  @NonNull
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControlAppPeriodSettingActBinding>inflateInternal(inflater, R.layout.control_app_period_setting_act, null, false, component);
  }

  public static ControlAppPeriodSettingActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlAppPeriodSettingActBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from control_app_period_setting_act.
    return (ControlAppPeriodSettingActBinding)bind(component, view, R.layout.control_app_period_setting_act);
  }
}
