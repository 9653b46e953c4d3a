/*
 * Wraps the control_stu_control_detail_fragment layout. Its views are exposed as final fields,
 * including three RecyclerView lists, the show-all text views and a toggle image. The class also
 * holds a ConflictViewModel for the layout's expressions. Instances come from the static inflate
 * or bind methods. After setViewModel, the concrete subclass rebinds so that the show-all views
 * reflect the model's state.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.conflict.ConflictViewModel;

public abstract class ControlStuControlDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView controlStuDetailForceToggleIv;

  @NonNull
  public final TextView controlStuDetailTv;

  @NonNull
  public final RecyclerView rvApplication;

  @NonNull
  public final RecyclerView rvDetailList;

  @NonNull
  public final RecyclerView rvEffectiveList;

  @NonNull
  public final TextView tvEffectiveShowAll;

  @NonNull
  public final TextView tvEffectiveTimeExplain;

  @NonNull
  public final TextView tvListShowAll;

  @NonNull
  public final TextView tvTimeListExplain;

  @Bindable
  protected ConflictViewModel mViewModel;

  protected ControlStuControlDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView controlStuDetailForceToggleIv, TextView controlStuDetailTv,
      RecyclerView rvApplication, RecyclerView rvDetailList, RecyclerView rvEffectiveList,
      TextView tvEffectiveShowAll, TextView tvEffectiveTimeExplain, TextView tvListShowAll,
      TextView tvTimeListExplain) {
    // _localFieldCount sizes the base class's table of listeners for observables that the layout
    // reads.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlStuDetailForceToggleIv = controlStuDetailForceToggleIv;
    this.controlStuDetailTv = controlStuDetailTv;
    this.rvApplication = rvApplication;
    this.rvDetailList = rvDetailList;
    this.rvEffectiveList = rvEffectiveList;
    this.tvEffectiveShowAll = tvEffectiveShowAll;
    this.tvEffectiveTimeExplain = tvEffectiveTimeExplain;
    this.tvListShowAll = tvListShowAll;
    this.tvTimeListExplain = tvTimeListExplain;
  }

  /**
   * An implementation stores the model, marks the model bit dirty and requests a rebind. A null
   * model makes the expressions fall back to their defaults.
   */
  public abstract void setViewModel(@Nullable ConflictViewModel viewModel);

  @Nullable
  public ConflictViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil, so adapters registered
    // there are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true, and returns the
    // binding tied to the new root view.
    return ViewDataBinding.<ControlStuControlDetailFragmentBinding>inflateInternal(inflater, R.layout.control_stu_control_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that supplies the default component to the parent-less overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The caller must place the root view and gets
    // no parent layout params.
    return ViewDataBinding.<ControlStuControlDetailFragmentBinding>inflateInternal(inflater, R.layout.control_stu_control_detail_fragment, null, false, component);
  }

  public static ControlStuControlDetailFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlStuControlDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of control_stu_control_detail_fragment.
    return (ControlStuControlDetailFragmentBinding)bind(component, view, R.layout.control_stu_control_detail_fragment);
  }
}
