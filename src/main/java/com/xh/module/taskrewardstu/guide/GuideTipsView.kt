/*
 * Provides the tip card shown on every guide page. It inflates its own layout into itself, then
 * wires the OK and skip text views to two optional callbacks that the pages assign. Tip text and
 * the step counter are set from outside, after construction, through updateTips and
 * updateProgress.
 */
package com.xh.module.taskrewardstu.guide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.shakeClick

class GuideTipsView(context: Context,attrs: AttributeSet?) : FrameLayout(context,attrs) {
    /**
     * These callbacks are read at click time, so pages can assign them after construction. A click
     * while a callback is still null does nothing.
     */
    var onOkClickListener: (() -> Unit)? = null
    var onSkipClickListener: (() -> Unit)? = null

    /**
     * Each lookup is deferred until first use. It must not be touched before the inflate in init,
     * because until then the frame has no children for findViewById to find.
     */
    private val tvTips: TextView by lazy {
        findViewById(R.id.tvTips)
    }

    private val tvOk: TextView by lazy {
        findViewById(R.id.tvOk)
    }

    private val tvSkip: TextView by lazy {
        findViewById(R.id.tvSkip)
    }

    private val tvCurProgress: TextView by lazy {
        findViewById(R.id.tvCurProgress)
    }

    private val tvTotalProgress: TextView by lazy {
        findViewById(R.id.tvTotalProgress)
    }

    // Runs after the lazy delegates above are created, so the views can be resolved here
    init {
        LayoutInflater.from(context).inflate(R.layout.taskrewardstu_view_guide_bg, this, true)
        tvOk.shakeClick {
            onOkClickListener?.invoke()
        }
        tvSkip.shakeClick {
            onSkipClickListener?.invoke()
        }
    }

    fun updateTips(tips: String) {
        tvTips.text = tips
    }

    /**
     * Both values are shown exactly as given, for example (2, 5) puts 2 and 5 into the two counter
     * views. Callers are the ones who keep the current step within the total.
     */
    fun updateProgress(curProgress: Int, totalProgress: Int) {
        tvCurProgress.text = "$curProgress"
        tvTotalProgress.text = "$totalProgress"
    }
}
