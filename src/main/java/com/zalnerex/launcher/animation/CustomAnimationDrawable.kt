/*
 * Copies the frames, per-frame durations and one-shot flag of an existing AnimationDrawable, then
 * on start posts a start callback and, after the summed frame durations, a finish callback.
 */
package com.zalnerex.launcher.animation

import android.graphics.drawable.AnimationDrawable
import android.os.Handler

/**
 * 自定义动画类
 */
class CustomAnimationDrawable(animDrawable: AnimationDrawable,
                              private val animStartListener: (() -> Unit)? = null,
                              private val animFinishListener: (() -> Unit)? = null) : AnimationDrawable() {

    private val animationHandler: Handler by lazy { return@lazy Handler() }

    init {
        (0 until animDrawable.numberOfFrames)
                .forEach { addFrame(animDrawable.getFrame(it), animDrawable.getDuration(it)) }
        isOneShot = animDrawable.isOneShot
    }

    override fun start() {
        super.start()
        animationHandler.post { animStartListener?.invoke() }
        // The finish callback waits totalDuration milliseconds, so frames of 100 and 200 ms give
        // 300; it is posted once per start even when the animation loops.
        animationHandler.postDelayed({ animFinishListener?.invoke() }, totalDuration.toLong())
    }

    /**
     * 获取总动画时间
     */
    val totalDuration: Int
        get() {
            var iDuration = 0
            (0 until numberOfFrames).forEach { iDuration += getDuration(it) }
            return iDuration
        }
}
