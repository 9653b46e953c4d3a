package com.xh.response.libcommon.extension

import android.view.View

/** Shows [view] when [show], else removes it from the layout (the call form of View.show). */
fun show(view: View?, show: Boolean) = view.show(show)
