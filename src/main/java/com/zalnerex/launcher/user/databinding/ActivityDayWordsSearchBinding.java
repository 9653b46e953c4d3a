/*
 * Exposes typed references to the views of the activity_day_words_search layout: a cancel icon, a
 * container, a clearable text field, a scroll-observing list inside a refresh layout, and a
 * no-data label. It also holds the bound search view model. The static inflate and bind methods
 * are the only ways to get an instance here. The overloads without a component argument add
 * DataBindingUtil's default component, then all of them pass the layout id to ViewDataBinding,
 * which returns the matching concrete binding.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnerex.launcher.common.widget.ClearEditText;
import com.zalnerex.launcher.common.widget.ObserveScrollStateRecyclerView;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.vm.DayWordsSearchViewModel;

public abstract class ActivityDayWordsSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  /**
   * Filled from the view whose id is layout, which is slot 1 in the concrete binding. The field
   * name and the id differ, so a change to either must be checked against the other.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ObserveScrollStateRecyclerView recyclerSearch;

  @NonNull
  public final ClearEditText searchEt;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView txtNoData;

  /**
   * Written only through the subclass's setViewModel and returned by getViewModel; it is null
   * until set.
   */
  @Bindable
  protected DayWordsSearchViewModel mViewModel;

  /**
   * Stores the views in the order given. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityDayWordsSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, LinearLayout layout_2, ObserveScrollStateRecyclerView recyclerSearch,
      ClearEditText searchEt, SmartRefreshLayout smartRefreshLayout, TextView txtNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.layout_2 = layout_2;
    this.recyclerSearch = recyclerSearch;
    this.searchEt = searchEt;
    this.smartRefreshLayout = smartRefreshLayout;
    this.txtNoData = txtNoData;
  }

  /**
   * The concrete binding implements this by assigning the argument to mViewModel.
   */
  public abstract void setViewModel(@Nullable DayWordsSearchViewModel viewModel);

  @Nullable
  public DayWordsSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDayWordsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root view has layout parameters from root but no
    // parent until the caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDayWordsSearchBinding>inflateInternal(inflater, R.layout.activity_day_words_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayWordsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller positions the returned view
    // itself.
    return ViewDataBinding.<ActivityDayWordsSearchBinding>inflateInternal(inflater, R.layout.activity_day_words_search, null, false, component);
  }

  @NonNull
  public static ActivityDayWordsSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from activity_day_words_search, because the binding built for
    // the layout id is cast to this type.
    return (ActivityDayWordsSearchBinding)bind(component, view, R.layout.activity_day_words_search);
  }
}
