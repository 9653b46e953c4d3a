/*
 * Shows short or long toasts through CustomToast from either a string resource id or text, centred
 * by default. Resource ids are resolved through XhBaseApplication.mContext; when that is null, or
 * when the text is null, nothing is shown.
 */
package com.zalnerex.launcher.common.ext

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.widget.CustomToast

fun Int.toast(center: Boolean = true) {
    XhBaseApplication.mContext?.let {
        it.getText(this).toString().toast(center)
    }
}

fun String?.toast(center: Boolean = true) {
    if (this != null)
        CustomToast.showToast(this, center)
}

fun Int.longToast(center: Boolean = true) {
    XhBaseApplication.mContext?.let {
        it.getText(this).toString().longToast(center)
    }
}

fun String?.longToast(center: Boolean = true) {
    if (this != null)
        CustomToast.showLongToast(this, center)
}

fun CharSequence?.toast(center: Boolean = true) {
    if (this != null)
        CustomToast.showToast(this, center)
}

fun CharSequence?.longToast(center: Boolean = true) {
    if (this != null)
        CustomToast.showLongToast(this, center)
}
