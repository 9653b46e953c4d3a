/*
 * Exposes the twelve id-bearing views of the activity_ai_violation_month_detail layout as typed
 * final fields. They include a toolbar and title, a year-month selector made of a text view and an
 * image view, a summary block with its ban count, prefix and suffix texts, a table header, a
 * RecyclerView and an empty-state text. The layout declares no variables, so the binding holds
 * only views. The static inflate and bind methods pass the layout resource to the data binding
 * library, which creates the concrete subclass and hands the located views to the protected
 * constructor.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.control.R;

public abstract class ActivityAiViolationMonthDetailBinding extends ViewDataBinding {
  /**
   * Typed as AppCompatImageView, unlike the AppCompatTextView tvSelectYearMonth next to it.
   */
  @NonNull
  public final AppCompatImageView ivSelectYearMonth;

  @NonNull
  public final LinearLayout layoutSummary;

  @NonNull
  public final LinearLayout layoutTableHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBanCount;

  @NonNull
  public final TextView tvBanPrefix;

  @NonNull
  public final TextView tvBanSuffix;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvSelectYearMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViolationSummary;

  /**
   * Parameters follow the fields' alphabetical order, and seven of them are TextViews. A subclass
   * that passes same-typed views in the wrong order still compiles but wires the wrong views.
   */
  protected ActivityAiViolationMonthDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivSelectYearMonth, LinearLayout layoutSummary,
      LinearLayout layoutTableHeader, RecyclerView recyclerView, Toolbar toolbar, TextView tvBanCount,
      TextView tvBanPrefix, TextView tvBanSuffix, TextView tvEmpty,
      AppCompatTextView tvSelectYearMonth, TextView tvTitle, TextView tvViolationSummary) {
    // The base class takes the local field count to size its observed-field tracking; the subclass
    // passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectYearMonth = ivSelectYearMonth;
    this.layoutSummary = layoutSummary;
    this.layoutTableHeader = layoutTableHeader;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvBanCount = tvBanCount;
    this.tvBanPrefix = tvBanPrefix;
    this.tvBanSuffix = tvBanSuffix;
    this.tvEmpty = tvEmpty;
    this.tvSelectYearMonth = tvSelectYearMonth;
    this.tvTitle = tvTitle;
    this.tvViolationSummary = tvViolationSummary;
  }

  @NonNull
  public static ActivityAiViolationMonthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, then delegates to the overload that takes an
    // explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiViolationMonthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id selects what is inflated. When attachToRoot is true the result is
    // added to root, and when root is null no parent layout parameters apply.
    return ViewDataBinding.<ActivityAiViolationMonthDetailBinding>inflateInternal(inflater, R.layout.activity_ai_violation_month_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiViolationMonthDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiViolationMonthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the returned root must be added to a window or
    // container by the caller.
    return ViewDataBinding.<ActivityAiViolationMonthDetailBinding>inflateInternal(inflater, R.layout.activity_ai_violation_month_detail, null, false, component);
  }

  public static ActivityAiViolationMonthDetailBinding bind(@NonNull View view) {
    // Binds an already-inflated hierarchy using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiViolationMonthDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this layout's hierarchy; the library's result is cast to this
    // abstract type.
    return (ActivityAiViolationMonthDetailBinding)bind(component, view, R.layout.activity_ai_violation_month_detail);
  }
}
