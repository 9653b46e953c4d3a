package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.v2.viewmodel.ControlAppStudentsViewModel;

/**
 * Base binding for the control_app_students_fragment layout: the search row and the students of one
 * app in a refreshable list.
 */
public abstract class ControlAppStudentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStudent;

  @Bindable
  protected ControlAppStudentsViewModel mViewModel;

  protected ControlAppStudentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSearch,
      SwipeRefreshLayout refreshLayout,
      RecyclerView rvStudent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSearch = llSearch;
    this.refreshLayout = refreshLayout;
    this.rvStudent = rvStudent;
  }

  public abstract void setViewModel(@Nullable ControlAppStudentsViewModel viewModel);

  @Nullable
  public ControlAppStudentsViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ControlAppStudentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppStudentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlAppStudentsFragmentBinding>inflateInternal(inflater, R.layout.control_app_students_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ControlAppStudentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlAppStudentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ControlAppStudentsFragmentBinding>inflateInternal(inflater, R.layout.control_app_students_fragment, null, false, component);
  }

  public static ControlAppStudentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlAppStudentsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from control_app_students_fragment.
    return (ControlAppStudentsFragmentBinding)bind(component, view, R.layout.control_app_students_fragment);
  }
}
