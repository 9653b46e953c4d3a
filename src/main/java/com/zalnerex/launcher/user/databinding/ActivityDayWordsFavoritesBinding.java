/*
 * Holds typed references to the views of the activity_day_words_favorites layout, plus the view
 * model bound to them, and offers static factories that produce a binding either by inflating that
 * layout or by wrapping a view already inflated from it. The short inflate and bind overloads add
 * DataBindingUtil's default component and forward to the longer ones. Those pass the layout id to
 * ViewDataBinding, which returns the concrete subclass. The view fields are final and assigned
 * once in the constructor, so they can be read as soon as a factory returns.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnerex.launcher.common.statelayout.StateLayout;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.vm.DayWordsFavoritesViewModel;

public abstract class ActivityDayWordsFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView favoritesRv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getViewModel and written only by the subclass's setViewModel; it stays null until that
   * setter is called.
   */
  @Bindable
  protected DayWordsFavoritesViewModel mViewModel;

  protected ActivityDayWordsFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView favoritesRv, SmartRefreshLayout smartRefreshLayout, StateLayout stateLayout,
      Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoritesRv = favoritesRv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete binding implements this by storing the argument in mViewModel.
   */
  public abstract void setViewModel(@Nullable DayWordsFavoritesViewModel viewModel);

  @Nullable
  public DayWordsFavoritesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDayWordsFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout parameters,
    // and the caller adds the returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDayWordsFavoritesBinding>inflateInternal(inflater, R.layout.activity_day_words_favorites, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayWordsFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view gets no parent and no layout parameters from
    // one.
    return ViewDataBinding.<ActivityDayWordsFavoritesBinding>inflateInternal(inflater, R.layout.activity_day_words_favorites, null, false, component);
  }

  @NonNull
  public static ActivityDayWordsFavoritesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayWordsFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, so the cast holds
    // only for a view inflated from activity_day_words_favorites.
    return (ActivityDayWordsFavoritesBinding)bind(component, view, R.layout.activity_day_words_favorites);
  }
}
