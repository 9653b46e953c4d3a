package com.zalnerex.launcher.common.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Shows either its content (the children given in the layout) or an empty-state message.
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val emptyView: TextView by lazy {
        TextView(context).also {
            it.text = "暂无数据"
            it.gravity = Gravity.CENTER
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun showEmptyView() {
        showOnly(emptyView)
    }

    fun showContentView() {
        val empty = emptyView
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === empty) View.GONE else View.VISIBLE
        }
    }

    private fun showOnly(view: View) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }
}
