package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.protocol.HandwritingView;

/**
 * Binding base for R.layout.protocol_sign_frag: one field for each view with an id in that layout.
 */
public abstract class ProtocolSignFragBinding extends ViewDataBinding {
  @NonNull
  public final HandwritingView handwriting;

  @NonNull
  public final Button submitBtn;

  protected ProtocolSignFragBinding(Object _bindingComponent, View _root, int _localFieldCount, HandwritingView handwriting, Button submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handwriting = handwriting;
    this.submitBtn = submitBtn;
  }

  @NonNull
  public static ProtocolSignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolSignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProtocolSignFragBinding>inflateInternal(inflater, R.layout.protocol_sign_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ProtocolSignFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolSignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProtocolSignFragBinding>inflateInternal(inflater, R.layout.protocol_sign_frag, null, false, component);
  }

  public static ProtocolSignFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProtocolSignFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProtocolSignFragBinding)bind(component, view, R.layout.protocol_sign_frag);
  }
}
