/*
 * Concrete binding for the control v2 layout. mapBindings fills a five-slot array, with the root
 * in slot 0 and four views looked up by id, and the constructor forwards them to the abstract
 * parent and tags the root. No binding expressions exist, so the dirty-flag cycle only records
 * pending work that executeBindings clears. The view model is the only variable accepted, and
 * setViewModel stores it without requesting a rebind.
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

public class ActivityControlV2BindingImpl extends ActivityControlV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 4 and the root takes slot 0, giving the 5 passed to mapBindings.
    sViewsWithIds.put(R.id.iv_more, 1);
    sViewsWithIds.put(R.id.appTab, 2);
    sViewsWithIds.put(R.id.ic_nav, 3);
    sViewsWithIds.put(R.id.viewPager, 4);
  }

  public ActivityControlV2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityControlV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in parameter order, not slot order: ivMore comes from slot 1 but is the
    // third argument, and the root in slot 0 becomes llRoot.
    super(bindingComponent, root, 0
        , (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    // Clears the root's layout tag, then stores this binding on the root view for later look-up.
    this.llRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Non-zero makes hasPendingBindings true until the scheduled executeBindings resets it.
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
    // Only the viewModel id is accepted, and a value of another type throws ClassCastException.
    // Other ids return false so the caller can try a different binding.
    if (BR.viewModel == variableId) {
      setViewModel((com.zalnerex.launcher.control.v2.viewmodel.ControlV2ViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalnerex.launcher.control.v2.viewmodel.ControlV2ViewModel ViewModel) {
    // Stores the reference only; no flag is set and no rebind follows.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields are observed, so there is nothing to react to.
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
