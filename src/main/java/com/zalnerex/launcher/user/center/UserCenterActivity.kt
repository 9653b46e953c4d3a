/*
 * Shows the user center screen, which renders a message badge, a list of content rows and the
 * avatar, and drives the flows to unbind a phone or WeChat account. The screen mostly observes
 * LiveData from two view models, while clicks and dialog confirmations call back into them.
 * Unbinding takes two steps: a confirm dialog, then a password dialog kept in the dialog field so
 * later view model events can close it or show an error on it. Logout finishes the screen, both
 * from the button and from a LogoutEvent.
 */
package com.zalnerex.launcher.user.center

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.LogoutEvent
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.dialog.CustomInputDialog
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.util.BuryUtil
import com.zalnerex.launcher.data.util.DialogUtil
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.UserCenterActBinding
import com.zalnerex.launcher.user.info.UserAvatarChoiceFragment
import com.zalnerex.launcher.user.vm.UserAvatarViewModel
import com.zalnerex.service.upgrade.ReleaseNoteReminder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户中心
 * 包括：个人信息、消息
 */
class UserCenterActivity : AbsActivity() {
    private lateinit var databinding: UserCenterActBinding
    private val userCenterViewModel by MyViewModelLazy(
        { this },
        UserCenterViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    private val userAvatarViewModel by MyViewModelLazy(
        { this },
        UserAvatarViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    private var userAvatarChoiceFragment: UserAvatarChoiceFragment? = null
    private var dialog : CustomInputDialog? = null

    override fun statusBarColor(): Int {
        return R.color.dark_blue
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies before any view is inflated.
        setTheme(ModelFactory.viewPageModel.getPageTheme().userCenter)
        super.onCreate(savedInstanceState)
    }

    override fun init(savedInstanceState: Bundle?) {
        databinding = DataBindingUtil.setContentView(this, R.layout.user_center_act)
        databinding.lifecycleOwner = this
        databinding.viewModel = userCenterViewModel
        // The badge caps at two digits: a count of 150 shows "99+" and 5 shows "5", while null or
        // 0 hides it.
        userCenterViewModel.messageRedCount.observe(this) {
            if (it != null && it > 0) {
                databinding.userCenterMessageCountTv.text = if (it > 99) "99+" else "$it"
                databinding.userCenterMessageCountTv.visible()
            } else {
                databinding.userCenterMessageCountTv.gone()
            }
        }
        userCenterViewModel.contentItemsData.observe(this) {
            // The rows are cleared first so each new emission replaces the list instead of
            // appending to it; a null list leaves the container empty.
            databinding.userCenterContentLl.removeAllViews()
            it?.let { list ->
                list.forEach { viewFactory ->
                    databinding.userCenterContentLl.addView(viewFactory.create(this))
                }
            }
        }
        // The bound phone number or WeChat nickname becomes the text of the confirm dialog.
        userCenterViewModel.showUnBindPhone.observe(this) {
            showConfirmUnBindingPhoneDialog(it!!)
        }
        userCenterViewModel.showUnBindWeChat.observe(this) {
            showConfirmUnBindingWeChatDialog(it!!)
        }
        // Both events act on the password dialog from showPsdVerDialog and do nothing before one
        // has been created.
        userCenterViewModel.dismissDialogEvent.observe(this) {
            if (dialog != null) {
                dialog?.dismiss()
            }
        }
        userCenterViewModel.showErrorToDialogEvent.observe(this) {
            if (dialog != null) {
                dialog?.setErrorInfo(it)
            }
        }
        userCenterViewModel.showUpdateContentDialogEvent.observe(this) {
            ReleaseNoteReminder.showVersionHistoryList(this)
        }
        // A non-null avatar list opens the picker, reusing one fragment instance across openings,
        // and null closes it.
        userAvatarViewModel.showAvatarListData.observe(this) {
            if (it != null) {
                if (userAvatarChoiceFragment == null) {
                    userAvatarChoiceFragment = UserAvatarChoiceFragment()
                }
                userAvatarChoiceFragment?.show(supportFragmentManager, it)
            } else {
                userAvatarChoiceFragment?.dismiss()
            }
        }
        // Each change to the avatar entity reloads the image, so a newly chosen avatar appears
        // without reopening the screen.
        userAvatarViewModel.userAvatarEntity.observe(this) {
            userAvatarViewModel.loadAvatar().into(databinding.userCenterAvatarIv)
        }
        initView()
        // The avatar is loaded once up front, and the data load starts only after all observers
        // and click handlers are attached.
        userAvatarViewModel.loadAvatar().into(databinding.userCenterAvatarIv)
        userCenterViewModel.loadData()
    }

    private fun initView() {
        databinding.userCenterBackIv.setOnClickListener {
            onBackPressed()
        }
        databinding.userCenterLogoutTv.onClick {
            BuryDetail.onClick("10021")
            // The view model logout runs before finish, so it is started while this screen still
            // exists.
            userCenterViewModel.logout()
            finish()
        }
        databinding.userCenterAvatarIv.onClick {
            userAvatarViewModel.getAvatarList()
            BuryUtil.savaAvatarBury(2201,"点击更换头像",null);
        }
        databinding.userCenterMessageView.onClick {
            ZRouter.build("/message").navigate(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded, and the returned Intent is not passed
        // on.
        userCenterViewModel.onActivityResult(requestCode, resultCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(event: LogoutEvent) {
        finish()
    }

    private fun showConfirmUnBindingPhoneDialog(phone:String){
        DialogUtil.showCustomBtnNameDialog(this, "已绑定手机:$phone", "取消", "更换手机号",
            object : DialogUtil.BaseCallBack {
                override fun onPositive() {
                    // Confirming passes 0 so that the password step unbinds the phone.
                    showPsdVerDialog(0)
                }
            })
    }

    private fun showConfirmUnBindingWeChatDialog(nickName:String){
        DialogUtil.showCustomBtnNameDialog(this, "已绑定微信:$nickName", "取消", "解绑",
            object : DialogUtil.BaseCallBack {
                override fun onPositive() {
                    // Confirming passes 1, which showPsdVerDialog treats as WeChat.
                    showPsdVerDialog(1)
                }
            })
    }

    // type 0: phone, otherwise WeChat
    private fun showPsdVerDialog(type:Int){
        // The returned dialog is kept, replacing any earlier one, so the dismiss and error
        // observers and onDestroy act on the latest one.
        dialog = DialogUtil.showInputDialog(this, "身份验证", "请输入登录密码", "取消", "确定",
            object : CustomInputDialog.InputDialogCallBack {
                override fun onPositive(inputContent: String) {
                    if (inputContent != null) {
                        if (type == 0){
                            userCenterViewModel.unBindPhone(inputContent)
                        }else{
                            userCenterViewModel.unBindWeChat(inputContent)
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing is dismissed so its window is not left on a destroyed activity.
        if (dialog?.isShowing == true){
            dialog?.dismiss()
        }
    }
}
