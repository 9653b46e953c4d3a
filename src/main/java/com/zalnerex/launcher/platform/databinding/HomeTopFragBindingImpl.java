/*
 * Fills HomeTopFragBinding's view fields. mapBindings walks the ConstraintLayout root into a
 * twelve-slot array, and the superclass constructor receives each slot cast to its field type.
 * Slot 0 is the root and slots 2 to 11 come from the ids in sViewsWithIds. Slot 1, the debug
 * button, has no entry there. A dirty-flag long gates executeBindings, whose only work is setting
 * the debug button's ripple color on the first bind and after each invalidateAll.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnerex.launcher.platform.R;

public class HomeTopFragBindingImpl extends HomeTopFragBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to an array slot; these numbers must agree with the bindings indices read
        // in the constructor below.
        sViewsWithIds.put(R.id.home_logo_iv, 2);
        sViewsWithIds.put(R.id.home_platform_edition_tv, 3);
        sViewsWithIds.put(R.id.home_user_info_tv, 4);
        sViewsWithIds.put(R.id.home_red_point, 5);
        sViewsWithIds.put(R.id.home_user_info_group, 6);
        sViewsWithIds.put(R.id.home_net_status_iv, 7);
        sViewsWithIds.put(R.id.home_battery_status_iv, 8);
        sViewsWithIds.put(R.id.home_battery_percent_tv, 9);
        sViewsWithIds.put(R.id.home_clock_tv, 10);
        sViewsWithIds.put(R.id.home_date_time_tv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeTopFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root, the debug button and the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HomeTopFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order: battery percent
        // comes from slot 9, battery status from 8, the clock from 10, so renumbering a slot means
        // changing its cast here too.
        super(bindingComponent, root, 0
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[9]
            , (com.zalnerex.launcher.theme.widgets.TintImageView) bindings[8]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[10]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[11]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[1]
            , (com.zalnerex.launcher.theme.widgets.TintImageView) bindings[2]
            , (com.zalnerex.launcher.theme.widgets.TintImageView) bindings[7]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[4]
            );
        // Tags on the debug button and the root are cleared here, and setRootTag then records this
        // binding on the root.
        this.homeDebugBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; it stands for the ripple setup that executeBindings
                // applies.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means an invalidateAll racing with
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs once per invalidation; with no bound variables, this ripple call is the only
            // view update a rebind makes.
            com.zalnerex.launcher.component.ext.ViewExt.setRippleColor(this.homeDebugBtn, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
