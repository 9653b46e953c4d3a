/*
 * Top-level helpers for clicks, toasts, visibility and image tinting, exposed to Java as
 * ViewExtKt. The visibility setters write only on change, and the image setters skip non-positive
 * resource ids.
 */
@file:JvmName("ViewExtKt")

package com.zalnerex.launcher.component.ext

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.zalnerex.launcher.common.base.XhApplication
import com.zaze.utils.ZOnClickHelper

fun View.onClick(block: (View) -> Unit) {
    ZOnClickHelper.setOnClickListener(this) { v: View -> block(v) }
}

fun String.toast() {
    // Uses the application context, so no Activity is needed; the message shows for the short
    // duration.
    Toast.makeText(XhApplication.mContext, this, Toast.LENGTH_SHORT).show()
}

/**
 * The receiver Context is ignored; the toast always uses the application context.
 */
fun Context.toast(message: String) = message.toast()

fun View.doubleClick(block: (View) -> Unit) {
    this.isClickable = true
    // Replaces any existing touch listener; every event goes to the detector, whose return value
    // decides whether the event is consumed.
    this.setOnTouchListener(object : View.OnTouchListener {
        val gestureDetector: GestureDetector = GestureDetector(this@doubleClick.context, object : GestureDetector.SimpleOnGestureListener() {
            // Runs block on the second tap, passing the view rather than the MotionEvent.
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                val boolean = super.onDoubleTap(e)
                block(this@doubleClick)
                return boolean
            }
        })

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return gestureDetector.onTouchEvent(event)
        }
    })
}

fun View.showView(show: Boolean?) {
    // Only an explicit true shows the view; false and null both hide it with GONE.
    if (show == true) {
        visible()
    } else {
        gone()
    }
}

fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE

    }
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE

    }
}

fun ImageView.setImageResAndTintList(resPair: Pair<Int, Int>?) {
    // Each half of the pair applies independently, e.g. a pair (id, 0) sets the image but keeps
    // the current tint.
    if (resPair != null && resPair.first > 0) {
        this.setImageResource(resPair.first)
    }
    if (resPair != null && resPair.second > 0) {
        ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(this.context, resPair.second))
    }
}

fun ImageView.setImageTintRes(@ColorRes tintColor: Int) {
    if (tintColor > 0) {
        ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(this.context, tintColor))
    }
}

/** The top-level form of ViewExt's setRippleColor, as callers import it. */
fun View.setRippleColor(colorId: Int? = 0) = with(ViewExt) { setRippleColor(colorId) }
