/*
 * Concrete binding for the app-lock list screen that ties two LiveData Boolean flags of
 * AppLockListViewModel to the visibility of the empty-page and network-error panels. Setting the
 * view-model, a LiveData change or invalidateAll records a bit in mDirtyFlags under the object's
 * lock and requests a rebind. executeBindings later takes and clears those bits, re-registers the
 * observed LiveData and updates only the panels whose bits were set.
 */
package com.zalnerex.launcher.application.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.application.BR;
import com.zalnerex.launcher.application.R;

public class ActivityAppLockListBindingImpl extends ActivityAppLockListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.refreshlayout, 5);
        sViewsWithIds.put(R.id.flCloseAppLock, 6);
        sViewsWithIds.put(R.id.tvHintCloseAppLock, 7);
        sViewsWithIds.put(R.id.flChangePassword, 8);
        sViewsWithIds.put(R.id.tvAppLockHint, 9);
        sViewsWithIds.put(R.id.rvCanLockAppList, 10);
        sViewsWithIds.put(R.id.tvRefreshButton, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAppLockListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: slots 0 to 11, one per listed view plus the root and the two
        // panels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAppLockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: the error-page LiveData as id 0 and the
        // empty-page LiveData as id 1, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zalnerex.launcher.common.widget.refresh.PullToRefreshView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that were used to find these views during mapping.
        this.llEmpty.setTag(null);
        this.llNetworkError.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind once all views are wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with flag 3 only. Both masks in executeBindings
                // include 0x8, so every panel is refreshed.
                mDirtyFlags = 0x8L;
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
        // Returns false for any variable id other than viewmodel, telling the caller that this
        // layout has no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.zalnerex.launcher.application.applock.locklist.AppLockListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.zalnerex.launcher.application.applock.locklist.AppLockListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 2 is in both masks 0xd and 0xe, so a new view-model refreshes both panels and
            // re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. A change to the error
        // LiveData marks only flag 0, so only llNetworkError is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsShowErrorPage((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelIsShowEmptyPage((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsShowErrorPage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsShowErrorPage, int fieldId) {
        // Only whole-value changes (BR._all) count; any other field id returns false and triggers
        // no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsShowEmptyPage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsShowEmptyPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so changes that arrive during binding set
        // bits for a new rebind and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelIsShowEmptyPageViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsShowErrorPage = null;
        boolean viewmodelIsShowEmptyPageViewmodelShowEmptyPageJavaLangBooleanFalse = false;
        int viewmodelIsShowErrorPageViewVISIBLEViewGONE1 = 0;
        boolean viewmodelIsShowErrorPageViewmodelShowErrorPageJavaLangBooleanFalse = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsShowEmptyPage = null;
        com.zalnerex.launcher.application.applock.locklist.AppLockListViewModel viewmodel = mViewmodel;

        // 0xf covers flags 0 to 3; flags 4 to 7 are only ever set on the local copy below.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is flags 0, 2 and 3: the error LiveData changed, the view-model was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isShowErrorPage()
                        viewmodelIsShowErrorPage = viewmodel.isShowErrorPage();
                    }
                    // Points observer slot 0 at the current LiveData; with a null view-model it
                    // receives null and observes nothing.
                    updateLiveDataRegistration(0, viewmodelIsShowErrorPage);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowErrorPage().getValue())
                    viewmodelIsShowErrorPageViewmodelShowErrorPageJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsShowErrorPage != null ? viewmodelIsShowErrorPage.getValue() : null);
                // The value was just unboxed with safeUnbox, so a null view-model, LiveData or
                // value becomes false and the panel falls back to GONE.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewmodelIsShowErrorPageViewmodelShowErrorPageJavaLangBooleanFalse) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowErrorPage().getValue())) ? (View.VISIBLE) : (View.GONE)
                    viewmodelIsShowErrorPageViewVISIBLEViewGONE1 = ((viewmodelIsShowErrorPageViewmodelShowErrorPageJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is flags 1, 2 and 3, the same pattern for the empty-page LiveData held in
            // observer slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isShowEmptyPage()
                        viewmodelIsShowEmptyPage = viewmodel.isShowEmptyPage();
                    }
                    updateLiveDataRegistration(1, viewmodelIsShowEmptyPage);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowEmptyPage().getValue())
                    viewmodelIsShowEmptyPageViewmodelShowEmptyPageJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsShowEmptyPage != null ? viewmodelIsShowEmptyPage.getValue() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewmodelIsShowEmptyPageViewmodelShowEmptyPageJavaLangBooleanFalse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowEmptyPage().getValue())) ? (View.VISIBLE) : (View.GONE)
                    viewmodelIsShowEmptyPageViewVISIBLEViewGONE = ((viewmodelIsShowEmptyPageViewmodelShowEmptyPageJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each panel is written only when its own mask matched. For example, flags 0x1 alone leave
        // llEmpty untouched because 0x1 & 0xe is 0.
        if ((dirtyFlags & 0xeL) != 0) {
            this.llEmpty.setVisibility(viewmodelIsShowEmptyPageViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.llNetworkError.setVisibility(viewmodelIsShowErrorPageViewVISIBLEViewGONE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.isShowErrorPage()
        flag 1 (0x2L): viewmodel.isShowEmptyPage()
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowErrorPage().getValue()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowErrorPage().getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowEmptyPage().getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowEmptyPage().getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
