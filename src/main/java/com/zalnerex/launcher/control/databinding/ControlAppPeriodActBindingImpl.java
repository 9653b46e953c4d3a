package com.zalnerex.launcher.control.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

/**
 * Dirty bits: 0x1 is viewModel.dragLoading, 0x2 is the viewModel reference, 0x4 forces a
 * full rebind and 0x8 is the appPeriodList contents. The refresh view shows its spinner while
 * dragLoading is true, and the RecyclerView's adapter is given the period list.
 */
public class ControlAppPeriodActBindingImpl extends ControlAppPeriodActBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.controlAppPeriodToolbar, 2);
        sViewsWithIds.put(R.id.controlAppPeriodToolbarTitle, 3);
        sViewsWithIds.put(R.id.controlAppPeriodRecyclerView, 4);
        sViewsWithIds.put(R.id.controlFlFindNothing, 5);
        sViewsWithIds.put(R.id.controlAppPeriodSettingTv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ControlAppPeriodActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ControlAppPeriodActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zalnerex.launcher.common.widget.refresh.PullToRefreshView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.controlAppPeriodRefreshLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.control.period.AppPeriodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnerex.launcher.control.period.AppPeriodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDragLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAppPeriodList((androidx.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.PeriodsBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDragLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDragLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppPeriodList(androidx.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.PeriodsBean> ViewModelAppPeriodList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerex.launcher.control.period.AppPeriodViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelDragLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDragLoading = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDragLoading1 = null;
        androidx.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.PeriodsBean> viewModelAppPeriodList = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dragLoading
                    viewModelDragLoading1 = viewModel.getDragLoading();
                }
                updateLiveDataRegistration(0, viewModelDragLoading1);


                if (viewModelDragLoading1 != null) {
                    // read viewModel.dragLoading.getValue()
                    viewModelDragLoading = viewModelDragLoading1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dragLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDragLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDragLoading);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.controlAppPeriodRefreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelDragLoading);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.appPeriodList
                viewModelAppPeriodList = viewModel.getAppPeriodList();
            }
            updateRegistration(1, viewModelAppPeriodList);
            com.zalnerex.launcher.component.ext.ViewExt.setData(this.controlAppPeriodRecyclerView, viewModelAppPeriodList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dragLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.appPeriodList
    flag mapping end*/
}
