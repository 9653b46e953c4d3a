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
 * Base binding for the control_app_period_act layout: one app's periods in a refreshable list, the
 * empty-state overlay and the entry to the period settings.
 */
public abstract class ControlAppPeriodActBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView controlAppPeriodRecyclerView;

  @NonNull
  public final PullToRefreshView controlAppPeriodRefreshLayout;

  @NonNull
  public final TextView controlAppPeriodSettingTv;

  @NonNull
  public final Toolbar controlAppPeriodToolbar;

  @NonNull
  public final TextView controlAppPeriodToolbarTitle;

  @NonNull
  public final FrameLayout controlFlFindNothing;

  @Bindable
  protected AppPeriodViewModel mViewModel;

  protected ControlAppPeriodActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView controlAppPeriodRecyclerView,
      PullToRefreshView controlAppPeriodRefreshLayout,
      TextView controlAppPeriodSettingTv,
      Toolbar controlAppPeriodToolbar,
      TextView controlAppPeriodToolbarTitle,
      FrameLayout controlFlFindNothing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlAppPeriodRecyclerView = controlAppPeriodRecyclerView;
    this.controlAppPeriodRefreshLayout = controlAppPeriodRefreshLayout;
    this.controlAppPeriodSettingTv = controlAppPeriodSettingTv;
    this.controlAppPeriodToolbar = controlAppPeriodToolbar;
    this.controlAppPeriodToolbarTitle = controlAppPeriodToolbarTitle;
    this.controlFlFindNothing = controlFlFindNothing;
  }

  public abstract void setViewModel(@Nullable AppPeriodViewModel viewModel);

  @Nullable
  public AppPeriodViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlAppPeriodActBinding>inflateInternal(inflater, R.layout.control_app_period_act, root, attachToRoot, component);
  }

  @NonNull
  public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControlAppPeriodActBinding>inflateInternal(inflater, R.layout.control_app_period_act, null, false, component);
  }

  public static ControlAppPeriodActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlAppPeriodActBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from control_app_period_act.
    return (ControlAppPeriodActBinding)bind(component, view, R.layout.control_app_period_act);
  }
}
