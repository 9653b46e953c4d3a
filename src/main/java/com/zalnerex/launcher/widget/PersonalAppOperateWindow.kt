/*
 * Hosts PersonalAppOperateView in a full-screen PopupWindow and acts as that view's callback. It
 * adjusts the popup for each event and then forwards the event to the optional outer callback.
 * Start events lock the view into progress mode, while end and cancel events dismiss the popup.
 */
package com.zalnerex.launcher.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zalnerex.launcher.data.entity.AppShortcut

class PersonalAppOperateWindow(context: Context, appShortcut: AppShortcut) : PersonalAppOperateView.OperateCallback {
    var callback: PersonalAppOperateView.OperateCallback? = null
    private val appOperateView: PersonalAppOperateView = PersonalAppOperateView(context, appShortcut, this)
    /**
     * The popup is full-screen and the view's background tap handles cancel.
     */
    private var popupWindow: PopupWindow = PopupWindow(appOperateView.operateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

    init {
        // Clipping is off so the content can extend past the screen edges. The zero ColorDrawable
        // is a transparent background.
        popupWindow.isClippingEnabled = false
        popupWindow.contentView.fitsSystemWindows = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isFocusable = false
    }

    fun show(parentView: View?) {
        appOperateView.hideProgress()
        // A null parent or a popup that is already showing leaves the popup as it is.
        if (parentView != null && !popupWindow.isShowing) popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
    }

    fun dismiss() {
        appOperateView.hideProgress()
        // Calling this when the popup is already hidden only resets the progress state.
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    override fun onDeleteStart() {
        appOperateView.showProgress("正在删除应用, 请稍后...")
        callback?.onDeleteStart()
    }

    override fun onDeleteEnd() {
        dismiss()
        callback?.onDeleteEnd()
    }

    override fun onCancel() {
        dismiss()
        callback?.onCancel()
    }

    override fun onRemoveStart() {
        appOperateView.showProgress("正在从桌面移除, 请稍后...")
        callback?.onRemoveStart()
    }

    override fun onRemoveEnd() {
        dismiss()
        callback?.onRemoveEnd()
    }
}
