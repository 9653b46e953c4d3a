/*
 * Abstract binding for the activity_application layout. It exposes the RecyclerView and the
 * binding of an included white toolbar layout, with the same inflate and bind factories over the
 * layout id. The included binding is registered as contained in this one when the object is built.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.user.R;

public abstract class ActivityApplicationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView applicationRv;

  @NonNull
  public final IncludeToolbarWhiteBinding applicationToolbarInclude;

  protected ActivityApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView applicationRv, IncludeToolbarWhiteBinding applicationToolbarInclude) {
    // _localFieldCount counts the observed fields; the Impl passes 1, for the included toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.applicationRv = applicationRv;
    this.applicationToolbarInclude = applicationToolbarInclude;
    // Registers the toolbar binding as contained, so it records this binding as its container.
    setContainedBinding(this.applicationToolbarInclude);
  }

  @NonNull
  public static ActivityApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; every inflate path ends in inflateInternal with
    // R.layout.activity_application.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApplicationBinding>inflateInternal(inflater, R.layout.activity_application, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the returned root view to a hierarchy itself.
    return ViewDataBinding.<ActivityApplicationBinding>inflateInternal(inflater, R.layout.activity_application, null, false, component);
  }

  public static ActivityApplicationBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_application layout for the cast to hold.
    return (ActivityApplicationBinding)bind(component, view, R.layout.activity_application);
  }
}
