/*
 * Shows at most one reminder dialog at a time on the top activity when a logged-in user is
 * offline, when the session has become invalid, or when HTTP responses report certain network
 * error codes. start launches four collectors on ThreadPlugins.myScope. A screen-on event runs
 * both checks, a network-type change runs the offline check, a session event runs the session
 * check, and a response code either shows the network dialog or lifts its suppression. Suppression
 * is kept per tag in noAlertTags: the user's button tap on the offline or network dialog adds the
 * tag, and recovery or a LogoutEvent removes it. showAlertDialog waits 1500 ms and skips the
 * dialog if a PrepareLogoutEvent arrived within the last 3000 ms.
 */
package com.zalnerex.launcher.reminder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.event.LogoutEvent
import com.zalnerex.launcher.common.event.PrepareLogoutEvent
import com.zalnerex.launcher.common.http.request.RealRequest
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.receiver.ScreenReceiver
import com.zalnerex.launcher.component.receiver.ScreenState
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.reminder.dialog.MaterialDialog
import com.zalnerex.launcher.reminder.dialog.onCancel
import com.zalnerex.launcher.reminder.dialog.onDismiss
import com.zalnerex.launcher.reminder.dialog.utils.lifecycleOwner
import com.zalnerex.launcher.router.ZRouter

