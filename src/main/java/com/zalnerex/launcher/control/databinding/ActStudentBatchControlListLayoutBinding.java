/*
 * Exposes the views of the act_student_batch_control_list_layout layout as typed final fields: a
 * SmartTabLayout, the root LinearLayout, a Toolbar and a ViewPager. It also carries one
 * StudentBatchControlViewModel variable. The static inflate and bind methods pass the layout
 * resource to the data binding library, which builds the concrete subclass and hands the located
 * views to the protected constructor. Callers then use the view fields directly and may attach a
 * view model through setViewModel, whose storage the subclass decides.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.v2.viewmodel.StudentBatchControlViewModel;

public abstract class ActStudentBatchControlListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SmartTabLayout appTab;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Backs the layout's view model variable and stays null until a subclass's setViewModel stores a
   * value; getViewModel simply returns it.
   */
  @Bindable
  protected StudentBatchControlViewModel mViewModel;

  protected ActStudentBatchControlListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartTabLayout appTab, LinearLayout llRoot, Toolbar toolbar,
      ViewPager viewPager) {
    // The base class sizes its tracking of observed fields from the local field count; this
    // layout's subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.appTab = appTab;
    this.llRoot = llRoot;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the concrete subclass controls how the value is stored and whether a rebind
   * follows.
   */
  public abstract void setViewModel(@Nullable StudentBatchControlViewModel viewModel);

  @Nullable
  public StudentBatchControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActStudentBatchControlListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default binding component, so ordinary callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActStudentBatchControlListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; with root null no parent
    // layout parameters are applied to the new root.
    return ViewDataBinding.<ActStudentBatchControlListLayoutBinding>inflateInternal(inflater, R.layout.act_student_batch_control_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActStudentBatchControlListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActStudentBatchControlListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a window or container itself.
    return ViewDataBinding.<ActStudentBatchControlListLayoutBinding>inflateInternal(inflater, R.layout.act_student_batch_control_list_layout, null, false, component);
  }

  public static ActStudentBatchControlListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActStudentBatchControlListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this layout's inflated hierarchy; the library's result is
    // cast to this abstract type.
    return (ActStudentBatchControlListLayoutBinding)bind(component, view, R.layout.act_student_batch_control_list_layout);
  }
}
