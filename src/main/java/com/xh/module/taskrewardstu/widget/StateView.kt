/*
 * Overlay that shows an empty or error message, or hides itself on success. Only the error state
 * makes the message clickable, to retry. Each state change resets or replaces the click handling
 * on that text.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.shakeClickNoMsg

class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val tvEmptyTips: TextView


    init {
        View.inflate(context, R.layout.taskrewardstu_view_state, this)
        tvEmptyTips = findViewById(R.id.tvEmptyTips)
    }


    fun showSuccess() {
        // The listener is cleared so that an earlier retry from showError cannot fire while the
        // view is hidden.
        tvEmptyTips.setOnClickListener(null)
        gone()
    }

    fun showEmpty(msg: String) {
        tvEmptyTips.text = msg
        tvEmptyTips.setOnClickListener(null)
        show(true)
    }

    fun showError(msg: String, retry: () -> Unit) {
        tvEmptyTips.text = msg
        // Each call installs a new handler, replacing the previous one, so only the latest retry
        // callback runs.
        tvEmptyTips.shakeClickNoMsg { retry() }
        show(true)
    }


}
