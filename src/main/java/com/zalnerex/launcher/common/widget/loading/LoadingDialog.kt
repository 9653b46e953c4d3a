package com.zalnerex.launcher.common.widget.loading

import android.app.Dialog
import android.content.Context

/** A dialog that shows a LoadingView while work is in progress. */
class LoadingDialog @JvmOverloads constructor(
    context: Context,
    private val loadingView: LoadingView = LoadingView.createVerticalLoading(context)
) : Dialog(context) {

    init {
        setCancelable(false)
        setContentView(loadingView)
    }

    fun setText(text: CharSequence?) {
        loadingView.setText(text)
    }
}
