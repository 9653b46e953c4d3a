package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

/**
 * Base binding for the control_curfew_frag layout: the curfew label and the curfew time, which
 * shows viewModel.curfewTimeStr.
 */
public abstract class ControlCurfewFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView controlCurfewTimeTag;

  @NonNull
  public final TextView controlCurfewTimeTv;

  @Bindable
  protected ControlViewModel mViewModel;

  protected ControlCurfewFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView controlCurfewTimeTag,
      TextView controlCurfewTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlCurfewTimeTag = controlCurfewTimeTag;
    this.controlCurfewTimeTv = controlCurfewTimeTv;
  }

  public abstract void setViewModel(@Nullable ControlViewModel viewModel);

  @Nullable
  public ControlViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlCurfewFragBinding>inflateInternal(inflater, R.layout.control_curfew_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControlCurfewFragBinding>inflateInternal(inflater, R.layout.control_curfew_frag, null, false, component);
  }

  public static ControlCurfewFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlCurfewFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from control_curfew_frag.
    return (ControlCurfewFragBinding)bind(component, view, R.layout.control_curfew_frag);
  }
}
