/*
 * Concrete binding for activity_application. mapBindings fills three slots: the root, the included
 * toolbar binding and the RecyclerView. The toolbar binding is the one observed local field, and
 * each state operation is passed on to it: invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings all forward to it. A change the include reports for BR._all sets dirty bit
 * 0x1.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;

public class ActivityApplicationBindingImpl extends ActivityApplicationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the bindings array. For the root in slot 0 it registers
        // include_toolbar_white, whose binding is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_white"},
            new int[] {1},
            new int[] {R.layout.include_toolbar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is not part of the include, so it takes the remaining slot, 2.
        sViewsWithIds.put(R.id.application_rv, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityApplicationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityApplicationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the include, which onFieldChange sees as localFieldId 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zalnerex.launcher.user.databinding.IncludeToolbarWhiteBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; bit 0x1 is set when the include reports a change.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so the toolbar rebinds along with this layout.
        applicationToolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending here, even when this binding's own flags
        // are clear.
        if (applicationToolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the toolbar binding observes with the same lifecycle.
        applicationToolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the included toolbar binding; any other id returns false.
                return onChangeApplicationToolbarInclude((com.zalnerex.launcher.user.databinding.IncludeToolbarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApplicationToolbarInclude(com.zalnerex.launcher.user.databinding.IncludeToolbarWhiteBinding ApplicationToolbarInclude, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks this binding dirty. Any other fieldId returns false and sets no
            // flag.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the include's pending bindings run through
        // executeBindingsOn.
        executeBindingsOn(applicationToolbarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): applicationToolbarInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
