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
 * Binding base for R.layout.user_agreement_act: one field for each view with an id in that layout.
 */
public abstract class UserAgreementActBinding extends ViewDataBinding {
  @NonNull
  public final TextView sureTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  protected UserAgreementActBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sureTv, Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sureTv = sureTv;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static UserAgreementActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAgreementActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserAgreementActBinding>inflateInternal(inflater, R.layout.user_agreement_act, root, attachToRoot, component);
  }

  @NonNull
  public static UserAgreementActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAgreementActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserAgreementActBinding>inflateInternal(inflater, R.layout.user_agreement_act, null, false, component);
  }

  public static UserAgreementActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserAgreementActBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserAgreementActBinding)bind(component, view, R.layout.user_agreement_act);
  }
}
