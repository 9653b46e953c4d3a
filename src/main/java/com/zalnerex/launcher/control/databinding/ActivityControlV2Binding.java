/*
 * Exposes the views of the activity_control_v2 layout as typed final fields: a SmartTabLayout, two
 * ImageViews (icNav and ivMore), the root LinearLayout and a ViewPager. It also carries one
 * ControlV2ViewModel variable. The static inflate and bind methods pass the layout resource to the
 * data binding library, which builds the concrete subclass and hands the located views to the
 * protected constructor. Callers use the view fields directly and may attach a view model through
 * setViewModel, whose storage the subclass decides.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.v2.viewmodel.ControlV2ViewModel;

public abstract class ActivityControlV2Binding extends ViewDataBinding {
  @NonNull
  public final SmartTabLayout appTab;

  @NonNull
  public final ImageView icNav;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the layout's view model, null until setViewModel stores one; getViewModel returns it as
   * is.
   */
  @Bindable
  protected ControlV2ViewModel mViewModel;

  /**
   * Parameters follow the fields' alphabetical order. icNav and ivMore are both ImageViews, so
   * swapping them in the subclass would still compile.
   */
  protected ActivityControlV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartTabLayout appTab, ImageView icNav, ImageView ivMore, LinearLayout llRoot,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appTab = appTab;
    this.icNav = icNav;
    this.ivMore = ivMore;
    this.llRoot = llRoot;
    this.viewPager = viewPager;
  }

  /**
   * Abstract, so the concrete subclass decides how the value is kept and whether views are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable ControlV2ViewModel viewModel);

  @Nullable
  public ControlV2ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityControlV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityControlV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view joins root; a null root means no parent layout
    // parameters apply.
    return ViewDataBinding.<ActivityControlV2Binding>inflateInternal(inflater, R.layout.activity_control_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityControlV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityControlV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root itself.
    return ViewDataBinding.<ActivityControlV2Binding>inflateInternal(inflater, R.layout.activity_control_v2, null, false, component);
  }

  public static ActivityControlV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityControlV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout's hierarchy; the library's result is cast to this
    // abstract type.
    return (ActivityControlV2Binding)bind(component, view, R.layout.activity_control_v2);
  }
}
