/*
 * Keeps the user_center_act views in step with a UserCenterViewModel: the nickname TextView
 * follows the model's nickname LiveData, and the school name TextView is filled from SessionData.
 * Three bits in mDirtyFlags record pending work: 0x1 when the observed LiveData changes, 0x2 when
 * a new model is set and 0x4 on full invalidation. setViewModel and onFieldChange only set bits
 * and request a rebind; executeBindings later snapshots and clears the bits under the same lock
 * and writes the texts. Each nickname pass re-registers LiveData slot 0, so observation follows
 * whichever model is current.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;

public class UserCenterActBindingImpl extends UserCenterActBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each id-bearing view its slot in the bindings array; slots 0, 1 and 2 are filled
        // by mapBindings for the root and the two text views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userCenterAccountView, 3);
        sViewsWithIds.put(R.id.userCenterToolbar, 4);
        sViewsWithIds.put(R.id.userCenterBackIv, 5);
        sViewsWithIds.put(R.id.userCenterTitle, 6);
        sViewsWithIds.put(R.id.userCenterMessageView, 7);
        sViewsWithIds.put(R.id.userCenterMessageCountTv, 8);
        sViewsWithIds.put(R.id.userCenterAvatarFrameIv, 9);
        sViewsWithIds.put(R.id.userCenterAvatarIv, 10);
        sViewsWithIds.put(R.id.userCenterContentLl, 11);
        sViewsWithIds.put(R.id.userCenterLogoutTv, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public UserCenterActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserCenterActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the nickname LiveData; each cast picks a view by slot,
        // e.g. bindings[1] becomes userCenterNickNameTv.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (com.zalnerex.launcher.theme.widgets.TintView) bindings[9]
            , (com.zalnerex.launcher.theme.widgets.TintImageView) bindings[10]
            , (com.zalnerex.launcher.theme.widgets.TintImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[1]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[2]
            , (com.zalnerex.launcher.theme.widgets.TintTextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags mapBindings used to find these views, leaving the tag free for other
        // code.
        this.mboundView0.setTag(null);
        this.userCenterNickNameTv.setTag(null);
        this.userCenterSchoolNameTv.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both texts get written even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: the nickname check tests 0x7 and the school check tests
                // 0x4, so both rerun.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel belongs to this layout; any other id returns false, and a value of the
        // wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.user.center.UserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnerex.launcher.user.center.UserCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 test, so the next pass re-reads the nickname LiveData
            // from the new model but leaves the school name alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the nickname LiveData registered in executeBindings, the only observed
                // slot here.
                return onChangeViewModelUserNicknameAndRole((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserNicknameAndRole(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserNicknameAndRole, int fieldId) {
        // LiveData changes arrive with BR._all, and returning true makes the base class request a
        // rebind.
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
        // Snapshotting and zeroing under the lock means a change that lands during the view writes
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerex.launcher.user.center.UserCenterViewModel viewModel = mViewModel;
        java.lang.String viewModelUserNicknameAndRoleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserNicknameAndRole = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userNicknameAndRole
                    viewModelUserNicknameAndRole = viewModel.getUserNicknameAndRole();
                }
                // Replaces whatever slot 0 observed before; a null model or null LiveData drops
                // the old observer, and the nickname text is then set to null.
                updateLiveDataRegistration(0, viewModelUserNicknameAndRole);


                if (viewModelUserNicknameAndRole != null) {
                    // read viewModel.userNicknameAndRole.getValue()
                    viewModelUserNicknameAndRoleGetValue = viewModelUserNicknameAndRole.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCenterNickNameTv, viewModelUserNicknameAndRoleGetValue);
        }
        // The school name depends on no variable, so only full invalidation rereads it; e.g.
        // setViewModel sets just 0x2, and 0x2 & 0x4 is 0.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCenterSchoolNameTv, com.zalnerex.launcher.data.cache.SessionData.getSchoolName());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userNicknameAndRole
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
