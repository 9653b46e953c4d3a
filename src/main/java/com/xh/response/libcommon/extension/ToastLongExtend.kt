package com.xh.response.libcommon.extension

import com.xh.response.libcommon.helper.ToastHelper

/** Shows [msg], for long when [long]. */
fun toast(msg: String?, long: Boolean) = ToastHelper.showToast(msg, long)
