/*
 * Declares the data-binding class for network_auth_act, holding a Toolbar, a TextView field named
 * toolbarRightTv and a WebViewStub. The constructor only stores views that a subclass has already
 * located. The static inflate and bind overloads forward to ViewDataBinding with the layout id.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.zalnerex.launcher.platform.databinding;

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
import com.zalnerex.launcher.platform.R;

public abstract class NetworkAuthActBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarRightTv;

  @NonNull
  public final WebViewStub webViewStub;

  protected NetworkAuthActBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Toolbar toolbar, @NonNull TextView toolbarRightTv,
      @NonNull WebViewStub webViewStub) {
    // _localFieldCount tells the base class how many observable fields to track;
    // NetworkAuthActBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarRightTv = toolbarRightTv;
    this.webViewStub = webViewStub;
  }

  @NonNull
  public static NetworkAuthActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkAuthActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.network_auth_act and returns its binding, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<NetworkAuthActBinding>inflateInternal(inflater, R.layout.network_auth_act, root, attachToRoot, component);
  }

  @NonNull
  public static NetworkAuthActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkAuthActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent passed, the returned root has no layout params from a container.
    return ViewDataBinding.<NetworkAuthActBinding>inflateInternal(inflater, R.layout.network_auth_act, null, false, component);
  }

  @NonNull
  public static NetworkAuthActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkAuthActBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from network_auth_act, since the lookup is
    // by that layout id.
    return (NetworkAuthActBinding)bind(component, view, R.layout.network_auth_act);
  }
}
