/*
 * A dialog that shows avatars in a three-column grid, remembers the last tapped one and, on
 * confirm, passes it to the activity-scoped UserAvatarViewModel. The show method stores the list
 * and clears the selection. The list is read when the view is created, so it must be set through
 * show before the dialog is displayed. The dialog carries no result of its own: the choice leaves
 * only through the view model.
 */
package com.zalnerex.launcher.user.info

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.data.util.BuryUtil
import com.zalnerex.launcher.data.util.ext.myActivityViewModels
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.adapter.ChoiceAvatarAdapter
import com.zalnerex.launcher.user.vm.UserAvatarViewModel
import com.zaze.utils.ZOnClickHelper

/**
 * 头像选择
 */
class UserAvatarChoiceFragment : DialogFragment() {

    // ViewModel
    private val viewModel: UserAvatarViewModel by myActivityViewModels()

    /**
     * Set only by show, and may be null; onViewCreated hands it as is to the adapter.
     */
    private var avatarList: List<AvatarEntity>? = null

    // 已选择的头像
    private var chosenAvatar: AvatarEntity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Clears the window's background so only the inflated layout is seen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.user_avatar_choice_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 列表处理
        val listAdapter = ChoiceAvatarAdapter(view.context, avatarList)
        // A tap is logged and stored only when its path differs from the current choice, so
        // tapping the same avatar again records nothing.
        listAdapter.setOnItemClickListener { _: View, data: AvatarEntity, _: Int ->
            if (data.path != chosenAvatar?.path) {
                // 选择相应的头像
                BuryUtil.savaAvatarBury(2202, "点击列表中的头像", data.path)
                chosenAvatar = data
            }
        }
        val listRv = requireView().findViewById<RecyclerView>(R.id.userAvatarChoiceListRv)
        listRv.layoutManager = GridLayoutManager(view.context, 3)
        listRv.itemAnimator = null // 设置item的动画为null
        listRv.adapter = listAdapter

        // 取消
        requireView().findViewById<TextView>(R.id.userAvatarChoiceCancelTv).setOnClickListener {
            dismiss()
        }

        // 确定
        ZOnClickHelper.setOnClickListener(requireView().findViewById<TextView>(R.id.userAvatarChoiceSureTv)) {
            // Confirm with no choice does nothing, and confirming does not dismiss the dialog
            // here.
            chosenAvatar?.let {
                viewModel.changeUserAvatar(it)
            }
        }
    }

    fun show(manager: FragmentManager, avatarList: List<AvatarEntity>?) {
        // Returns without changing the list when already added, so a second call cannot add the
        // same fragment twice.
        if (isAdded) {
            return
        }
        // 头像初始化
        this.avatarList = avatarList
        // Reset so a choice from an earlier showing is not reused.
        chosenAvatar = null

        // 展示
        try {
            // Any exception from showing is printed and swallowed, and the caller goes on as if
            // nothing failed.
            super.show(manager, tag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
