package com.xh.response.libcommon.helper

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.xh.xhcore.common.base.XhBaseApplication

/** Shows a toast from any thread. */
object ToastHelper {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    @JvmOverloads
    fun showToast(content: String?, long: Boolean = false) {
        if (content.isNullOrBlank()) return
        val context = XhBaseApplication.mContext ?: return
        val show = Runnable {
            Toast.makeText(context, content, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else handler.post(show)
    }
}