import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object NetworkReminderCenter {

    /**
     * Optional extra veto: when it returns true for the top activity, no dialog is shown there, in
     * addition to the LoginActivity rule.
     */
    var shouldNotRemindOnActivityDelegate : ((activity:Activity)->Boolean)? = null
    /**
     * Millisecond timestamp of the last PrepareLogoutEvent. It stays 0 until one arrives, so the
     * 3000 ms guard passes from the start.
     */
    private var lastLogoutEventOccurAt = 0L

    /**
     * The dialog currently on screen, or null. A new dialog is built only while this is null, so a
     * second reminder is dropped rather than stacked.
     */
    private var notificationView: MaterialDialog? = null
    /**
     * Tag of the dialog last shown, so dismissAlertDialog closes only a dialog of the matching
     * kind.
     */
    private var currentNotificationTag: CharSequence = ""
    /**
     * Guarded by this object's monitor, because the collectors and the main-thread event handlers
     * touch it from different threads.
     */
    private val noAlertTags = mutableSetOf<CharSequence>()

    private val TAG_OFFLINE = "离线登录"
    private val TAG_NETWORK = "网络异常"
    private val TAG_SESSION = "会话失效"

    init {
        EventBus.getDefault().register(this)
    }

    fun start() {
        ThreadPlugins.myScope.launchInIO {
            //屏幕唤醒时检测
            ScreenReceiver.screenState.filter { it is ScreenState.ScreenOn }
                .collectLatest {
                    // collectLatest cancels a check that is still running, including its 1500 ms
                    // wait, when another screen-on value arrives.
                    checkLoginOffline()
                    checkTokenInvalid()
                }
        }
        ThreadPlugins.myScope.launch {
            //网络变化时检测
            NetworkUtil.networkType.collectLatest {
                checkLoginOffline()
            }
        }
        ThreadPlugins.myScope.launch {
            //session失效时检测
            RealRequest.sessionEvents.collectLatest {
                checkTokenInvalid()
            }
        }
        ThreadPlugins.myScope.launch {
            //网络异常中转（网络异常直接提示，其他异常仅记录日志）
            RealRequest.responseEvents.collectLatest {
                when (it) {
                    // These codes show the network dialog unless the user suppressed it. Its
                    // button puts TAG_NETWORK into noAlertTags.
                    107004000,
                    107000006,
                    107004001,
                    107001202,
                    -108000001 -> {
                        if (isReminderAllowed(TAG_NETWORK)) {
                            MyLog.d(
                                "[Lc]::Http",
                                "网络异常-当前网络信号较差，请耐心等候，或尝试切换网络环境。[$it]"
                            )
                            showAlertDialog(TAG_NETWORK, "当前网络信号较差，请耐心等候，或尝试切换网络环境。", click = {
                                forbidRemind(TAG_NETWORK)
                            })
                        }
                    }
                    else -> {
                        // Any other code up to 107000000 lifts the network suppression, and larger
                        // codes are only logged. For example, 200 re-enables the reminder, while
                        // 107004002 is only logged.
                        if (it <= 107000000) {
                            allowRemind(TAG_NETWORK)
                        } else {
                            MyLog.d(
                                "[Lc]::Http",
                                "网络异常-[$it]"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 辅助阻止无效提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPrepareLogout(event: PrepareLogoutEvent) {
        // showAlertDialog compares against this time, so dialogs that were already waiting when
        // logout began are skipped.
        lastLogoutEventOccurAt = System.currentTimeMillis()
        MyLog.d("[Lc]::Http", "用户登出-准备 at=${lastLogoutEventOccurAt}")
    }

    /**
     * 登出后重置不再提醒的标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: LogoutEvent) {
        MyLog.d("[Lc]::Http", "用户登出-完成")
        // Clearing this means reminders suppressed during one login appear again in the next.
        synchronized(this) { noAlertTags.clear() }
    }


    private suspend fun checkLoginOffline() {

        // Logged-out users get no reminders at all.
        if (!SessionData.isLogin()) {
            return
        }

        /**
         * 离线登录，需要触发提醒，提醒内容为：”当前处于离线状态，请检查网络设置或重新登录。“
         */
        if (!SessionData.isOnline()) {
            if (isReminderAllowed(TAG_OFFLINE)) {
                MyLog.d(
                    "[Lc]::Http",
                    "离线登录-当前处于离线状态，请检查网络设置或重新登录。"
                )

                showAlertDialog(TAG_OFFLINE, "当前处于离线状态，请检查网络设置或重新登录。", click = {
                    forbidRemind(TAG_OFFLINE)
                })
            }
        } else {
            // Back online: re-enable the offline reminder and close it if it is the dialog
            // showing. A network or session dialog stays open.
            allowRemind(TAG_OFFLINE)
            dismissAlertDialog(TAG_OFFLINE)
        }

    }

    private suspend fun checkTokenInvalid() {

        if (!SessionData.isLogin()) {
            return
        }

        // Shown only while online, so an offline user sees the offline reminder instead. There is
        // no suppression check here, so this dialog can appear again on each trigger.
        if (!SessionData.isSessionEnable() && SessionData.isOnline()) {
            MyLog.d(
                "[Lc]::Http",
                "会话失效——身份认证信息已失效，请重新登录。"
            )
            //身份认证信息已失效，请重新登录
            showAlertDialog(TAG_SESSION, "身份认证信息已失效，请重新登录。", "重新登录", click = {

                ModelFactory.accountModel
                    .userLogout(true, true, false)
                    .doOnComplete {
                        //再登陆
                        ZRouter.build("/user/login")
                            .apply {
                                // Clearing the task leaves the login screen as the only activity
                                // once logout completes.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }.navigate()
                    }.doFinally {

                    }.subscribe(MyLogoutObserver())
            })
        }

    }

    /**
     * These three methods share the object monitor with the synchronized block in onUserLogout.
     */
    @Synchronized
    private fun isReminderAllowed(tag: CharSequence) = !noAlertTags.contains(tag)

    @Synchronized
    private fun allowRemind(tag: CharSequence) {
        noAlertTags.remove(tag)
    }

    @Synchronized
    private fun forbidRemind(tag: CharSequence) {
        noAlertTags.add(tag)
    }

    /**
     * 显示提醒弹窗
     * tag 弹窗标识
     * message 正文
     * btn 按钮
     * click 按钮回调
     */
    @SuppressLint("CheckResult")
    private suspend fun showAlertDialog(
        tag: CharSequence,
        message: CharSequence,
        btn: CharSequence = "不再提醒",
        click: ((dialog: MaterialDialog) -> Unit)? = null
    ) {
        //等待
        delay(1500)
        MyLog.d("[Lc]::Http", "准备提醒 at=${System.currentTimeMillis() - lastLogoutEventOccurAt}")
        // For example, a PrepareLogoutEvent 1000 ms before this point gives a difference of 1000,
        // which is below 3000, so nothing is shown.
        if (System.currentTimeMillis() - lastLogoutEventOccurAt < 3000)
            return

        // Dialog state is read and written on the main thread, which orders it with the dialog
        // callbacks.
        ThreadPlugins.myScope.launch(Dispatchers.Main) {

            if (notificationView == null) {

                MyLog.d(
                    "[Lc]::Http",
                    "$tag-$message 准备显示提醒 ${BaseApplication.instance.activityList.lastOrNull()}"
                )

                BaseApplication.instance.activityList.lastOrNull()?.apply activity@{

                    // `or` evaluates both sides, so the delegate is called even for LoginActivity.
                    if (shouldNotRemindOnActivity(this) or (shouldNotRemindOnActivityDelegate?.invoke(this) ?: false)) {
                        MyLog.d(
                            "[Lc]::Http",
                            "$tag-$message 显示提醒-当前页面无需提示"
                        )
                    } else {
                        MyLog.d("[Lc]::Http", "$tag-$message 显示提醒")

                        val dialog = MaterialDialog(this, EditionModalDialog).apply {
                            cancelable(true)
                            message(text = message)
                            // Both dismiss and cancel free the single slot so that a later
                            // reminder can show.
                            onDismiss {
                                MyLog.d("[Lc]::Http", "$tag-隐藏提示")
                                notificationView = null
                            }
                            onCancel {
                                MyLog.d("[Lc]::Http", "$tag-取消提示")
                                notificationView = null
                            }
                            // The slot is cleared before the caller's action runs, such as
                            // suppressing the tag or starting logout.
                            positiveButton(text = btn) {
                                notificationView = null
                                tag.let { t ->
                                    MyLog.d("[Lc]::Http", "$t-${btn}")
                                }
                                click?.invoke(it)
                            }
                            // Binds the dialog to the activity's lifecycle. The cast assumes the
                            // top activity implements LifecycleOwner.
                            lifecycleOwner(this@activity as LifecycleOwner)
                        }

                        // The tag is recorded before showing so that dismissAlertDialog can match
                        // it.
                        currentNotificationTag = tag
                        dialog.show()
                        notificationView = dialog
                    }
                }
            }

        }
    }

    private fun shouldNotRemindOnActivity(activity: Activity): Boolean {
        // Matches by simple class name only, so a class named LoginActivity in any package counts.
        return activity::class.java.simpleName == "LoginActivity"
    }

    /**
     * 弹窗自动关闭
     */
    private fun dismissAlertDialog(tag: CharSequence) {

        // The field is cleared at once, but the dismiss itself runs later on the main thread,
        // where onDismiss also sets the field to null.
        notificationView?.also {
            if (currentNotificationTag == tag) {
                MyLog.d("[Lc]::Http", "$tag-自动关闭")
                ThreadPlugins.myScope.launch(Dispatchers.Main) {
                    it.dismiss()
                }
                //clear
                notificationView = null
            }
        }
    }
}
