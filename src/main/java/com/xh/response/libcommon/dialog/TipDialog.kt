package com.xh.response.libcommon.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Tells of a failed request: as a toast (through onToast) when asked, otherwise in a dialog with
 * one button.
 */
object TipDialog {
    @JvmStatic
    fun show(activity: Activity, content: Array<out String?>, toast: Boolean, onToast: (String?) -> Unit) {
        val message = content.firstOrNull { !it.isNullOrBlank() }
        if (toast) {
            onToast(message)
            return
        }
        if (message == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("我知道了", null)
            .show()
    }
}
