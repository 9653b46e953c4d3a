/*
 * Draws an analog watch: a board drawable stretched over the square view, then hour, minute and
 * second hand drawables rotated about the centre by the current Calendar time. The images, hand
 * offsets, redraw interval and handleFull flag come from XML attributes read once in init. With
 * handleFull, mirrored hand copies are built there and used for angles past 180 degrees. Each draw
 * outside edit mode schedules the next one after invalidateTime milliseconds and invokes callback.
 */
package com.xh.module.taskrewardstu.widget.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.xh.module.taskrewardstu.R
import java.util.Calendar

/**
 * 模拟手表视图
 */
@Suppress("DEPRECATION")
class WatchBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var watchBoard: Drawable? = null
    private var hourPointer: Drawable? = null
    private var hourPointerFlip: Drawable? = null
    /**
     * Fraction of a hand's own height by which its top sits below the view's top edge. These
     * initial values apply only when no attributes are given; otherwise initAttrs replaces them
     * with the attribute value or 0.
     */
    private var hourPointerOffsetRate: Float = 0f
    private var minutePointer: Drawable? = null
    private var minutePointerFlip: Drawable? = null
    private var minutePointerOffsetRate: Float = 0.10619469f
    private var secondPointer: Drawable? = null
    private var secondPointerFlip: Drawable? = null
    private var secondPointerOffsetRate: Float = 60f / 440f
    private var invalidateTime: Long = 500
    private var handleFull: Boolean = false
    var callback: (() -> Unit)? = null

    init {
        initAttrs(attrs)
        // Must run after initAttrs, which loads handleFull and the hand drawables that the
        // mirrored copies are made from.
        fill()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        val array = context.obtainStyledAttributes(attrs, R.styleable.WatchBoardView)
        watchBoard = array.getDrawable(R.styleable.WatchBoardView_watchBoard)
        hourPointer = array.getDrawable(R.styleable.WatchBoardView_hourPointer)
        hourPointerOffsetRate = array.getFloat(R.styleable.WatchBoardView_hourPointerOffsetRate, 0f)
        minutePointer = array.getDrawable(R.styleable.WatchBoardView_minutePointer)
        minutePointerOffsetRate = array.getFloat(R.styleable.WatchBoardView_minutePointerOffsetRate, 0f)
        secondPointer = array.getDrawable(R.styleable.WatchBoardView_secondPointer)
        secondPointerOffsetRate = array.getFloat(R.styleable.WatchBoardView_secondPointerOffsetRate, 0f)
        invalidateTime = array.getInteger(R.styleable.WatchBoardView_invalidateTime, 500).toLong()
        handleFull = array.getBoolean(R.styleable.WatchBoardView_handleFull, false)
        array.recycle()
    }

    private fun fill() {
        if (!handleFull) {
            return
        }
        hourPointerFlip = fill(hourPointer)
        minutePointerFlip = fill(minutePointer)
        secondPointerFlip = fill(secondPointer)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size1 = MeasureSpec.getSize(widthMeasureSpec)
        val mode1 = MeasureSpec.getMode(widthMeasureSpec)
        val size2 = MeasureSpec.getSize(heightMeasureSpec)
        val mode2 = MeasureSpec.getMode(heightMeasureSpec)
        // Only EXACTLY specs in both directions are accepted; wrap_content or an unbounded parent
        // makes measuring throw.
        if (mode1 == MeasureSpec.UNSPECIFIED || mode1 == MeasureSpec.AT_MOST || mode2 == MeasureSpec.UNSPECIFIED || mode2 == MeasureSpec.AT_MOST)
            throw RuntimeException("必须要给一个明确值")
        // The view is always square at the larger side: exact specs of 300 by 200 measure as 300
        // by 300.
        var matchSize = if (mode1 == MeasureSpec.EXACTLY) size1 else 0
        if (mode2 == MeasureSpec.EXACTLY) {
            matchSize = if (matchSize != 0) {
                maxOf(matchSize, size2)
            } else {
                size2
            }
        }
        setMeasuredDimension(matchSize, matchSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        watchBoard?.setBounds(0, 0, w, h)
    }

    override fun draw(canvas: Canvas?) {
        canvas ?: return
        super.draw(canvas)
        drawWatchBoard(canvas)
        canvas.save()
        // Hands are drawn around this centred origin, so rotation turns them about the middle of
        // the dial.
        canvas.translate((width / 2.0f), (height / 2.0f))

        drawPointer(canvas)

        canvas.restore()
        if (!isInEditMode) {
            // The posted redraw calls draw again, so the hands advance without an outside timer,
            // and callback fires once per frame.
            postInvalidateDelayed(invalidateTime)
            callback?.invoke()
        }
    }

    private fun drawWatchBoard(canvas: Canvas) {
        watchBoard?.draw(canvas)
    }

    private fun drawPointer(canvas: Canvas) {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]

        val minDegrees = minute * (360f / 60)
        // The hour angle is computed twelve times too large and divided by 12 at the call: at
        // 15:30, (3 * 360 + 180) / 12 = 105 degrees, so the hour hand advances with the minutes
        // but not with the seconds.
        val hourDegrees = (hour % 12) * 360f + minDegrees

        drawHourPointer(canvas, hourDegrees / 12)
        drawMinutePointer(canvas, minDegrees)
        drawSecondPointer(canvas, second * (360f / 60))
    }

    private fun drawHourPointer(canvas: Canvas, degrees: Float) {
        drawFillPointer(canvas, degrees, hourPointerOffsetRate, hourPointer, hourPointerFlip)
    }

    private fun drawMinutePointer(canvas: Canvas, degrees: Float) {
        drawFillPointer(canvas, degrees, minutePointerOffsetRate, minutePointer, minutePointerFlip)
    }

    private fun drawSecondPointer(canvas: Canvas, degrees: Float) {
        drawFillPointer(canvas, degrees, secondPointerOffsetRate, secondPointer, secondPointerFlip)
    }

    private fun drawFillPointer(
        canvas: Canvas,
        degrees: Float,
        offsetY: Float,
        pointer: Drawable?,
        pointerFlip: Drawable?
    ) {
        // 指针在左半边时使用镜像后的图
        var rpPointer: Drawable? = pointer
        // Angles from 0 to 180 inclusive use the normal image; larger ones switch to the mirrored
        // copy when handleFull made one.
        if (degrees !in 0.0..180.0 && pointerFlip != null) {
            rpPointer = pointerFlip
        }
        if (rpPointer == null) {
            return
        }
        canvas.save()
        calculationPointerBound(rpPointer, offsetY)
        canvas.rotate(degrees)
        rpPointer.draw(canvas)
        canvas.restore()
    }

    private fun calculationPointerBound(pointer: Drawable, offsetY: Float, w: Int = pointer.intrinsicWidth, h: Int = pointer.intrinsicHeight) {
        // Places the unrotated hand pointing up, centred on the vertical axis, with its top
        // offsetY of its own height below the view's top edge: with h = 200, offsetY = 0.1 and a
        // 400 pixel tall view, top = 20 - 200 = -180, so the image spans -180 to 20.
        val pointerTop = (h * offsetY).toInt() - (height / 2)
        pointer.setBounds(-w / 2, pointerTop, w / 2, h + pointerTop)
    }

    private fun fill(drawable: Drawable?): Drawable? {
        drawable ?: return null
        // Renders the drawable at its intrinsic size into a new bitmap under a horizontal flip
        // about the bitmap centre, giving a left-right mirror; the source's bounds are reset here
        // and calculationPointerBound sets them again before drawing.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(canvas)
        val fillDrawable = BitmapDrawable(resources, bitmap)
        fillDrawable.setTargetDensity(canvas.density)
        return fillDrawable
    }
}
