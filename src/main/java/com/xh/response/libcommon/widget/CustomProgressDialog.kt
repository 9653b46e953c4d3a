package com.xh.response.libcommon.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The loading dialog: a turning image and the message under it. */
class CustomProgressDialog(
    context: Context,
    private val message: String,
    theme: Int,
    private val imageRes: Int
) : Dialog(context, theme) {

    init {
        setCancelable(false)
        val density = context.resources.displayMetrics.density
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        layout.addView(ImageView(context).apply {
            setImageResource(imageRes)
        }, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()))
        if (message.isNotEmpty()) {
            layout.addView(TextView(context).apply { text = message })
        }
        setContentView(layout)
    }
}
