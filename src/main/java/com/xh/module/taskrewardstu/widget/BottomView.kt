/*
 * Draws the top half of a circle over a radial shadow, filled white, or with selectColor when
 * selected. On dismissal it slides away while the half-disc widens into a rounded-corner panel.
 * For a non-negative height, animToDismiss gives Anim the listener. Each frame, the listener
 * copies progress into param and invalidates, so onDraw switches from drawCircle to drawDialog.
 * When the run reaches 1, the view goes GONE and param is cleared. Only a width-by-width square is
 * used for the arcs, so the shape follows width; height matters only for the panel body.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import com.xh.module.taskrewardstu.R

class BottomView : View {

    /**
     * Progress from 0 to 1 while the dismissal morph runs; null means draw the resting half-disc.
     */
    var param: Float? = null
    /**
     * Gap between the shadow's rim and the filled shape; half of it comes off each side.
     */
    private val shadowStroke = resources.getDimensionPixelOffset(R.dimen.dp_40)
    private val corner = resources.getDimensionPixelOffset(R.dimen.dp_16)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val kPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val from = Color.parseColor("#80000000")
    /**
     * Outer gradient stop; 0 is fully transparent, so the shadow fades toward the rim.
     */
    private var to = 0
    var selectColor   = Color.parseColor("#EAF4FD")

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    init {
        paint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawShadow(canvas)
        param?.let {
            drawDialog(canvas, it)
        } ?: run {
            drawCircle(canvas)//选中或非选中
        }
    }

    private fun drawCircle(canvas: Canvas?){
        if(isSelected){
            paint.color = selectColor
        }else{
            paint.color = Color.WHITE
        }
        // With width 400 and stroke 40, the half-disc spans 20 to 380, leaving a 20 px shadow
        // band.
        canvas?.drawArc(RectF(shadowStroke / 2f, shadowStroke / 2f, width - shadowStroke / 2f, width - shadowStroke / 2f), 180f, 180f, true, paint)
    }

    private fun drawShadow(canvas: Canvas?){
        val gradient = RadialGradient(width / 2f, width / 2f, width / 2f, from, to, Shader.TileMode.CLAMP)
        kPaint.shader = gradient
        canvas?.drawArc(RectF(0f, 0f, width.toFloat(), width.toFloat()), 180f, 180f, false, kPaint)
    }

    fun animToDismiss(toHeight: Int){
        isSelected = false
        // A negative height skips the morph: with no listener, Anim itself hides the view at the
        // end.
        val anim = Anim(0f, 0f, 0f, -toHeight.toFloat(), if (toHeight < 0) null else listener)
        anim.duration = if (toHeight < 0) 300L else 400L
        // Reset here because drawDialog reuses paint without setting its color.
        paint.color = Color.WHITE
        startAnimation(anim)
    }

    private fun drawDialog(canvas: Canvas?, interpolatedTime: Float){
        // The shadow inset shrinks to 0 and each corner arc's box shrinks to 2*corner. With width
        // 400, stroke 40, corner 16 and progress 0.5, the left box runs from 10 to 206. At
        // progress 1 it runs from 0 to 32, a corner of radius 16.
        val r = 1 - interpolatedTime
        canvas?.drawArc(RectF(shadowStroke * r / 2, shadowStroke * r / 2, width * r + corner * 2 * interpolatedTime - shadowStroke * r / 2, width * r + corner * 2 * interpolatedTime - shadowStroke * r / 2), 180f, 90f, true, paint)
        canvas?.drawArc(RectF(width * interpolatedTime - corner * 2 * interpolatedTime + shadowStroke * r / 2, shadowStroke * r / 2, width - shadowStroke * r / 2, width * r + corner * 2 * interpolatedTime - shadowStroke * r / 2), 270f, 90f, true, paint)
        // Fills the top strip between the two corner arcs; the 2 px on each side overlaps the
        // arcs.
        canvas?.drawRect(RectF(width * r / 2 + corner * interpolatedTime - 2, shadowStroke * r / 2, width - (width * r / 2 + corner * interpolatedTime) + 2, width * r / 2 + corner * interpolatedTime), paint)
        canvas?.drawRect(RectF(shadowStroke * r / 2, width * r / 2 + corner * interpolatedTime - 2, width - shadowStroke * r / 2, height.toFloat()), paint)
    }


    inner class Anim(fromXDelta: Float, toXDelta: Float, fromYDelta: Float, toYDelta: Float,var callBack: IApplyTransformation?): TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta) {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            callBack?.current(interpolatedTime)
            if (interpolatedTime == 1f && callBack == null)
                visibility = View.GONE
        }
    }


    private val listener = object : IApplyTransformation {
        override fun current(interpolatedTime: Float) {
            if(interpolatedTime == 1f){
                visibility = View.GONE
                param = null
            }else{
                param = interpolatedTime
                invalidate()
            }
        }
    }

}
