/*
 * Static toast helpers built on ToastUtil. The String overloads pass BaseApplication.instance
 * straight through: error toasts are long, plain ones are short. The CharSequence overloads go
 * through the private showToast, which uses XhBaseApplication.mContext and logs instead of showing
 * a toast when that is null. A single String argument picks the String overload; passing center
 * picks the CharSequence one.
 */
package com.zalnerex.launcher.common.widget

import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.base.BaseApplication

object CustomToast {
    private const val TAG = "CustomToast"


    /**
     * These are passed to ToastUtil.showToast as the duration argument.
     */
    private const val DURATION_SHORT = 0
    private const val DURATION_LONG = 1

    @JvmStatic
    fun showErrorToast(msg: String?) {
        ToastUtil.showLong(BaseApplication.instance, msg, true)
    }

    @JvmStatic
    fun showErrorToast(resId: Int) {
        ToastUtil.showLong(BaseApplication.instance, resId, true)
    }

    @JvmStatic
    fun showToast(msg: String?) {
        ToastUtil.showShort(BaseApplication.instance, msg, true)
    }

    /**
     * @param center 是否居中
     */
    @JvmStatic
    fun showToast(msg: CharSequence?, center: Boolean = false) {
        // Only this path skips null or empty text; showLongToast passes it on unchecked.
        if (msg.isNullOrEmpty()) {
            return
        }
        showToast(msg, DURATION_SHORT, center)
    }

    @JvmStatic
    fun showLongToast(msg: CharSequence, center: Boolean = false) {
        showToast(msg, DURATION_LONG, center)
    }

    @JvmStatic
    private fun showToast(message: CharSequence?, duration: Int, center: Boolean = false) {
        XhBaseApplication.mContext?.let {
            ToastUtil.showToast(it, message, duration, center)
        } ?: LogUtils.e(TAG, "XhBaseApplication.mContext is null")
    }
}
