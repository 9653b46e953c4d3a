/*
 * Concrete binding for the student batch control list layout. It locates the views by id, forwards
 * them to the abstract parent and tags the root so the binding can be found from the view. The
 * layout has no binding expressions, so the dirty-flag cycle makes no view updates: invalidateAll
 * marks work, requestRebind schedules it, and executeBindings only clears the flags. The view
 * model is the only variable accepted, and setViewModel stores it without scheduling a rebind.
 */
package com.zalnerex.launcher.control.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

public class ActStudentBatchControlListLayoutBindingImpl extends ActStudentBatchControlListLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, which
    // makes four slots in all.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.appTab, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  public ActStudentBatchControlListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActStudentBatchControlListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent constructor's parameter order, not slot order. For example,
    // appTab comes from slot 2 and llRoot, the root, from slot 0.
    super(bindingComponent, root, 0
        , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
    // Clears the root's layout tag, then setRootTag stores this binding on the root view so it can
    // be looked up from the view.
    this.llRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value makes hasPendingBindings report true until the executeBindings
      // scheduled by requestRebind resets it.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only the viewModel id is accepted, and a value of the wrong type throws ClassCastException.
    // Other ids return false, telling the caller the variable is not part of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((com.zalnerex.launcher.control.v2.viewmodel.StudentBatchControlViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalnerex.launcher.control.v2.viewmodel.StudentBatchControlViewModel ViewModel) {
    // Only the reference is stored; no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
