/*
 * Wraps the student_contol_apps_act layout. Its views are exposed as final fields: a Toolbar, a
 * SwipeRefreshLayout, the studentControlAppsRecyclerView list, three FrameLayout containers, five
 * TextViews and two plain Views. The class also holds a StudentControlAppsViewModel for the
 * layout's expressions. Callers create an instance through the static inflate or bind methods and
 * then hand it a model through setViewModel, which the concrete subclass implements to store the
 * model and schedule a rebind.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel;

public abstract class StudentContolAppsActBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout aiClassViolationWarning;

  @NonNull
  public final View aiClassViolationWarningLine;

  @NonNull
  public final FrameLayout flCurfew;

  @NonNull
  public final FrameLayout flSchoolControl;

  @NonNull
  public final View line1;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView schoolControlPersion;

  @NonNull
  public final RecyclerView studentControlAppsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurfewTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewOperationRecords;

  @NonNull
  public final TextView tvViolationWarningNum;

  @Bindable
  protected StudentControlAppsViewModel mViewModel;

  protected StudentContolAppsActBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout aiClassViolationWarning, View aiClassViolationWarningLine,
      FrameLayout flCurfew, FrameLayout flSchoolControl, View line1,
      SwipeRefreshLayout refreshLayout, TextView schoolControlPersion,
      RecyclerView studentControlAppsRecyclerView, Toolbar toolbar, TextView tvCurfewTime,
      TextView tvTitle, TextView tvViewOperationRecords, TextView tvViolationWarningNum) {
    // _localFieldCount sizes the base class's listener table for observables that the layout
    // reads.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiClassViolationWarning = aiClassViolationWarning;
    this.aiClassViolationWarningLine = aiClassViolationWarningLine;
    this.flCurfew = flCurfew;
    this.flSchoolControl = flSchoolControl;
    this.line1 = line1;
    this.refreshLayout = refreshLayout;
    this.schoolControlPersion = schoolControlPersion;
    this.studentControlAppsRecyclerView = studentControlAppsRecyclerView;
    this.toolbar = toolbar;
    this.tvCurfewTime = tvCurfewTime;
    this.tvTitle = tvTitle;
    this.tvViewOperationRecords = tvViewOperationRecords;
    this.tvViolationWarningNum = tvViolationWarningNum;
  }

  /**
   * An implementation records the model and requests a rebind so that the bound views reflect it.
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable StudentControlAppsViewModel viewModel);

  @Nullable
  public StudentControlAppsViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static StudentContolAppsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentContolAppsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates student_contol_apps_act under root, attaching only if attachToRoot is true, and
    // returns the binding for its root.
    return ViewDataBinding.<StudentContolAppsActBinding>inflateInternal(inflater, R.layout.student_contol_apps_act, root, attachToRoot, component);
  }

  @NonNull
  public static StudentContolAppsActBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less variant with the default component supplied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentContolAppsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false. The caller must add the root view and
    // supply layout params.
    return ViewDataBinding.<StudentContolAppsActBinding>inflateInternal(inflater, R.layout.student_contol_apps_act, null, false, component);
  }

  public static StudentContolAppsActBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentContolAppsActBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of student_contol_apps_act.
    return (StudentContolAppsActBinding)bind(component, view, R.layout.student_contol_apps_act);
  }
}
