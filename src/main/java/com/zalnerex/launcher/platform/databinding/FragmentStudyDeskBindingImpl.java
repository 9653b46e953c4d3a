package com.zalnerex.launcher.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnerex.launcher.platform.BR;
import com.zalnerex.launcher.platform.R;

public class FragmentStudyDeskBindingImpl extends FragmentStudyDeskBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_app_bg, 4);
        sViewsWithIds.put(R.id.header_view, 5);
        sViewsWithIds.put(R.id.study_desk_net_iv, 6);
        sViewsWithIds.put(R.id.study_desk_user_group, 7);
        sViewsWithIds.put(R.id.rv_app, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentStudyDeskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStudyDeskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.zalnerex.launcher.theme.widgets.TintImageView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIdentity.setTag(null);
        this.tvName.setTag(null);
        this.tvSchoolName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setViewModel((com.zalnerex.launcher.home.StudyDeskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnerex.launcher.home.StudyDeskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTeacherName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSchoolName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIdentityType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTeacherName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTeacherName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSchoolName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSchoolName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdentityType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIdentityType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTeacherName = null;
        java.lang.String viewModelTeacherNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSchoolName = null;
        java.lang.String viewModelSchoolNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIdentityType = null;
        java.lang.String viewModelIdentityTypeGetValue = null;
        com.zalnerex.launcher.home.StudyDeskViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.teacherName
                        viewModelTeacherName = viewModel.getTeacherName();
                    }
                    updateLiveDataRegistration(0, viewModelTeacherName);
                    if (viewModelTeacherName != null) {
                        // read viewModel.teacherName.getValue()
                        viewModelTeacherNameGetValue = viewModelTeacherName.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.schoolName
                        viewModelSchoolName = viewModel.getSchoolName();
                    }
                    updateLiveDataRegistration(1, viewModelSchoolName);
                    if (viewModelSchoolName != null) {
                        // read viewModel.schoolName.getValue()
                        viewModelSchoolNameGetValue = viewModelSchoolName.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.identityType
                        viewModelIdentityType = viewModel.getIdentityType();
                    }
                    updateLiveDataRegistration(2, viewModelIdentityType);
                    if (viewModelIdentityType != null) {
                        // read viewModel.identityType.getValue()
                        viewModelIdentityTypeGetValue = viewModelIdentityType.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelTeacherNameGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSchoolName, viewModelSchoolNameGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdentity, viewModelIdentityTypeGetValue);
        }
    }
    // Local field flags: 0x1 viewModel.teacherName, 0x2 viewModel.schoolName,
    // 0x4 viewModel.identityType, 0x8 viewModel, 0x10 null (invalidateAll).
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
