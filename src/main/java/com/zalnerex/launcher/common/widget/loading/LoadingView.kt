package com.zalnerex.launcher.common.widget.loading

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A spinner with a line of text beside or under it. */
class LoadingView(context: Context, orientation: Int) : LinearLayout(context) {

    val textView: TextView = TextView(context)

    init {
        this.orientation = orientation
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context))
        addView(textView)
    }

    var textColor: Int
        get() = textView.currentTextColor
        set(value) = textView.setTextColor(value)

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    companion object {
        @JvmStatic
        fun createHorizontalLoading(context: Context): LoadingView = LoadingView(context, HORIZONTAL)

        @JvmStatic
        fun createVerticalLoading(context: Context): LoadingView = LoadingView(context, VERTICAL)
    }
}
