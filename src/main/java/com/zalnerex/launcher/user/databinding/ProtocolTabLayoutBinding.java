package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.protocol_tab_layout: one field for each view with an id in that layout.
 */
public abstract class ProtocolTabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected ProtocolTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static ProtocolTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProtocolTabLayoutBinding>inflateInternal(inflater, R.layout.protocol_tab_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProtocolTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProtocolTabLayoutBinding>inflateInternal(inflater, R.layout.protocol_tab_layout, null, false, component);
  }

  public static ProtocolTabLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProtocolTabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProtocolTabLayoutBinding)bind(component, view, R.layout.protocol_tab_layout);
  }
}
