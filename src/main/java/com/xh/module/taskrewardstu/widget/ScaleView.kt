/*
 * Image view that scales between 0.8 and 1.2 as a drag distance changes and paints soft gradient
 * bands inside its padding. The caller sets distance as the reference length, then calls move with
 * the current offset. Setting a negative distance plays a short shrink instead. reduction animates
 * a translation back to full size and then hides the view. Setting the view to GONE resets the
 * distance and the scale.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView

class ScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var distance = 0f
        set(value) {
            field = value
            if (value < 0) {
                object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        // The scale goes from 1.0 at interpolatedTime 0 to 0.8 at interpolatedTime
                        // 1, and the view stays at 0.8 afterwards.
                        val factor = 0.8f + ((1f - interpolatedTime) / 5)
                        scaleX = factor
                        scaleY = factor
                    }
                }.let {
                    it.duration = 300
                    startAnimation(it)
                }
            }
        }

    fun move(space: Float) {
        // Returning early here also avoids dividing by a zero distance below.
        if (0f >= distance || space < 0) {
            return
        }
        // The scale peaks at 1.0 when space equals distance. With distance 100, a space of 50
        // gives 0.9 and a space of 150 gives 0.9. A space of 300 gives 0.6, which is clamped to
        // 0.8.
        val factor = if (space <= distance) {
            0.8f + (0.2f * space / distance)
        } else {
            1.2f - (0.2f * space / distance)
        }
        scaleX = if (factor < 0.8f) 0.8f else factor
        scaleY = if (factor < 0.8f) 0.8f else factor
        invalidate()
    }


    private val kPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val from = Color.parseColor("#07000000")
    /**
     * Zero is fully transparent, so each band fades from the from colour to nothing.
     */
    private var to = 0

    override fun onDraw(canvas: Canvas) {
        // The bottom band fades downward across the bottom padding.
        LinearGradient(0f, (height - paddingBottom).toFloat(), 0f, (height).toFloat(), from, to, Shader.TileMode.CLAMP).let {
            kPaint.shader = it
            canvas.drawRect(RectF(0f, (height - paddingBottom).toFloat(), width.toFloat(), (height).toFloat()), kPaint)
        }

        // The top band starts at paddingTop and fades upward to the top edge.
        LinearGradient(0f, paddingTop.toFloat(), 0f, 0f, from, to, Shader.TileMode.CLAMP).let {
            kPaint.shader = it
            canvas.drawRect(RectF(0.toFloat(), paddingTop.toFloat(), width.toFloat(), 0.toFloat()), kPaint)

        }

        // The side bands are only drawn once the view has shrunk below 0.95.
        if (scaleX < 0.95f) {
            LinearGradient((width - paddingRight).toFloat(), 0f, width.toFloat(), 0f, from, to, Shader.TileMode.CLAMP).let {
                kPaint.shader = it
                canvas.drawRect(RectF((width - paddingRight).toFloat(), paddingTop.toFloat(), (width).toFloat(), (height - paddingBottom).toFloat()), kPaint)
            }
            LinearGradient(paddingLeft.toFloat(), 0f, 0f, 0f, from, to, Shader.TileMode.CLAMP).let {
                kPaint.shader = it
                canvas.drawRect(RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (0).toFloat(), (height - paddingBottom).toFloat()), kPaint)
            }
        }
        // Calling super last draws the image over the gradient bands.
        super.onDraw(canvas)
    }


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            distance = 0f
            scaleX = 1f
            scaleY = 1f
        }
    }

    fun reduction(fromXDelta: Float, toXDelta: Float, fromYDelta: Float, toYDelta: Float) {
        val scale = scaleX
        // The starting scale is captured once, so the interpolation runs linearly from that value
        // to 1 while the translation plays.
        Anim(fromXDelta, toXDelta, fromYDelta, toYDelta, object : IApplyTransformation {
            override fun current(interpolatedTime: Float) {
                // The view is hidden on the final frame. That triggers the GONE reset in
                // setVisibility.
                if (interpolatedTime == 1f) {
                    visibility = View.GONE
                }
                val factor = scale + (1f - scale) * interpolatedTime
                scaleX = factor
                scaleY = factor
            }
        }).let {
            it.duration = 500
            startAnimation(it)
        }
    }


    /**
     * A TranslateAnimation that also reports each frame's interpolatedTime to the callback, so the
     * scale can change in step with the movement.
     */
    inner class Anim(fromXDelta: Float, toXDelta: Float, fromYDelta: Float, toYDelta: Float,var callBack : IApplyTransformation?) : TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta) {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            callBack?.current(interpolatedTime)
        }
    }


}
