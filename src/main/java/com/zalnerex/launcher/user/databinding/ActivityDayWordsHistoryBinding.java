/*
 * Keeps typed references to the views of the activity_day_words_history layout, among them a tab
 * bar, a search icon, a year label and a refreshable list inside a state layout, together with the
 * bound history view model. Callers get an instance from inflate, which builds the view tree from
 * the layout id, or from bind, which wraps a view inflated from that layout. Each overload without
 * a component argument passes DataBindingUtil's default component to its sibling, so every path
 * reaches ViewDataBinding with the same layout id.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnerex.launcher.common.statelayout.StateLayout;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.vm.DayWordsHistoryViewModel;

public abstract class ActivityDayWordsHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TabLayout tabLayoutContact;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvYear;

  /**
   * Kept in this base class so getViewModel works without knowing the concrete type. It is null
   * until setViewModel runs, and only that setter writes it.
   */
  @Bindable
  protected DayWordsHistoryViewModel mViewModel;

  /**
   * Each view argument is stored unchanged. The concrete subclass supplies them from its slot
   * array, and _localFieldCount is passed through to ViewDataBinding.
   */
  protected ActivityDayWordsHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyRv, ImageView ivSearch, SmartRefreshLayout smartRefreshLayout,
      StateLayout stateLayout, TabLayout tabLayoutContact, Toolbar toolbar, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRv = historyRv;
    this.ivSearch = ivSearch;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.tabLayoutContact = tabLayoutContact;
    this.toolbar = toolbar;
    this.tvYear = tvYear;
  }

  /**
   * Implemented by the concrete binding, which assigns the argument to mViewModel.
   */
  public abstract void setViewModel(@Nullable DayWordsHistoryViewModel viewModel);

  @Nullable
  public DayWordsHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDayWordsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the inflated view to root; when false, root
    // only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDayWordsHistoryBinding>inflateInternal(inflater, R.layout.activity_day_words_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayWordsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view wherever it is needed.
    return ViewDataBinding.<ActivityDayWordsHistoryBinding>inflateInternal(inflater, R.layout.activity_day_words_history, null, false, component);
  }

  @NonNull
  public static ActivityDayWordsHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding builds the binding that matches the layout id. A view from any other layout
    // makes this cast fail.
    return (ActivityDayWordsHistoryBinding)bind(component, view, R.layout.activity_day_words_history);
  }
}
