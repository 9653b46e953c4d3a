/*
 * Builds the content of an overlay for one desktop app: it shows the app's name and icon and
 * offers either removing it from the desktop or uninstalling it. Each action first asks for
 * confirmation in a dialog. The work then runs on the io scheduler, and the result is handled on
 * the main thread. showProgress runs before the work starts and hideProgress runs in doFinally,
 * with the matching OperateCallback start and end methods fired around them. Tapping the
 * background cancels, except while progress is shown.
 */
package com.zalnerex.launcher.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.RootSysProcess
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zaze.utils.AppUtil
import com.zaze.utils.BmpUtil
import com.zaze.utils.ZCommand
import com.zaze.utils.ZOnClickHelper
import com.zaze.utils.ZStringUtil
import com.zalnerex.launcher.common.event.PersonalAppsEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

@SuppressLint("CheckResult", "InflateParams")
class PersonalAppOperateView(
    context: Context,
    private val appShortcut: AppShortcut,
    val callback: OperateCallback
) {

    /**
     * Held as a field but not used by the methods shown here.
     */
    private val appRepository = AppRepository()
    /**
     * Inflated with a null parent, so the layout's root params are dropped; the owner attaches
     * this view, for example as a popup's content.
     */
    val operateView: View =
        LayoutInflater.from(context).inflate(R.layout.personal_app_operate_window_layout, null)
    private val appOperateProgressLayout = operateView.findViewById<View>(R.id.app_operate_progress_layout)
    private val appOperateMsgTv = operateView.findViewById<TextView>(R.id.app_operate_msg_tv)
    private val tvRemoveFromDesktop = operateView.findViewById<TextView>(R.id.tvRemoveFromDesktop)
    private val appOperateDeleteBtn = operateView.findViewById<TextView>(R.id.app_operate_delete_btn)
    private val splitLine1 = operateView.findViewById<View>(R.id.split_line1)
    private val appOperateBottomLayout = operateView.findViewById<View>(R.id.app_operate_app_bottom_group)

    init {
        // The remove button is shown and the delete button is hidden only if getAppConfig returns
        // without throwing. If it throws, the rest of the block is skipped and the layout's own
        // visibilities stay.
        runCatching {
            ModelFactory.getAppUpdateModel().getAppConfig(appShortcut.packageName)
            tvRemoveFromDesktop.visible()
            appOperateDeleteBtn.gone()
            splitLine1.visible()
        }
        val appOperateIconIv = operateView.findViewById<ImageView>(R.id.app_operate_icon_iv)
        val appOperateAppNameTv = operateView.findViewById<TextView>(R.id.app_operate_app_name_tv)
        // base info
        val appName = appShortcut.getAppName()
        val packageName: String = appShortcut.packageName
        appOperateAppNameTv.text = appName
        val appIcon = appShortcut.getAppIcon()
        val iconUrl = appShortcut.iconUrl
        // A null or empty iconUrl uses the local bitmap. Otherwise Glide fetches the URL, caches
        // the source data on disk and shows the local bitmap if the load fails.
        if (iconUrl.isNullOrEmpty()) {
            appOperateIconIv.setImageBitmap(appIcon)
        } else {
            // 加载网络图标
            Glide.with(appOperateIconIv.context).load(iconUrl).asBitmap().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(BmpUtil.bitmap2Drawable(appOperateIconIv.resources, appIcon))
                .into(appOperateIconIv)
        }
        tvRemoveFromDesktop.onClick {
            // With an empty package name there is nothing to act on, so the overlay is cancelled
            // instead of opening a dialog.
            if (TextUtils.isEmpty(packageName)) {
                callback.onCancel()
            } else {
                showRemoveFromDesktopDialog(context, packageName, appName)
            }
        }
        ZOnClickHelper.setOnClickListener(appOperateDeleteBtn) {
            if (TextUtils.isEmpty(packageName)) {
                callback.onCancel()
            } else {
                showDeleteDialog(context, packageName, appName)
            }
        }
        // Tapping outside the buttons cancels. showProgress clears this listener and hideProgress
        // sets it again.
        operateView.setOnClickListener { callback.onCancel() }
    }

    /**
     * The dialog text uses the installed app's name, falling back to defaultName and then to the
     * package name. Only the positive button starts the removal.
     */
    fun showRemoveFromDesktopDialog(context: Context, packageName: String, defaultName: String?) {
        DialogProvider.Builder()
            .message(ZStringUtil.format("是否从桌面移除%s？", ApplicationManager.getAppNameHasDefault(packageName, defaultName ?: packageName)))
            .negative { }
            .positive { removeFromDesktop(packageName) }
            .buildCustomDialog(context)
            .show()
    }

    @SuppressLint("CheckResult")
    private fun showDeleteDialog(context: Context, packageName: String, defaultName: String?) {
        // An uninstall is offered only for an installed package. Otherwise an error toast is shown
        // and the overlay is cancelled.
        if (ApplicationUtil.isAppInstalled(packageName)) {
            DialogProvider.Builder()
                .message(ZStringUtil.format("是否卸载应用%s？", ApplicationManager.getAppNameHasDefault(packageName, defaultName ?: packageName)))
                .negative { }
                .positive { delete(packageName) }
                .buildCustomDialog(context)
                .show()
        } else {
            CustomToast.showErrorToast("$defaultName" + "应用未安装")
            callback.onCancel()
        }
    }

    /**
     * Clears the background click listener so an operation in progress cannot be cancelled by a
     * tap. It also hides the bottom button group.
     */
    fun showProgress(msg: String) {
        operateView.setOnClickListener(null)
        appOperateProgressLayout.visibility = View.VISIBLE
        appOperateMsgTv.text = msg
        appOperateBottomLayout.visibility = View.GONE
    }

    /**
     * Changes only the message text, so the progress layout must already be visible through
     * showProgress.
     */
    fun setPercentProgress(msg: String) {
        appOperateMsgTv.text = msg
    }

    /**
     * Undoes showProgress. It is also called before every show and dismiss by the window, so each
     * showing starts with the buttons visible.
     */
    fun hideProgress() {
        operateView.setOnClickListener { callback.onCancel() }
        appOperateProgressLayout.visibility = View.GONE
        appOperateMsgTv.text = ""
        appOperateBottomLayout.visibility = View.VISIBLE
    }

    /**
     * fromCallable emits once only if deletePersonalAppData returns normally, so the
     * PersonalAppsEvent is posted only on success. doFinally runs onRemoveEnd on either success or
     * error.
     */
    private fun removeFromDesktop(packageName: String) {
        onRemoveStart()
        Observable.fromCallable { ModelFactory.getPersonalAppModel().deletePersonalAppData(packageName) }
            .subscribeOn(ThreadPlugins.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onRemoveEnd() }
            .subscribe(object : MyObserver<Unit>() {
                override fun onNext(result: Unit) {
                    super.onNext(result)
                    EventBus.getDefault().post(PersonalAppsEvent(packageName, false))
                }
            })
    }

    /**
     * System apps are removed through RootSysProcess, whose boolean result becomes the emitted
     * value. Other apps go through the policy proxy and always emit false.
     */
    private fun delete(packageName: String) {
        onDeleteStart()
        Observable.fromCallable {
            var isReboot = false
            if (AppUtil.isSystemApp(XhApplication.getInstance(), packageName)) {
                isReboot = RootSysProcess.unInstallSystemApp(XhApplication.getInstance(), packageName)
            } else {
                PolicyManager.getApplicationPolicyProxy().uninstallApplication(packageName)
            }
            isReboot
        }.subscribeOn(ThreadPlugins.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onDeleteEnd() }
            .subscribe(object : MyObserver<Boolean>() {
                override fun onNext(result: Boolean) {
                    super.onNext(result)
                    // A true result from the system-app path triggers a reboot on the main thread
                    // once the uninstall call has returned.
                    if (result) {
                        ZCommand.reboot()
                    }
                }
            })
    }

    /**
     * showProgress comes before the callback, so a listener sees the overlay already locked.
     */
    private fun onRemoveStart() {
        showProgress("正在从桌面移除, 请稍后...")
        callback.onRemoveStart()
    }

    private fun onRemoveEnd() {
        hideProgress()
        callback.onRemoveEnd()
    }

    private fun onDeleteStart() {
        showProgress("正在删除应用, 请稍后...")
        callback.onDeleteStart()
    }

    private fun onDeleteEnd() {
        hideProgress()
        callback.onDeleteEnd()
    }

    /**
     * Start and end events come in pairs for each operation. The end event fires even when the
     * work throws, because it runs from doFinally.
     */
    interface OperateCallback {
        /**
         * 开始删除应用
         */
        fun onDeleteStart()

        /**
         * 删除应用结束
         */
        fun onDeleteEnd()

        /**
         * 开始移除
         */
        fun onRemoveStart()

        /**
         * 移除结束
         */
        fun onRemoveEnd()

        /**
         * 取消操作
         */
        fun onCancel()
    }
}
