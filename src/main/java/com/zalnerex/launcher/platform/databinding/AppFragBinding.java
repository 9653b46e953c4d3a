/*
 * Declares the data-binding holder for the app_frag layout and exposes its RecyclerView as a
 * field. Every static factory ends in the base class's inflateInternal or bind, called with the
 * app_frag layout id. The overloads without a component pass DataBindingUtil's default component.
 * That makes the deprecated overloads the one place where a component actually reaches the base
 * class.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.platform.R;

public abstract class AppFragBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appRecyclerView;

  protected AppFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appRecyclerView = appRecyclerView;
  }

  @NonNull
  public static AppFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag go straight to inflateInternal, which inflates app_frag and
    // returns its binding typed as AppFragBinding.
    return ViewDataBinding.<AppFragBinding>inflateInternal(inflater, R.layout.app_frag, root, attachToRoot, component);
  }

  @NonNull
  public static AppFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppFragBinding>inflateInternal(inflater, R.layout.app_frag, null, false, component);
  }

  @NonNull
  public static AppFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build around a view that is already
    // inflated. The result comes back untyped and is cast to this class.
    return (AppFragBinding)bind(component, view, R.layout.app_frag);
  }
}
