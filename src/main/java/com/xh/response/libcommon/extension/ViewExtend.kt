package com.xh.response.libcommon.extension

import android.view.View

private const val SHAKE_INTERVAL = 500L

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** Visible when show, otherwise gone. */
fun View?.show(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}

/** Visible when show, otherwise invisible. */
fun View?.showOrInvisible(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.INVISIBLE
}

/** A click listener that drops a click coming within 500 ms of the last, with a toast. */
fun View?.shakeClick(block: (View) -> Unit) {
    this ?: return
    setOnClickListener(ShakeClickListener(true, block))
}

/** As shakeClick, with no toast for a dropped click. */
fun View?.shakeClickNoMsg(block: (View) -> Unit) {
    this ?: return
    setOnClickListener(ShakeClickListener(false, block))
}

@JvmName("shakeClickView")
fun shakeClick(view: View?, block: (View) -> Unit) = view.shakeClick(block)

@JvmName("shakeClickNoMsgView")
fun shakeClickNoMsg(view: View?, block: (View) -> Unit) = view.shakeClickNoMsg(block)

private class ShakeClickListener(private val tip: Boolean, private val block: (View) -> Unit) : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - last < SHAKE_INTERVAL) {
            if (tip) "点击太快了".toast()
            return
        }
        last = now
        block(v)
    }
}

fun gone(vararg views: View?) = views.forEach { it.gone() }

fun visible(vararg views: View?) = views.forEach { it.visible() }

fun invisible(vararg views: View?) = views.forEach { it.invisible() }
