/*
 * Does the same job as AppOperateDialog, but hosts the AppOperateView in a PopupWindow that fills
 * its parent and is shown at the bottom of a given parent view. Start, progress, end and cancel
 * events are handled in the same order: update or close the popup, then forward to the optional
 * callback. Unlike the dialog, show needs an anchor view and is ignored while the popup is already
 * showing. dismiss closes the popup only when it is visible, but it always resets the progress
 * state.
 */
package com.zalnerex.launcher.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zalnerex.launcher.data.entity.AppShortcut

/**
 * Description: 应用操作PopupWindow
 */
@Suppress("unused")
class AppOperateWindow(context: Context, appShortcut: AppShortcut) : AppOperateView.OperateCallback {
    private val appOperateView = AppOperateView(context, appShortcut, this)
    private var popupWindow = PopupWindow(appOperateView.operateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

    var callback: AppOperateView.OperateCallback? = null

    init {
        // With clipping disabled, the popup may extend beyond screen bounds. fitsSystemWindows
        // lets the content view pad itself away from the system bars.
        popupWindow.isClippingEnabled = false
        popupWindow.contentView.fitsSystemWindows = true

        // A transparent background leaves the look of the popup to the content view.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false
    }

    fun show(parentView: View?) {
        appOperateView.hideProgress()
        // A null parent does nothing, and a second show while the popup is visible is ignored.
        if (parentView != null && !popupWindow.isShowing) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        }
    }

    fun dismiss() {
        appOperateView.hideProgress()
        // This may be called while the popup is hidden. It then only resets the progress state.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    override fun onDeleteStart() {
        appOperateView.showProgress("正在删除应用, 请稍后...")
        callback?.onDeleteStart()
    }

    override fun onDeleteEnd() {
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
