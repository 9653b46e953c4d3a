/*
 * Wraps an AppOperateView in a transparent full-screen Dialog and acts as that view's
 * OperateCallback. The view's delete and clear events pass through this class before they reach
 * the optional external callback. Start events switch the view to a progress message, and progress
 * updates rewrite that message. End and cancel events close the dialog before forwarding. Both
 * show and dismiss call hideProgress, so each showing begins on the operation view rather than a
 * leftover progress message.
 */
package com.zalnerex.launcher.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.ScreenUtils

/**
 * Description: 应用操作Dialog
 */
@Suppress("unused")
class AppOperateDialog(context: Context, appShortcut: AppShortcut) : AppOperateView.OperateCallback {
    private val dialog = Dialog(context, R.style.TransparentDialog)
    private val appOperateView = AppOperateView(context, appShortcut, this)

    /**
     * Optional. When it is null, events still update or close the dialog but are not passed on.
     */
    var callback: AppOperateView.OperateCallback? = null

    init {
        dialog.setContentView(appOperateView.operateView)

        val window = dialog.window
        if (window != null) {
            // 全屏布局，并记录对应的系统UI标志
            val systemUiFlags = ScreenUtils.addLayoutFullScreen(window, true)
            // Re-applies the flags returned by addLayoutFullScreen whenever the system changes UI
            // visibility, so bars that reappear are hidden again.
            window.decorView.setOnSystemUiVisibilityChangeListener {
                // 监听状态栏或导航栏状态变化，并重新隐藏
                window.decorView.systemUiVisibility = systemUiFlags
            }
        }
    }

    fun show() {
        appOperateView.hideProgress()
        val ctx: Context = dialog.context
        // When the owning Activity is finishing, the dialog is not shown, and only a warning is
        // logged.
        if (ctx is Activity && ctx.isFinishing) {
            MyLog.w("[Lc]::Error", "Activity isFinishing return it!")
            return
        }
        // Set the window flag FLAG_NOT_FOCUSABLE
        // before showing the alert and clearing the flag immediately afterwards.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.show()
        // The flag is cleared right after show, so the visible dialog can take focus and input
        // again.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    fun dismiss() {
        appOperateView.hideProgress()
        dialog.dismiss()
    }

    override fun onDeleteStart() {
        // The view is switched to progress before the external listener runs.
        appOperateView.showProgress("正在删除应用, 请稍后...")
        callback?.onDeleteStart()
    }

    override fun onDeleteEnd() {
        // The dialog is closed first, so the listener already sees it dismissed.
        dismiss()
        callback?.onDeleteEnd()
    }

    override fun onClearStart(isClearCache: Boolean) {
        val clearType = if (isClearCache) "缓存" else "数据"
        appOperateView.showProgress("正在清除${clearType}, 请稍后...")
        callback?.onClearStart(isClearCache)
    }

    override fun onClearUpdateProgress(strProgress: String, isClearCache: Boolean) {
        val clearType = if (isClearCache) "缓存" else "数据"
        // For example, strProgress "50%" with isClearCache true gives "正在清除缓存50%, 请稍后...".
        appOperateView.setPercentProgress("正在清除$clearType$strProgress, 请稍后...")
        callback?.onClearUpdateProgress(strProgress, isClearCache)
    }

    override fun onClearEnd(isClearCache: Boolean) {
        dismiss()
        callback?.onClearEnd(isClearCache)
    }

    override fun onCancel() {
        dismiss()
        callback?.onCancel()
    }
}
