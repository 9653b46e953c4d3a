package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.R;

/**
 * Base binding for the control_app_item layout: one app row of a student's control list. It has
 * no variables; the adapter sets every view itself.
 */
public abstract class ControlAppItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvForceAll;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineChart;

  protected ControlAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppIcon,
      TextView tvAppName,
      TextView tvForceAll,
      View viewLine,
      View viewLineChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
    this.tvForceAll = tvForceAll;
    this.viewLine = viewLine;
    this.viewLineChart = viewLineChart;
  }

  @NonNull
  public static ControlAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlAppItemBinding>inflateInternal(inflater, R.layout.control_app_item, root, attachToRoot, component);
  }

  @NonNull
  public static ControlAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControlAppItemBinding>inflateInternal(inflater, R.layout.control_app_item, null, false, component);
  }

  public static ControlAppItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlAppItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from control_app_item.
    return (ControlAppItemBinding)bind(component, view, R.layout.control_app_item);
  }
}
