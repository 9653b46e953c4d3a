/*
 * Concrete binding for the violation month detail layout. mapBindings fills a thirteen-slot array,
 * with the root in slot 0 and twelve views looked up by id, and the constructor forwards those
 * views to the abstract parent. The root ConstraintLayout has no id entry, so it is kept here
 * privately, only so its tag can be cleared. With no variables and no expressions, the dirty-flag
 * cycle only records that a bind is pending until executeBindings clears it.
 */
package com.zalnerex.launcher.control.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.R;

public class ActivityAiViolationMonthDetailBindingImpl extends ActivityAiViolationMonthDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 12; slot 0 is reserved for the root, giving the 13 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_select_year_month, 3);
    sViewsWithIds.put(R.id.iv_select_year_month, 4);
    sViewsWithIds.put(R.id.layout_summary, 5);
    sViewsWithIds.put(R.id.tv_violation_summary, 6);
    sViewsWithIds.put(R.id.tv_ban_prefix, 7);
    sViewsWithIds.put(R.id.tv_ban_count, 8);
    sViewsWithIds.put(R.id.tv_ban_suffix, 9);
    sViewsWithIds.put(R.id.layout_table_header, 10);
    sViewsWithIds.put(R.id.recycler_view, 11);
    sViewsWithIds.put(R.id.tv_empty, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAiViolationMonthDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityAiViolationMonthDetailBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Casts follow the parent constructor's parameter order. bindings[4], the year-month image,
    // comes first, and the toolbar in slot 1 comes fifth.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    // Slot 0 holds the root that mapBindings found. The cast throws ClassCastException if the
    // layout's root is not a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag, then marks the root with this binding so it can be found from
    // the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A non-zero value makes hasPendingBindings true until the executeBindings scheduled by
      // requestRebind clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing, as the layout has no variables to receive a
    // value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields are registered, so no observable change ever reaches this method.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
