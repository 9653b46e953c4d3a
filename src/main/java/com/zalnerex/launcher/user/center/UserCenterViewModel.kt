/*
 * Backs the user center screen: it builds the list of UserCenterItem rows for a student or a
 * teacher from the session account and a fetched user-center config, and exposes LiveData events
 * the view observes for navigation, dialogs, progress and messages. loadData fills the list at
 * once from session data, then requests the config and rebuilds the list so rows that depend on it
 * can appear. Row clicks either push a route into the base-class postcard LiveData or post a
 * dialog event, and the dialogs call back into unBindPhone, unBindWeChat or logout. Bind pages
 * opened with a request code come back through onActivityResult, which rebuilds the list.
 */
package com.zalnerex.launcher.user.center

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.UserCenterConfig
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.center.qrcode.MyQrcodeActivity
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.utils.UserCenterItem

class UserCenterViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val accountRepository: AccountRepository = AccountRepository()

    /**
     * Unread message count converted to LiveData with asLiveData, so the source is collected only
     * while the view observes it.
     */
    val messageRedCount: LiveData<Int> = ModelFactory.getMessageModel().getMessageRedCount().asLiveData()

    val contentItemsData: MutableLiveData<List<UserCenterItem>> = MutableLiveData()

    /**
     * Carries the bound phone number when the phone row of a completed account is clicked.
     */
    val showUnBindPhone: MutableLiveData<String> = MutableLiveData()

    // 显示微信解绑的弹窗
    val showUnBindWeChat: MutableLiveData<String> = MutableLiveData()

    /**
     * Only the emission matters; the value is always an empty string, set after an unbind step
     * succeeds.
     */
    val dismissDialogEvent: MutableLiveData<String> = MutableLiveData()

    /**
     * Unbind errors go here rather than to showMessage, so the view can show them in the open
     * dialog.
     */
    val showErrorToDialogEvent: MutableLiveData<String> = MutableLiveData()

    val userNicknameAndRole: MutableLiveData<String> = MutableLiveData()

    // 引用的个人中心的颜色
    val themeData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Posted with the arbitrary value 1 by the update-content row; only the emission matters.
     */
    val showUpdateContentDialogEvent: MutableLiveData<Any> = MutableLiveData()

    // 成长档案
    var userGrowthRecord: UserCenterConfig.ArchiveBean? = null

    // 用户须知
    var userNoticeContent: UserCenterConfig.NoteBean? = null

    companion object {
        /**
         * Request codes attached to bind pages; onActivityResult rebuilds the list only for these
         * two.
         */
        private const val WE_CHAT_BIND_CODE = 1002
        private const val CHANGE_PHONE_CODE = 1003

        /**
         * 空白item高度
         */
        private const val EMPTY_ITEM_HEIGHT = 16
    }

    /**
     * Sets the nickname, role and theme from the session, then fetches the config. The list is
     * built twice: first without the growth-record and notice rows, because their config fields
     * are still null, and again once the config arrives.
     */
    fun loadData() {
        loadContentItem()
        set(userNicknameAndRole, "${SessionData.getUsername()} · ${SessionData.getUserTypeName()}")
        set(themeData, ModelFactory.getViewPageModel().getPageTheme().userCenter)
        // Progress is hidden in both onNext and onError, so it cannot stay shown after the request
        // ends.
        showProgress("")
        ModelFactory.getSystemModel().reqUserCenterConfig(SessionData.getUserId(), SessionData.getSchoolId())
                .subscribe(object : MyObserver<UserCenterConfig>(compositeDisposable) {
                    override fun onNext(result: UserCenterConfig) {
                        super.onNext(result)
                        userNoticeContent = result.note
                        userGrowthRecord = result.archive
                        // Rebuild now that userNoticeContent and userGrowthRecord are set, letting
                        // those optional rows appear.
                        loadContentItem()
                        hideProgress()
                    }

                    // On failure the list stays as first built, without the config-dependent rows.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideProgress()
                        set(showMessage, "获取用户信息配置失败" + e.message)
                    }
                })
    }

    private fun loadContentItem() {
        // Reloaded on every rebuild, so changes made by bind and unbind flows show up in status
        // text and click targets.
        val account = SessionData.reloadAccountInfo()
        if (SessionData.isStudent()) {
            loadStudentItems(account)
        } else {
            loadTeacherItems(account)
        }
    }

    /**
     * Fixed order; EmptyItem spacers split the rows into groups, and rows whose builder returns
     * null are skipped by add.
     */
    private fun loadStudentItems(account: Account) {
        val items: MutableList<UserCenterItem> = ArrayList()
        add(items, myQrcode())
        add(items, replenishMessage(account))
        add(items, modifyPassword())
        add(items, dayWorkItem())

        add(items, userGrowthRecord())
        add(items, UserCenterItem.EmptyItem(EMPTY_ITEM_HEIGHT))
        add(items, remoteAssist())
        add(items, UserCenterItem.EmptyItem(EMPTY_ITEM_HEIGHT))
        add(items, applicationList())
        add(items, systemUpdate())

        add(items, UserCenterItem.EmptyItem(EMPTY_ITEM_HEIGHT))

        add(items, userNotice())
        add(items, aboutUs())
        add(items, updateContent())
        set(contentItemsData, items)
    }

    /**
     * Teacher list: an OAuth account gets only the OAuth password row, otherwise phone, WeChat and
     * password rows are shown.
     */
    private fun loadTeacherItems(account: Account) {
        val items: MutableList<UserCenterItem> = java.util.ArrayList()
        if (account.isOauthUserCenter()) {
            add(items, oauthModifyPassword())
        } else {
            add(items, bindPhone(account))
            add(items, bindWeChat(account))
            add(items, modifyPassword())
        }
        add(items, dayWorkItem())
        // The account-lock row is added only when ClientConfig reports a teacher client.
        if (ClientConfig.isTeacherClient()) {
            add(items, UserCenterItem.DataItem(R.string.user_account_lock, R.mipmap.account_lock_icon) {
                set(postcard, ZRouter.build("/user/lock"))
            })
        }
        add(items, userGrowthRecord())
        add(items, UserCenterItem.EmptyItem(EMPTY_ITEM_HEIGHT))
        add(items, remoteAssist())
        add(items, UserCenterItem.EmptyItem(EMPTY_ITEM_HEIGHT))
        add(items, applicationList())
        add(items, systemUpdate())
        add(items, UserCenterItem.EmptyItem(EMPTY_ITEM_HEIGHT))
        add(items, userNotice())
        add(items, aboutUs())
        add(items, updateContent())
        set(contentItemsData, items)
    }

    private fun myQrcode(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_my_qrcode, R.drawable.ic_32_cq) {
            BuryDetail.onClick("10018")
            set(postcard, ZRouter.build(MyQrcodeActivity::class.java))
        }
    }

    private fun replenishMessage(account: Account): UserCenterItem? {
        val dataItem = UserCenterItem.DataItem(R.string.title_security_question, R.mipmap.ic_replenish)
        // A completed account gets no arrow and a status text, and no click listener is set here.
        if (account.checkCompleted()) {
            dataItem.arrowEnable = false
            dataItem.statusStr = "信息已完善"
        } else {
            // The two booleans tell the security page it is opened from a logged-in state and not
            // from a password change.
            dataItem.click = View.OnClickListener {
                BuryDetail.userCenterClickComplementedUserInfo(false)
                val postcard = ZRouter.build("/user/info/security")
                val bundle = Bundle()
                bundle.putBoolean("modifyPassword", false)
                bundle.putBoolean("statusIsLogin", true)
                postcard.extras = bundle
                set(this.postcard, postcard)
            }
        }
        return dataItem
    }

    private fun bindPhone(account: Account): UserCenterItem? {
        val dataItem = UserCenterItem.DataItem(R.string.user_bind_phone, R.mipmap.phone_icon)
        // checkCompleted decides whether a phone is shown as bound; the status text is
        // account.phone.
        if (account.checkCompleted()) {
            dataItem.arrowEnable = true
            dataItem.statusStr = account.phone
            dataItem.click = View.OnClickListener {
                // postValue lets the listener post from any thread; the view shows the unbind
                // dialog, which later calls unBindPhone.
                showUnBindPhone.postValue(account.phone)
            }
        } else {
            dataItem.click = View.OnClickListener {
                val postcard = ZRouter.build("/library/user/info/replenish")
                val bundle = Bundle()
                bundle.putBoolean("statusIsLogin", true)
                postcard.extras = bundle
                set(this.postcard, postcard)
            }
        }
        return dataItem
    }

    private fun oauthModifyPassword(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_oauth_modify_pwd, R.mipmap.ic_password) {
            val postcard = ZRouter.build("/ty/webview")
            val bundle = Bundle()
            bundle.putInt("source", 2)
            postcard.extras = bundle
            // Unlike the other rows, this one navigates directly instead of going through the
            // postcard LiveData; the source extra is fixed at 2.
            postcard.navigate()
        }
    }

    private fun bindWeChat(account: Account): UserCenterItem? {
        val dataItem = UserCenterItem.DataItem(R.string.user_bind_wechat, R.mipmap.wechat_icon)
        // Comparing with true makes a null weChatVerified count as not bound.
        if (account.weChatVerified == true) {
            dataItem.statusStr = account.weChatNickname ?: ""
            dataItem.arrowEnable = true
            dataItem.click = View.OnClickListener {
                showUnBindWeChat.postValue(account.weChatNickname ?: "")
            }
        } else {
            dataItem.click = View.OnClickListener {
                val postcard = ZRouter.build("/user/center/bind/WeChat")
                // With this request code, returning from the bind page reaches onActivityResult
                // and rebuilds the rows.
                postcard.requestCode = WE_CHAT_BIND_CODE
                set(this.postcard, postcard)
            }
        }
        return dataItem
    }

    private fun bindEduCloud(account: Account): UserCenterItem? {
        val dataItem = UserCenterItem.DataItem(R.string.user_bind_edu_cloud, R.mipmap.ic_user_zjh)
        if (account.weChatVerified == true) {
            dataItem.statusStr = account.weChatNickname ?: ""
            dataItem.arrowEnable = true
            dataItem.click = View.OnClickListener {
                showUnBindWeChat.postValue(account.weChatNickname ?: "")
            }
        } else {
            dataItem.click = View.OnClickListener {
                val postcard = ZRouter.build("/user/center/bind/WeChat")
                postcard.requestCode = WE_CHAT_BIND_CODE
                set(this.postcard, postcard)
            }
        }
        return dataItem
    }

    private fun modifyPassword(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_modify_pwd, R.mipmap.ic_password) {
            BuryDetail.onClick("10018")
            set(postcard, ZRouter.build("/user/password/modify"))
        }
    }

    private fun dayWorkItem(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_day_work, R.mipmap.ic_32_day_work) {
            BuryDetail.onClick("10025")
            set(postcard, ZRouter.build("/user/center/dayWordsHistory"))
        }
    }

    private fun userGrowthRecord(): UserCenterItem? {
        // Returns null until the config has loaded, and also when isShow is false, so the row is
        // left out.
        val archive = userGrowthRecord ?: return null
        if (!archive.isShow) {
            return null
        }
        return UserCenterItem.DataItem(R.string.user_growth_record, R.mipmap.ic_file) {
            // The URL is checked at click time; a null URL shows a message instead of opening the
            // page.
            if (archive.archivesUrl != null) {
                val postcard = ZRouter.build("/user/center/growthRecord")
                val bundle = Bundle()
                bundle.putString("url", archive.archivesUrl)
                postcard.extras = bundle
                set(this.postcard, postcard)
            } else {
                set(showMessage, "成长档案信息有误")
            }
        }
    }

    private fun userNotice(): UserCenterItem? {
        val noticeContent = userNoticeContent ?: return null
        // The notice row is hidden when ClientConfig.is2C() is true, even if notice content
        // exists.
        if (ClientConfig.is2C()) {
            return null
        }
        return UserCenterItem.DataItem(R.string.title_user_need_know, R.mipmap.ic_notice) {
            val content = noticeContent.content
            // Null or empty content shows an error message and stops before navigating.
            if (content.isNullOrEmpty()) {
                set(showMessage, "用户须知内容错误")
                return@DataItem
            }
            val bundle = Bundle()
            bundle.putString("content", content)
            val postcard = ZRouter.build("/user/direction")
            postcard.extras = bundle
            set(this.postcard, postcard)
        }
    }

    private fun remoteAssist(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_remote_assist, R.mipmap.remote_assist_icon) {
            BuryDetail.onClick("10022")
            set(postcard, ZRouter.build("/app/assist"))
        }
    }

    private fun applicationList(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_application, R.mipmap.ic_application) {
            BuryDetail.onClick("10019")
            set(postcard, ZRouter.build("/user/appNewView"))
        }
    }

    private fun systemUpdate(): UserCenterItem? {
        // The row appears only if at least one of the two DeviceSupportCompat checks passes.
        if (!DeviceSupportCompat.isHuaWeiSupportDevice() && !DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            return null
        }
        return UserCenterItem.DataItem(R.string.title_system_update, R.mipmap.ic_system_update) {
            try {
                val intent = Intent()
                intent.setClassName("com.huawei.android.hwouc",
                        "com.huawei.android.hwouc.ui.activities.MainEntranceActivity")
                // The activity is started from the Application context, which has no task of its
                // own, so FLAG_ACTIVITY_NEW_TASK is needed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                getApplication<Application>().startActivity(intent)
            } catch (e: Exception) {
                MyLog.w("[Lc]::Debug", "跳转系统更新错误，原因:\n$e")
            }
        }
    }

    private fun aboutUs(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_about_us, R.mipmap.ic_about) {
            BuryDetail.onClick("10020")
            set(postcard, ZRouter.build(AboutActivity::class.java))
        }
    }

    private fun updateContent(): UserCenterItem? {
        return UserCenterItem.DataItem(R.string.title_update_content, R.mipmap.ic_update_icon) {
            BuryDetail.onClick("10062")
            showUpdateContentDialogEvent.postValue(1)
        }
    }

    /**
     * Null items are dropped here, which is how optional rows disappear from the list.
     */
    private fun add(items: MutableList<UserCenterItem>, item: UserCenterItem?) {
        if (item != null) {
            items.add(item)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // resultCode is ignored, so the list is rebuilt after success and after cancel alike.
        if (requestCode == WE_CHAT_BIND_CODE || requestCode == CHANGE_PHONE_CODE) {
            loadContentItem()
        }
    }

    fun logout() {
        showProgress("登出中...")
        // On completion progress is hidden and the finish action fires; doFinally hides progress
        // again on any termination, including errors.
        accountRepository.userLogout()
                .doOnComplete {
                    hideProgress()
                    action(finish)
                }
                .doFinally {
                    hideProgress()
                }
                .subscribe(MyLogoutObserver(compositeDisposable))
    }

    fun unBindPhone(password: String) {
        showProgress("密码验证中...")
        // The password is checked on the server to get an auth code; the code is then passed to
        // the replenish page to change the phone.
        accountRepository.getPhoneBindCode(password)
                .doFinally {
                    hideProgress()
                }
                .subscribe(object : MyObserver<String>(compositeDisposable) {
                    override fun onNext(result: String) {
                        super.onNext(result)
                        set(dismissDialogEvent, "")
                        set(postcard, ZRouter.build("/library/user/info/replenish").apply {
                            extras = Bundle().apply {
                                putBoolean("statusIsLogin", true)
                                putString("authCode", result)
                            }
                            // Returning from the replenish page with this code triggers
                            // onActivityResult, which rebuilds the phone row.
                            requestCode = CHANGE_PHONE_CODE
                        })
                    }

                    override fun onError(e: Throwable) {
                        // The error message goes to the dialog, and dismissDialogEvent is not set,
                        // so the dialog can stay open.
                        super.onError(e)
                        set(showErrorToDialogEvent, e.message)
                    }
                })
    }

    fun unBindWeChat(password: String) {
        showProgress("解绑中...")
        // The second argument is passed to unBindAccountInfo as given.
        accountRepository.unBindAccountInfo(password, 1)
                .doFinally {
                    hideProgress()
                }
                .subscribe(object : MyObserver<Boolean>(compositeDisposable) {
                    override fun onNext(result: Boolean) {
                        super.onNext(result)
                        set(dismissDialogEvent, "")
                        set(showMessage, "解绑成功")
                        // If no stored account exists, the method returns after the success
                        // message, with no cache update and no rebuild.
                        val latelyAccount = accountRepository.getLatelyAccount() ?: return
                        latelyAccount.apply {
                            wechatMediaPlatformVerified = false
                            weChatVerified = false
                            weChatNickname = ""
                            weChatHeadImgUrl = ""
                        }
                        accountRepository.saveLatelyAccount(latelyAccount)
                        // Rebuilding after saving the cleared WeChat fields turns the row back
                        // into the bind entry.
                        loadContentItem()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        set(showErrorToDialogEvent, e.message)
                    }
                })
    }

}
