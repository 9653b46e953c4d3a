/*
 * Binds control_period_frag to a ControlViewModel and feeds the view model's period app list into
 * the RecyclerView. Its state is a three-bit mDirtyFlags word guarded by synchronized(this).
 * setViewModel, a change to the observed list and invalidateAll each set a bit and request a
 * rebind. executeBindings later reads and clears the bits and passes the list to the view. The
 * list is re-registered on each pass, so only the current view model's list is observed.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

public class ControlPeriodFragBindingImpl extends ControlPeriodFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id, and the number is each view's slot
        // in the bindings array. Slot 0 is the root and slot 1 is the tagged RecyclerView, so ids
        // fill slots 2 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.controlPeriodSplitLine, 2);
        sViewsWithIds.put(R.id.controlPeriodHintTv, 3);
        sViewsWithIds.put(R.id.controlPeriodModeTv, 4);
        sViewsWithIds.put(R.id.controlPeriodStatusIv, 5);
        sViewsWithIds.put(R.id.controlTvRefreshTime, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ControlPeriodFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 7-slot array: the root, the one tagged
        // view and the five views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ControlPeriodFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot is reserved, used by periodAppList as local field 0. The casts must
        // pick array slots in the superclass parameter order; for example, slot 1 becomes
        // controlPeriodRecyclerView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag that mapBindings used to locate this view, so the view no longer carries
        // the binding tag.
        this.controlPeriodRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a complete first bind. It also replaces the all-ones starting value of
        // mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It lies inside the 0x7 mask, so every section of
                // executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still queued. For example, this returns true right
            // after setViewModel until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, so the caller can
        // tell the variable was not accepted.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.control.ControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnerex.launcher.control.ControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records that the model reference changed. notifyPropertyChanged then tells
            // observers of this binding's viewModel property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the period list that executeBindings registers, so every change
                // to that list arrives here.
                return onChangeViewModelPeriodAppList((androidx.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPeriodAppList(androidx.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean> ViewModelPeriodAppList, int fieldId) {
        // Only a whole-object notification sets bit 0x1. Returning true lets the base class
        // schedule the rebind, while false leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerex.launcher.control.ControlViewModel viewModel = mViewModel;
        androidx.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean> viewModelPeriodAppList = null;

        // 0x7 covers all three bits, so any change reloads the list. For example, flags of 0x1
        // from a list change still re-read viewModel.getPeriodAppList().
        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.getPeriodAppList()
                        viewModelPeriodAppList = viewModel.getPeriodAppList();
                    }
                    // With a null view model the list stays null. Registering null removes the
                    // listener from any list observed before.
                    updateRegistration(0, viewModelPeriodAppList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The list, possibly null, is handed to ViewExt.setData together with the
            // RecyclerView.
            com.zalnerex.launcher.component.ext.ViewExt.setData(this.controlPeriodRecyclerView, viewModelPeriodAppList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.periodAppList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
