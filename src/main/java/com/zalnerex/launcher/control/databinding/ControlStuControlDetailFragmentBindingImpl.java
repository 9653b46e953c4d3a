/*
 * Binds control_stu_control_detail_fragment to a ConflictViewModel and drives two expand and
 * collapse toggles from its LiveData flags. isShowAllEffectControl sets the text and right-hand
 * drawable of tvEffectiveShowAll, and isShowAllControlDetail does the same for tvListShowAll. A
 * four-bit mDirtyFlags word, guarded by synchronized(this), records which inputs changed.
 * setViewModel, LiveData updates and invalidateAll set bits and request a rebind, and
 * executeBindings clears the bits and recomputes only the toggle whose inputs changed. Each
 * LiveData is re-registered on every pass that touches it, so the observers follow the current
 * view model.
 */
package com.zalnerex.launcher.control.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

public class ControlStuControlDetailFragmentBindingImpl extends ControlStuControlDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 9 are views located by id. Slot 0 is the root LinearLayout, and slots 1 and 2
        // are the tagged show-all text views that the expressions write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvApplication, 3);
        sViewsWithIds.put(R.id.controlStuDetailTv, 4);
        sViewsWithIds.put(R.id.controlStuDetailForceToggleIv, 5);
        sViewsWithIds.put(R.id.tvEffectiveTimeExplain, 6);
        sViewsWithIds.put(R.id.rvEffectiveList, 7);
        sViewsWithIds.put(R.id.tvTimeListExplain, 8);
        sViewsWithIds.put(R.id.rvDetailList, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ControlStuControlDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in all: the root, two tagged views and seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ControlStuControlDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots are reserved: 0 for isShowAllEffectControl and 1 for
        // isShowAllControlDetail. The casts follow the superclass parameter order, so slot 1
        // becomes tvEffectiveShowAll and slot 2 becomes tvListShowAll.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find the two show-all views.
        this.tvEffectiveShowAll.setTag(null);
        this.tvListShowAll.setTag(null);
        setRootTag(root);
        // Queues the first complete bind, replacing the all-ones starting flags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It lies inside both 0xd and 0xe, so both toggles are
                // recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has to run.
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
            setViewModel((com.zalnerex.launcher.control.conflict.ConflictViewModel) variable);
        }
        else {
            // Other variable ids are rejected with false, and no state changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnerex.launcher.control.conflict.ConflictViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside both masks, so swapping the model refreshes both toggles and
            // re-registers both LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the slots passed to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowAllEffectControl((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShowAllControlDetail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowAllEffectControl(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowAllEffectControl, int fieldId) {
        // Only BR._all sets bit 0x1, which belongs to the effective-control toggle. Returning true
        // makes the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowAllControlDetail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowAllControlDetail, int fieldId) {
        // Sets bit 0x2, which belongs to the control-detail toggle. Other field ids return false
        // and trigger nothing.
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
        // Taking and zeroing the flags together means an update arriving mid-pass causes a new
        // pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerex.launcher.control.conflict.ConflictViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowAllEffectControl = null;
        boolean viewModelIsShowAllEffectControlGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowAllControlDetail = null;
        android.graphics.drawable.Drawable tvListShowAllAndroidDrawableRecDowmIconTvListShowAllAndroidDrawableRecUpIcon = null;
        android.graphics.drawable.Drawable tvEffectiveShowAllAndroidDrawableRecUpIconTvEffectiveShowAllAndroidDrawableRecDowmIcon = null;
        boolean viewModelIsShowAllControlDetailGetValue = false;
        java.lang.String tvEffectiveShowAllAndroidStringControlPackUpTvEffectiveShowAllAndroidStringControlShowAll = null;
        java.lang.String tvListShowAllAndroidStringControlPackUpTvListShowAllAndroidStringControlShowAll = null;

        // 0xf covers all four tracked bits. Zero flags skip every computation and leave the views
        // untouched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together, so this block runs for this LiveData, a model swap
            // or a full rebind. Flags of only 0x2 skip it.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowAllEffectControl()
                        viewModelIsShowAllEffectControl = viewModel.isShowAllEffectControl();
                    }
                    // LiveData is observed only while the binding has a lifecycle owner.
                    // Registering null drops the old observer, and safeUnbox then turns a null
                    // value into false.
                    updateLiveDataRegistration(0, viewModelIsShowAllEffectControl);


                    // read ViewModel.isShowAllEffectControl.getValue()
                    viewModelIsShowAllEffectControlGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowAllEffectControl != null ? viewModelIsShowAllEffectControl.getValue() : null);
                // Sets higher bits in the local copy only, recording which side of the conditional
                // was chosen. mDirtyFlags itself keeps just the four tracked bits.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsShowAllEffectControlGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewModel.isShowAllEffectControl.getValue() ? @string/control_pack_up : @string/control_show_all
                    tvEffectiveShowAllAndroidStringControlPackUpTvEffectiveShowAllAndroidStringControlShowAll = ((viewModelIsShowAllEffectControlGetValue) ? (tvEffectiveShowAll.getResources().getString(R.string.control_pack_up)) : (tvEffectiveShowAll.getResources().getString(R.string.control_show_all)));


                    // read ViewModel.isShowAllEffectControl.getValue() ? @drawable/rec_up_icon : @drawable/rec_dowm_icon
                    tvEffectiveShowAllAndroidDrawableRecUpIconTvEffectiveShowAllAndroidDrawableRecDowmIcon = viewModelIsShowAllEffectControlGetValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvEffectiveShowAll.getContext(), R.drawable.rec_up_icon) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvEffectiveShowAll.getContext(), R.drawable.rec_dowm_icon);
            }
            // 0xe is 0x2, 0x4 and 0x8 together. For example, flags of 0x1 from the other LiveData
            // skip this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowAllControlDetail()
                        viewModelIsShowAllControlDetail = viewModel.isShowAllControlDetail();
                    }
                    // Re-registers slot 1 against the current model's LiveData, or against null
                    // when there is no model.
                    updateLiveDataRegistration(1, viewModelIsShowAllControlDetail);


                    // read ViewModel.isShowAllControlDetail.getValue()
                    viewModelIsShowAllControlDetailGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowAllControlDetail != null ? viewModelIsShowAllControlDetail.getValue() : null);
                // Records in the local copy which side of the upcoming conditional was chosen.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsShowAllControlDetailGetValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewModel.isShowAllControlDetail.getValue() ? @drawable/rec_up_icon : @drawable/rec_dowm_icon
                    tvListShowAllAndroidDrawableRecDowmIconTvListShowAllAndroidDrawableRecUpIcon = viewModelIsShowAllControlDetailGetValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvListShowAll.getContext(), R.drawable.rec_up_icon) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvListShowAll.getContext(), R.drawable.rec_dowm_icon);


                    // read ViewModel.isShowAllControlDetail.getValue() ? @string/control_pack_up : @string/control_show_all
                    tvListShowAllAndroidStringControlPackUpTvListShowAllAndroidStringControlShowAll = ((viewModelIsShowAllControlDetailGetValue) ? (tvListShowAll.getResources().getString(R.string.control_pack_up)) : (tvListShowAll.getResources().getString(R.string.control_show_all)));
            }
        }
        // true shows control_pack_up with rec_up_icon, while false or a null model shows
        // control_show_all with rec_dowm_icon. This runs only when the 0xd inputs changed.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvEffectiveShowAll, tvEffectiveShowAllAndroidDrawableRecUpIconTvEffectiveShowAllAndroidDrawableRecDowmIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEffectiveShowAll, tvEffectiveShowAllAndroidStringControlPackUpTvEffectiveShowAllAndroidStringControlShowAll);
        }
        // Uses the same mapping for tvListShowAll, gated by 0xe, so a change to
        // isShowAllEffectControl alone never rewrites this view.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvListShowAll, tvListShowAllAndroidDrawableRecDowmIconTvListShowAllAndroidDrawableRecUpIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvListShowAll, tvListShowAllAndroidStringControlPackUpTvListShowAllAndroidStringControlShowAll);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowAllEffectControl
        flag 1 (0x2L): viewModel.isShowAllControlDetail
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
