package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

/**
 * Base binding for the control_act layout: the toolbar with the class title and the more icon, the
 * refresh layout around the period and curfew fragments, and the empty-state overlay.
 */
public abstract class ControlActBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout controlFlFindNothing;

  @NonNull
  public final SwipeRefreshLayout controlRefreshLayout;

  @NonNull
  public final Toolbar controlToolbar;

  @NonNull
  public final ImageView controlToolbarClass;

  @NonNull
  public final TextView controlToolbarTitle;

  @Bindable
  protected ControlViewModel mViewModel;

  protected ControlActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout controlFlFindNothing,
      SwipeRefreshLayout controlRefreshLayout,
      Toolbar controlToolbar,
      ImageView controlToolbarClass,
      TextView controlToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlFlFindNothing = controlFlFindNothing;
    this.controlRefreshLayout = controlRefreshLayout;
    this.controlToolbar = controlToolbar;
    this.controlToolbarClass = controlToolbarClass;
    this.controlToolbarTitle = controlToolbarTitle;
  }

  public abstract void setViewModel(@Nullable ControlViewModel viewModel);

  @Nullable
  public ControlViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ControlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlActBinding>inflateInternal(inflater, R.layout.control_act, root, attachToRoot, component);
  }

  @NonNull
  public static ControlActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControlActBinding>inflateInternal(inflater, R.layout.control_act, null, false, component);
  }

  public static ControlActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlActBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from control_act.
    return (ControlActBinding)bind(component, view, R.layout.control_act);
  }
}
