/*
 * Asks a server whether a system update exists, but only on a fixed set of device models, then
 * passes the answer to the settings policy and may prompt the user. checkSystemUpdate runs
 * requestNeedUpdate in a request scope, then posts the result to the main looper for the policy
 * call and checkNeedUpdate. requestNeedUpdate turns the callback-based LCall into a suspending
 * call through suspendCancellableCoroutine. checkNeedUpdate can raise two prompts: a one-shot
 * dialog gated by a stored flag, and, for student clients, a reminder shown at most once per
 * calendar day. The reminder is held in notificationView, which keeps a second reminder from
 * opening while one exists and is cleared when it closes.
 */
package com.zalnerex.launcher.reminder

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.util.SharePreferencesUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.ext.NetworkException
import com.zalnerex.launcher.ext.getGson
import com.zalnerex.launcher.ext.stringOfType
import com.zalnerex.launcher.reminder.dialog.MaterialDialog
import com.zalnerex.launcher.reminder.dialog.onCancel
import com.zalnerex.launcher.reminder.dialog.onDismiss
import com.zalnerex.launcher.reminder.dialog.utils.lifecycleOwner
import com.zaze.utils.ToastUtil
import com.zaze.utils.ZCallback
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object CheckUpdateReminderCenter {
    private const val TAG = "CheckUpdateReminderCenter"
    /**
     * Exact, case-sensitive Build.MODEL values for which a check runs; any other model returns
     * before any request is made.
     */
    private val deviceUpdateList = listOf("SM-P615C", "SM-P200", "SM-P620")
    /**
     * Read with default false and only ever reset to false here, so the one-shot dialog appears
     * only after this flag has been stored as true.
     */
    const val KEY_IS_CHECK_SYSTEM_UPDATE = "isCheckSystemUpdate"
    /**
     * Current reminder dialog, or null when none is open; set in showReminderDialog's
     * main-dispatcher block and reset by dismissAlertDialog and the dialog's dismiss and cancel
     * callbacks.
     */
    internal var notificationView: MaterialDialog? = null

    fun checkSystemUpdate(context: Context) {
        MyLog.d(TAG, "checkSystemUpdate")
        if (!deviceUpdateList.contains(Build.MODEL)) {
            MyLog.d(TAG, "设备验证失败,MODEL=" + Build.MODEL)
            return
        }
        // The request runs off the main thread; the result is posted to the main looper because
        // the policy call and dialogs that follow must run there.
        ThreadPlugins.getMyScope().launchInRequest {
            val needUpdate = requestNeedUpdate()
            MyLog.d(TAG, "needUpdate=$needUpdate")
            Handler(Looper.getMainLooper()).post {
                // The policy gets the flag after every check that gets this far, including false
                // after a failed request.
                PolicyManager.getSettingPolicyProxy().allowSoftUpdate(needUpdate)
                checkNeedUpdate(needUpdate, context)
            }
        }
    }

    private fun checkNeedUpdate(needUpdate: Boolean, context: Context) {
        val isCheckSystemUpdate = SharePreferencesUtil.get<Boolean>(KEY_IS_CHECK_SYSTEM_UPDATE, false)
        MyLog.d(TAG, "isCheckSystemUpdate=$isCheckSystemUpdate")
        if (isCheckSystemUpdate && needUpdate) {
            // The flag is cleared before the dialog shows, so the dialog appears once per stored
            // true even if the user picks the negative button.
            SharePreferencesUtil.put<Boolean>(KEY_IS_CHECK_SYSTEM_UPDATE, false)
            // 更新弹窗
            showAlertDialog(context) {
                PolicyManager.getSettingPolicyProxy().openSoftUpdateView()
            }
        }
        // Independent of the one-shot dialog above, so a single check can raise both prompts.
        if (ClientConfig.isStudentClient() && DeviceSupportCompat.isSDKSupport()) {
            val calendar = Calendar.getInstance()

            // 学生端判断当天需不需要检测是否有系统更新提醒
            val keyIsCheckSystemUpdateYMD: String = KEY_IS_CHECK_SYSTEM_UPDATE + "_" +
                    calendar[Calendar.YEAR] + "_" + calendar[Calendar.MONTH] + "_" + calendar[Calendar.DATE]
            // Calendar.MONTH is zero-based, so on the fifth day of the third month of year Y the
            // key is isCheckSystemUpdate_Y_2_5. With default true, the first check of the day that
            // finds an update shows the reminder and stores false, so later checks that day skip
            // it.
            val isCheckSystemUpdateYMD = SharePreferencesUtil.get<Boolean>(keyIsCheckSystemUpdateYMD, true)
            MyLog.d(TAG, "isCheckSystemUpdateYMD=$isCheckSystemUpdateYMD")
            if (isCheckSystemUpdateYMD && needUpdate) {
                SharePreferencesUtil.put<Boolean>(keyIsCheckSystemUpdateYMD, false)
                // Launched because showReminderDialog suspends for its delay.
                ThreadPlugins.getMyScope().launch {
                    showReminderDialog("检测到平板系统有新版本", View.OnClickListener {
                        PolicyManager.getSettingPolicyProxy().openSoftUpdateView()
                    })
                }
            }
        }
    }

    private suspend fun requestNeedUpdate(): Boolean {
        // Sent as query parameters: model, user id as a string, and the build display string.
        val param: Map<String, String> = mapOf("deviceModel" to Build.MODEL, "userId" to SessionData.getUserId().toString(), "version" to Build.DISPLAY)
        var needUpdate = false
        try {
            val url = BaseRemoteDataSource.formatUrl("/api/v1/pub/platform/system/updates/check")
            val builder = LRequest.Builder()
            when ("GET") {
                "GET" -> {
                    builder.get().url(url, param)
                }
                "POST" -> {
                    val requestBody = LRequestBody.create(Gson().toJson(param))
                    builder.post(requestBody).url(url)
                }
            }
            val request = builder.build()
            // 使用suspendCancellableCoroutine将回调方式转为挂起函数
            val result: UpdateBean? = suspendCancellableCoroutine { continuation ->
                LCall(request).execute(object : ZCallback<String>() {
                    override fun onCompleted() {}
                    override fun onNext(result: String?) {
                        // Any parse failure is reported as a JSON-parse NetworkException; only its
                        // message is logged.
                        kotlin.runCatching {
                            val type = object : TypeToken<UpdateBean>() {}.type
                            if (type.stringOfType()) {
                                result as UpdateBean
                            } else {
                                getGson().fromJson<UpdateBean>(result, type)
                            }
                        }.onSuccess {
                            continuation.resume(it)
                        }.onFailure {
                            MyLog.e("suspendRequest->onFailure${it.message}")
                            continuation.resumeWithException(NetworkException(ErrorCode.ERROR_PARSER_JSON.code, ErrorCode.ERROR_PARSER_JSON.msg))
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        super.onError(errorCode, errorMsg)
                        // Transport or server errors resume with a NetworkException carrying the
                        // callback's code and message.
                        continuation.resumeWithException(NetworkException(errorCode, errorMsg))
                    }
                })
            }
            // A null bean, or an update field that is null or false, both give false.
            needUpdate = (result?.update == true)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is NetworkException) {
                showException(e)
            }
        }
        return needUpdate
    }

    /**
     * cancelable defaults to false, so the user has to press a button; any exception while
     * building or showing is printed and dropped, leaving no dialog.
     */
    private fun showAlertDialog(context: Context, cancelable: Boolean = false, onConfirm: () -> Unit) {
        try {
            DialogProvider.Builder().message("检测到平板系统有新版本")
                    .positive("立即更新") { onConfirm() }
                    .cancelable(cancelable).negative("暂不更新").buildCustomDialog(context).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun showReminderDialog(message: CharSequence, onClickListener: View.OnClickListener) {
        // Waits 1500 ms before the dialog is built on the main dispatcher.
        delay(1500)
        ThreadPlugins.getMyScope().launch(Dispatchers.Main) {
            if (notificationView == null) {
                // Uses the last activity in the application's list as host; if the list is empty,
                // nothing shows, and today's key is already false, so the reminder will not return
                // that day.
                val activity = BaseApplication.getInstance().activityList.lastOrNull() ?: return@launch
                val tmpView: MaterialDialog? = MaterialDialog(activity, EditionModalDialog).apply {
                    try {
                        // The window type is chosen by SDK level; if setType throws, the error is
                        // ignored and the dialog is shown with its existing window type.
                        window?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //TYPE_APPLICATION_OVERLAY
                                it.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                //TYPE_SYSTEM_ALERT
                                it.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                    } catch (e: Throwable) {

                    }
                    // 点击返回键可以取消
                    cancelable(true)
                    message(text = message)
                    onDismiss {
                        notificationView = null
                    }
                    onCancel {
                        notificationView = null
                    }
                    positiveButton(text = "暂不更新") {
                        dismissAlertDialog()
                    }
                    okButton(text = "立即更新") {
                        // The listener receives a new View built from the dialog's context, not
                        // the pressed button.
                        onClickListener.onClick(View(context))
                        dismissAlertDialog()
                    }
                    // Binds the dialog to the host activity's lifecycle.
                    lifecycleOwner(activity as LifecycleOwner)
                    show()
                }
                // Assigned after show(), so while this block runs the null check above still sees
                // no dialog.
                notificationView = tmpView
            }
        }
    }

    private fun dismissAlertDialog() {
        // The field is cleared at once while the dismiss itself is posted to the main dispatcher;
        // the onDismiss callback then clears it again.
        notificationView?.let {
            ThreadPlugins.getMyScope().launch(Dispatchers.Main) {
                it.dismiss()
            }
            notificationView = null
        }
    }

    private fun showException(e: Exception) {
        Handler(Looper.getMainLooper()).post {
            kotlin.runCatching {
                // Only non-blank messages are toasted, and runCatching swallows any failure from
                // the toast call.
                e.message.takeUnless { m -> m.isNullOrBlank() }?.let {
                    ToastUtil.toast(XhApplication.mContext, it)
                }
            }
        }
    }
}
