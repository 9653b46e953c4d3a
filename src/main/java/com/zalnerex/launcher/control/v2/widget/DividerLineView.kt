/*
 * Draws dividerCount + 1 horizontal lines spaced evenly between a 40dp top margin and a 73dp
 * bottom margin. Each line has its axis value in a 39dp column on the right, from the axis maximum
 * at the top down to 0 at the bottom. The view starts hidden. setMaxValue rounds a data maximum up
 * to a whole step per division, stores the step, shows the view and returns the maximum that
 * onDraw will label.
 */
package com.zalnerex.launcher.control.v2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zalnerex.launcher.control.R

class DividerLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Fixed sizes are converted from dp once at construction; onDraw uses them to bound the grid
     * and reserve the label column.
     */
    private val topMargin = dpToPx(40)
    private val bottomMargin = dpToPx(73)
    private val textWidth = dpToPx(39)
    private val linePaint = Paint().apply {
        color = resources.getColor(R.color.color_0f000000)
        strokeWidth = 1f
        isAntiAlias = true
    }
    private val textPaint = Paint().apply {
        color = resources.getColor(R.color.color_66000000)
        textSize = spToPx(14).toFloat()
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }
    private var dividerCount = 4
    /**
     * Value step between adjacent lines; it stays 0, so every label reads 0, until setMaxValue
     * gets a non-zero maximum.
     */
    private var gridValueOnAxis = 0
    /**
     * Rounding unit for the step; with 1 the step is a plain ceiling division.
     */
    private var minDivider = 1

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DividerLineView).apply {
            dividerCount = getInt(R.styleable.DividerLineView_dividerCount, dividerCount)
            linePaint.apply {
                color = getColor(R.styleable.DividerLineView_lineColor, resources.getColor(R.color.color_0f000000))
            }
            textPaint.apply {
                color = getColor(R.styleable.DividerLineView_textColor, resources.getColor(R.color.color_66000000))
            }
            recycle()
        }
        // Hidden until setMaxValue receives a non-zero maximum.
        visibility = View.GONE
    }

    /**
     * Non-positive counts are ignored. gridValueOnAxis is not recomputed, so labels use the old
     * step times the new count.
     */
    fun setDividerCount(count: Int) {
        if (count > 0) {
            dividerCount = count
            invalidate()
        }
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    /**
     * With 4 divisions and minDivider 1: 10 gives step 3 and returns 12; 8 gives step 2 and
     * returns 8; 0 changes nothing and returns the current axis maximum.
     */
    fun setMaxValue(maxValue: Int): Int {
        return if (maxValue == 0) {
            gridValueOnAxis * dividerCount
        } else {
            gridValueOnAxis = if (maxValue % (dividerCount * minDivider) == 0) {
                maxValue / dividerCount
            } else {
                (maxValue / (dividerCount * minDivider) + 1) * minDivider
            }
            invalidate()
            visibility = View.VISIBLE
            gridValueOnAxis * dividerCount
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        val nodeHeight = (height - topMargin - bottomMargin).toFloat() / dividerCount

        for (i in 0..dividerCount) {
            val top = topMargin + i * nodeHeight
            canvas.drawLine(0f, top, (width - textWidth).toFloat(), top, linePaint)
            // Horizontal centre of the label column; with CENTER alignment the text is centred on
            // this x.
            val textTop = width - textWidth / 2f
            // Baseline that centres the text's ascent-to-descent box on the line at top.
            val yAxis = top + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent()
            canvas.drawText("${(dividerCount - i) * gridValueOnAxis}", textTop, yAxis, textPaint)
        }
    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    private fun spToPx(sp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics).toInt()
    }
}
