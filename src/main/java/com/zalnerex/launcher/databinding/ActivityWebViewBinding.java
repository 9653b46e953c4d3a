/*
 * Abstract data binding for the activity_web_view layout, exposing its web view stub and switch
 * button as public fields. Its static inflate and bind overloads all funnel into ViewDataBinding
 * helpers, using DataBindingUtil's default component unless the caller supplies one, and cast the
 * result to this type. The concrete work of locating views and tracking pending bindings is done
 * in ActivityWebViewBindingImpl.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.R;
import com.zalnerex.launcher.component.webview.WebViewStub;

public abstract class ActivityWebViewBinding extends ViewDataBinding {

  @NonNull
  public final WebViewStub webViewStub;

  @NonNull
  public final Button webViewSwitch;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the value is passed
   * straight to ViewDataBinding.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebViewStub webViewStub, Button webViewSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewStub = webViewStub;
    this.webViewSwitch = webViewSwitch;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_web_view and builds the binding through the given
    // component, attaching to root only when attachToRoot is true.
    return (ActivityWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_view,
                root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the binding's root is the layout's own top
    // view.
    return (ActivityWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }

  public static ActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // This bind helper wraps a view that was already inflated from activity_web_view, keyed by the
    // layout id.
    return (ActivityWebViewBinding)bind(component, view, R.layout.activity_web_view);
  }
}
