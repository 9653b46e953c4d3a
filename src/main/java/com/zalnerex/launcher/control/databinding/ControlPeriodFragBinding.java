/*
 * Wraps the control_period_frag layout. The layout's views are exposed as final fields, and a
 * ControlViewModel is held for the layout's binding expressions. Callers get an instance through
 * one of the static inflate or bind methods and then call setViewModel. The concrete subclass
 * stores the model and schedules a rebind that copies model data into these views.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

public abstract class ControlPeriodFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView controlPeriodHintTv;

  @NonNull
  public final TextView controlPeriodModeTv;

  @NonNull
  public final RecyclerView controlPeriodRecyclerView;

  @NonNull
  public final View controlPeriodSplitLine;

  @NonNull
  public final ImageView controlPeriodStatusIv;

  @NonNull
  public final TextView controlTvRefreshTime;

  @Bindable
  protected ControlViewModel mViewModel;

  protected ControlPeriodFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView controlPeriodHintTv, TextView controlPeriodModeTv,
      RecyclerView controlPeriodRecyclerView, View controlPeriodSplitLine,
      ImageView controlPeriodStatusIv, TextView controlTvRefreshTime) {
    // _localFieldCount sizes the base class's table of observable listeners, with one slot for
    // each observable that the layout's expressions read.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlPeriodHintTv = controlPeriodHintTv;
    this.controlPeriodModeTv = controlPeriodModeTv;
    this.controlPeriodRecyclerView = controlPeriodRecyclerView;
    this.controlPeriodSplitLine = controlPeriodSplitLine;
    this.controlPeriodStatusIv = controlPeriodStatusIv;
    this.controlTvRefreshTime = controlTvRefreshTime;
  }

  /**
   * An implementation stores the model, marks it dirty and requests a rebind. Passing null clears
   * the model, so the expressions then read null.
   */
  public abstract void setViewModel(@Nullable ControlViewModel viewModel);

  @Nullable
  public ControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, so any adapters set
    // there apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates control_period_frag with root as its parent and attaches it only
    // when attachToRoot is true. It then returns the binding for the new root view.
    return ViewDataBinding.<ControlPeriodFragBinding>inflateInternal(inflater, R.layout.control_period_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-less overload below, but with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false. Layout params that a parent would supply
    // are not applied, and the caller must add the root view to a hierarchy itself.
    return ViewDataBinding.<ControlPeriodFragBinding>inflateInternal(inflater, R.layout.control_period_frag, null, false, component);
  }

  public static ControlPeriodFragBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlPeriodFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of control_period_frag, so the returned binding is of
    // this type.
    return (ControlPeriodFragBinding)bind(component, view, R.layout.control_period_frag);
  }
}
