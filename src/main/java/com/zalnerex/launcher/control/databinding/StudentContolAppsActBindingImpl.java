/*
 * Binds a fourteen-view layout to a StudentControlAppsViewModel, and the only value it binds is
 * that model's dragLoading LiveData, which drives whether the SwipeRefreshLayout shows as
 * refreshing. The public constructor maps the root into an array of views, passes them to the
 * superclass, and calls invalidateAll to schedule a first bind. Setting the view model, or a
 * change in dragLoading, sets bits in mDirtyFlags under the instance lock and asks for a rebind.
 * executeBindings then takes and clears those bits, re-registers the LiveData observer and pushes
 * the unboxed value to refreshLayout.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

public class StudentContolAppsActBindingImpl extends StudentContolAppsActBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps a view id to its slot in the bindings array; slots 0 and 1 are not listed here
        // because they hold the root and the refresh layout, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.line_1, 4);
        sViewsWithIds.put(R.id.fl_school_control, 5);
        sViewsWithIds.put(R.id.school_control_persion, 6);
        sViewsWithIds.put(R.id.fl_curfew, 7);
        sViewsWithIds.put(R.id.tv_curfew_time, 8);
        sViewsWithIds.put(R.id.ai_class_violation_warning_line, 9);
        sViewsWithIds.put(R.id.ai_class_violation_warning, 10);
        sViewsWithIds.put(R.id.tv_violation_warning_num, 11);
        sViewsWithIds.put(R.id.student_control_apps_recycler_view, 12);
        sViewsWithIds.put(R.id.tvViewOperationRecords, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StudentContolAppsActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: the root at 0, the refresh layout at 1, then slots
        // 2 to 13 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StudentContolAppsActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, which is only dragLoading
        // as local id 0; the casts follow the superclass parameter order, so slot 10 comes first
        // and slot 1 is sixth.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        // setRootTag ties the root view back to this binding; invalidateAll runs last so the first
        // bind sees fully set fields.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 also replaces the all-ones start value, and 0x4 falls inside the
                // 0x7 mask, so the next executeBindings does the full read even with no view
                // model.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled; any other id returns false so the caller knows
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel ViewModel) {
        // The reference is stored before the flag and the rebind request, so the bind that follows
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the dragLoading LiveData that executeBindings registers with
        // updateLiveDataRegistration(0, …).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDragLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDragLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDragLoading, int fieldId) {
        // Only a BR._all change marks flag 0x1; returning true tells the base class a rebind is
        // needed.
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
        // Flags are copied and cleared under the lock, so a change arriving mid-bind sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelDragLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDragLoading = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDragLoading1 = null;

        // The 0x7 mask covers all three flags, so a change to dragLoading (0x1) alone still
        // re-reads the whole model-to-value chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dragLoading
                    viewModelDragLoading1 = viewModel.getDragLoading();
                }
                // This is called even with null, which drops the observer on the previous LiveData
                // when the model is replaced or cleared.
                updateLiveDataRegistration(0, viewModelDragLoading1);


                if (viewModelDragLoading1 != null) {
                    // read viewModel.dragLoading.getValue()
                    viewModelDragLoading = viewModelDragLoading1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dragLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDragLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDragLoading);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.refreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelDragLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dragLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
