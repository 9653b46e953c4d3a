package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.signature_act: one field for each view with an id in that layout.
 */
public abstract class SignatureActBinding extends ViewDataBinding {
  @NonNull
  public final TextView signatureIgnoreTv;

  @NonNull
  public final Toolbar toolbar;

  protected SignatureActBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView signatureIgnoreTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signatureIgnoreTv = signatureIgnoreTv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SignatureActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignatureActBinding>inflateInternal(inflater, R.layout.signature_act, root, attachToRoot, component);
  }

  @NonNull
  public static SignatureActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SignatureActBinding>inflateInternal(inflater, R.layout.signature_act, null, false, component);
  }

  public static SignatureActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignatureActBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignatureActBinding)bind(component, view, R.layout.signature_act);
  }
}
