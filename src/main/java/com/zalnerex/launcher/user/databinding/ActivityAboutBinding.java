/*
 * Abstract binding for the activity_about layout. It holds final references to ten views of the
 * about screen, among them the logo, the info texts, the toolbar, the network-error frame with its
 * refresh button, and a web view stub. A subclass supplies these views through the protected
 * constructor. Every inflate overload ends in inflateInternal with the layout id, and the bind
 * overloads wrap a view that is already inflated. The overloads that take no component use
 * DataBindingUtil's default component.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.component.webview.WebViewStub;
import com.zalnerex.launcher.user.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout llNetworkError;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvRefreshButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionInfo;

  @NonNull
  public final View viewParent;

  @NonNull
  public final WebViewStub webViewStub;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields. Each view reference
   * is set once here and never reassigned.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, FrameLayout llNetworkError, Toolbar toolbar, TextView tvCompanyName,
      TextView tvDeviceInfo, TextView tvRefreshButton, TextView tvTitle, TextView tvVersionInfo,
      View viewParent, WebViewStub webViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.llNetworkError = llNetworkError;
    this.toolbar = toolbar;
    this.tvCompanyName = tvCompanyName;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvRefreshButton = tvRefreshButton;
    this.tvTitle = tvTitle;
    this.tvVersionInfo = tvVersionInfo;
    this.viewParent = viewParent;
    this.webViewStub = webViewStub;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only uses root's layout
    // parameters.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of an inflated activity_about
    // layout.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
