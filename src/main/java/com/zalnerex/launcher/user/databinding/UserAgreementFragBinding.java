package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.component.webview.WebViewStub;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.user_agreement_frag: one field for each view with an id in that layout.
 */
public abstract class UserAgreementFragBinding extends ViewDataBinding {
  @NonNull
  public final WebViewStub webViewStub;

  protected UserAgreementFragBinding(Object _bindingComponent, View _root, int _localFieldCount, WebViewStub webViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewStub = webViewStub;
  }

  @NonNull
  public static UserAgreementFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAgreementFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserAgreementFragBinding>inflateInternal(inflater, R.layout.user_agreement_frag, root, attachToRoot, component);
  }

  @NonNull
  public static UserAgreementFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAgreementFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserAgreementFragBinding>inflateInternal(inflater, R.layout.user_agreement_frag, null, false, component);
  }

  public static UserAgreementFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserAgreementFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserAgreementFragBinding)bind(component, view, R.layout.user_agreement_frag);
  }
}
