/*
 * Concrete binding for the violation warning layout. mapBindings fills an eleven-slot array, with
 * the root in slot 0 and ten views looked up by id, and the constructor forwards those views to
 * the abstract parent in its parameter order. The root ConstraintLayout has no id entry and is
 * kept privately only so its tag can be cleared. With no variables or expressions, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a pending flag.
 */
package com.zalnerex.launcher.control.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.R;

public class ActivityAiViolationWarningBindingImpl extends ActivityAiViolationWarningBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 10, and slot 0 is the root, giving the 11 passed to mapBindings.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.app_control, 3);
    sViewsWithIds.put(R.id.tv_select_year_month, 4);
    sViewsWithIds.put(R.id.tv_warning_image, 5);
    sViewsWithIds.put(R.id.tv_violation_statistics, 6);
    sViewsWithIds.put(R.id.divider_line, 7);
    sViewsWithIds.put(R.id.recycler_view, 8);
    sViewsWithIds.put(R.id.viewPager2, 9);
    sViewsWithIds.put(R.id.tv_empty, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAiViolationWarningBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityAiViolationWarningBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[3] comes first because appControl leads the parent's alphabetical parameter list.
    // bindings[5] lands in tvWarningImage, the image view.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.zalnerex.launcher.control.v2.widget.DividerLineView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[9]
        );
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag, then stores this binding on the root so it can be retrieved
    // from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Stays non-zero, and so reported by hasPendingBindings, until the executeBindings scheduled
      // by requestRebind runs.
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
    // Returns true for every id and keeps nothing, as the layout has no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so no change needs a rebind.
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
