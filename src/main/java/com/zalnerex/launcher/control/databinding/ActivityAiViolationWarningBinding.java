/*
 * Exposes the ten id-bearing views of the activity_ai_violation_warning layout as typed final
 * fields. They include a toolbar and title, an app control text, a year-month selector, a
 * statistics text, an image view, a divider line view, both a RecyclerView and a ViewPager2, and
 * an empty-state text. The layout declares no variables, so the binding holds only views. The
 * static inflate and bind methods pass the layout resource to the data binding library, which
 * creates the concrete subclass and hands the located views to the protected constructor.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.v2.widget.DividerLineView;

public abstract class ActivityAiViolationWarningBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appControl;

  /**
   * A type from the app's own widget package. The subclass casts slot 7 to it, so the layout must
   * declare this same class at that id.
   */
  @NonNull
  public final DividerLineView dividerLine;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvSelectYearMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvViolationStatistics;

  /**
   * Typed as AppCompatImageView, not a text view, so only image and general view methods are
   * available on it.
   */
  @NonNull
  public final AppCompatImageView tvWarningImage;

  /**
   * Held beside recyclerView; both list containers are exposed, and callers decide which one is
   * used.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Parameters follow the fields' alphabetical order, and four share AppCompatTextView. A subclass
   * that passes them in the wrong order still compiles but wires the wrong views.
   */
  protected ActivityAiViolationWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView appControl, DividerLineView dividerLine,
      RecyclerView recyclerView, Toolbar toolbar, AppCompatTextView tvEmpty,
      AppCompatTextView tvSelectYearMonth, TextView tvTitle, AppCompatTextView tvViolationStatistics,
      AppCompatImageView tvWarningImage, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appControl = appControl;
    this.dividerLine = dividerLine;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvSelectYearMonth = tvSelectYearMonth;
    this.tvTitle = tvTitle;
    this.tvViolationStatistics = tvViolationStatistics;
    this.tvWarningImage = tvWarningImage;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityAiViolationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiViolationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated hierarchy is added to root; a null root means no
    // parent layout parameters are applied.
    return ViewDataBinding.<ActivityAiViolationWarningBinding>inflateInternal(inflater, R.layout.activity_ai_violation_warning, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiViolationWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiViolationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the returned root
    // itself.
    return ViewDataBinding.<ActivityAiViolationWarningBinding>inflateInternal(inflater, R.layout.activity_ai_violation_warning, null, false, component);
  }

  public static ActivityAiViolationWarningBinding bind(@NonNull View view) {
    // Binds an already-inflated hierarchy with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiViolationWarningBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this layout's hierarchy; the library's result is cast to this
    // abstract type.
    return (ActivityAiViolationWarningBinding)bind(component, view, R.layout.activity_ai_violation_warning);
  }
}
