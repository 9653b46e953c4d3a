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
import com.zalnerex.launcher.component.webview.WebViewStub;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.activity_register_by_web: one field for each view with an id in that layout.
 */
public abstract class ActivityRegisterByWebBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebViewStub webViewStub;

  protected ActivityRegisterByWebBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView tvTitle, WebViewStub webViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webViewStub = webViewStub;
  }

  @NonNull
  public static ActivityRegisterByWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterByWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterByWebBinding>inflateInternal(inflater, R.layout.activity_register_by_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterByWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterByWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterByWebBinding>inflateInternal(inflater, R.layout.activity_register_by_web, null, false, component);
  }

  public static ActivityRegisterByWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterByWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterByWebBinding)bind(component, view, R.layout.activity_register_by_web);
  }
}
