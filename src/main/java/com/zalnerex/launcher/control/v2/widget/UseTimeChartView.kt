/*
 * Draws a weekly usage bar chart from per-day minute values, with five hour-labelled grid lines on
 * the right and day labels along the bottom, and reports the chosen day to a callback. setShowData
 * stores the data, derives the hour scale and the y labels, then requests layout. onLayout calls
 * reInit, which computes the geometry, builds the column and label rectangles and reports the
 * current selection. onDraw paints from those cached rectangles, and taps go through a
 * GestureDetector to a hit test on the same rectangles. setShowData must run before the first
 * layout or draw, because columnData is lateinit and yTextArray is filled only there.
 */
package com.zalnerex.launcher.control.v2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalnerex.launcher.control.R
import java.text.NumberFormat
import kotlin.math.ceil

class UseTimeChartView : View {

    private lateinit var downPoint: Point
    /**
     * Each key is a slot index placed like a weekTextArray index; values are minutes, since
     * findMaxUse and getColumnHeight divide them by 60.
     */
    private lateinit var columnData: Map<Int, Int>
    private lateinit var gestureListener: GestureDetector
    /**
     * Overwritten both by setOnCallbackClickListener and by setShowData, whichever runs last.
     */
    private var listener: IOnCallbackClickChart? = null

    private val TAG = "UseTimeChartView"

    //view的宽度
    private var mViewWidth: Int = 0

    //view的高度
    private var mViewHeight: Int = 0

    //默认控件的高度
    private var mDefaultViewHeight = resources.getDimension(R.dimen.dp_300)

    //文字形成的区域的高度
    private var mTextHeight = resources.getDimension(R.dimen.dp_20)

    //左右 展示图形的内边距
    private var leftRightPadding = resources.getDimension(R.dimen.dp_18)

    //柱状图形的宽度
    private var mColumnWidth = resources.getDimension(R.dimen.dp_36)

    //折线图中 折线下方的文案 边距
    private var mLineTextMargin = resources.getDimension(R.dimen.dp_4)

    //柱状图之间的间隔宽度
    private var mColumnStep: Float = 0f

    //图标的宽度
    private var mChartWidth: Float = 0f

    //折线与折线之间的距离
    private var mLineStep: Float = 0f

    //画笔
    private lateinit var mTextPaint: Paint
    private lateinit var mLinePaint: Paint
    private lateinit var mXLinePaint: Paint
    private lateinit var mSelectTextPaint: Paint
    private lateinit var mSelectColumnPaint: Paint
    private lateinit var mNoSelectColumnPaint: Paint
    private lateinit var mFillColumnPaint: Paint

    private var weekTextArray = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    //选择的天数index
    private var mSelectDay: Int = 0
    private var mColumnRadius: Float = resources.getDimension(R.dimen.dp_2)

    // y点位置
    private var xLocation: Float = 0f

    //y轴的最高点 y点的位置
    private var topLineHeight: Float = 0f

    //存放柱状图的区域
    private lateinit var mColumnRectMap: MutableMap<Int, RectF>

    //存放文字形成的区域
    private lateinit var mTextAreaMap: MutableMap<Int, RectF>

    /**
     * Top of the y scale in whole hours, produced by getMaxValue; getColumnHeight divides by it.
     */
    private var mYMaxHour = 1

    /**
     * Grid labels from bottom to top: zero, blank, half the maximum, blank, the maximum; drawLines
     * reads indexes 0 until 5, so it must hold five entries.
     */
    private var yTextArray: MutableList<String> = mutableListOf()
    /**
     * Ascent of mTextPaint, used both as the space kept above the top grid line and to centre each
     * y label on its line.
     */
    private var mRightTextHeight: Float = 0f
    private var rightTextMargin: Float = 0f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun setOnCallbackClickListener(listener: IOnCallbackClickChart?) {
        this.listener = listener
    }

    /**
     * Runs in each constructor body, after all property initializers, so onGestureListener is
     * already set when initDefault hands it to the GestureDetector.
     */
    private fun initView() {
        initDefault()
        mTextPaint = initPaint(resources.getDimension(R.dimen.sp_16), Color.parseColor("#66000000"))
        mSelectTextPaint = initPaint(resources.getDimension(R.dimen.sp_16), Color.parseColor("#FF57B576"))
        mLinePaint =
            initPaint(resources.getDimension(R.dimen.sp_1), ContextCompat.getColor(context, R.color.background_grey))
        mXLinePaint =
            initPaint(resources.getDimension(R.dimen.sp_1), ContextCompat.getColor(context, R.color.edit_stroke))
        mSelectColumnPaint = initPaint(null, Color.parseColor("#FF57B576")).apply {
            style = Paint.Style.FILL_AND_STROKE
        }
        mNoSelectColumnPaint = initPaint(null, Color.parseColor("#FFDEF1E4"))
        mFillColumnPaint = initPaint(null, Color.parseColor("#FF57B576"))
    }

    private fun initDefault() {
        downPoint = Point()
        gestureListener = GestureDetector(context, onGestureListener)
        yTextArray = ArrayList<String>()
        mColumnRectMap = LinkedHashMap()
        mTextAreaMap = LinkedHashMap()
    }

    /**
     * A null textSize keeps the Paint default; the stroke width is dp_1 for every paint.
     */
    private fun initPaint(textSize: Float?, color: Int): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        textSize?.let {
            paint.textSize = it
        }
        paint.color = color
        paint.strokeWidth = resources.getDimension(R.dimen.dp_1)
        return paint
    }

    /**
     * Replaces the listener, selection and data, rebuilds the five y labels from the new maximum,
     * then requestLayout so reInit recomputes the rectangles for the new scale.
     */
    fun setShowData(
        defaultSelectIndex: Int,
        isFillStroke: Boolean,
        columnData: Map<Int, Int>,
        listener: IOnCallbackClickChart?
    ) {
        this.listener = listener
        mSelectDay = defaultSelectIndex
        this.isFillStroke = isFillStroke
        yTextArray.clear()
        this.columnData = columnData
        mYMaxHour = getMaxValue(findMaxUse(columnData))
        yTextArray.add("0小时")
        yTextArray.add("")
        yTextArray.add("${NumberFormat.getInstance().format(mYMaxHour * 1.00f / 2)}小时")
        yTextArray.add("")
        yTextArray.add("${mYMaxHour}小时")
        requestLayout()
        invalidate()
    }

    /**
     * Returns the largest value converted from minutes to hours, for example 150 minutes gives
     * 2.5; an empty map gives 0, which getMaxValue maps to a scale of 1.
     */
    private fun findMaxUse(map: Map<Int, Int>): Float {
        if (map.isEmpty()) return 0f
        var max = map[0] ?: 0
        map.forEach {
            if (it.value > max) {
                max = it.value
            }
        }
        return max * 1.00f / 60
    }

    /**
     * 返回Y轴的最大值
     */
    private fun getMaxValue(dayTotalHour: Float): Int {
        // Rounds up to 1, 2 or the next even hour, for example 0.5 gives 1, 1.5 gives 2, 2.5 gives
        // 3 and then 4, 4.0 stays 4. A NaN input fails every comparison and reaches the throwing
        // branch.
        val maxValue = when {
            dayTotalHour <= 1 -> 1
            dayTotalHour > 1 && dayTotalHour <= 2 -> 2
            dayTotalHour > 2 -> {
                //大于2小时 , 两个一组，向上取整
                var value = ceil(dayTotalHour).toDouble()
                while (value % 2 != 0.0) {
                    value++
                }
                value.toInt()
            }
            else -> {
                throw Exception("未知的值")
            }
        }
        return maxValue
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is taken from the spec size whatever its mode; only the height has a default.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val height =
            if (mode == MeasureSpec.EXACTLY) {
                MeasureSpec.getSize(heightMeasureSpec)
            } else {
                mDefaultViewHeight.toInt()
            }
        mViewHeight = height
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Geometry is recomputed on every layout pass, so the cached rectangles follow size
        // changes.
        mViewWidth = getMeasuredWidth()
        mViewHeight = getMeasuredHeight()
        reInit()
    }

    private fun reInit() {
        var rightTextMaxWidth = 0f
        // Finds the widest y label; the chart width and column gaps leave room for it.
        for (text in yTextArray) {
            if (rightTextMaxWidth != 0f) {
                rightTextMaxWidth = Math.max(rightTextMaxWidth, mTextPaint.measureText(text))
            } else {
                rightTextMaxWidth = mTextPaint.measureText(text)
            }
        }
        mRightTextHeight = Math.abs(mTextPaint.fontMetrics.ascent)
        rightTextMargin = resources.getDimension(R.dimen.dp_8)
        mChartWidth = mViewWidth - rightTextMaxWidth - rightTextMargin
        // Splits the width left after padding, seven columns and the label width into six equal
        // gaps, for example (720 - 36 - 252 - 60) / 6 = 62.
        mColumnStep = (mViewWidth - leftRightPadding * 2 - weekTextArray.size * mColumnWidth - rightTextMaxWidth) / (weekTextArray.size - 1)
        // The x axis sits above the day-label strip and its margin.
        xLocation = mViewHeight - mTextHeight - mLineTextMargin
        // Four equal bands from the axis up to a top margin of one text ascent, so the top label
        // is not clipped; topLineHeight therefore equals mRightTextHeight.
        mLineStep = (xLocation - mRightTextHeight) / 4
        topLineHeight = xLocation - 4 * mLineStep
        // Must follow the values above, which both rectangle builders read.
        createColumnRect()
        createTextRect()
        defaultCallback()
    }

    private fun defaultCallback() {
        // No callback is made when the selected index has no data key and so no column rectangle.
        val rectF = mColumnRectMap[mSelectDay]
        rectF?.run {
            val itemWidth = this.right - this.left
            val centerX = this.left + itemWidth / 2
            listener?.onCallbackChartClick(mSelectDay, centerX)
        }
    }

    private fun createTextRect() {
        weekTextArray.forEachIndexed { index, text ->
            val rect = Rect()
            mTextPaint.getTextBounds(text, 0, text.length, rect)
            val rectF = RectF()
            // Same left edge as the column of the same index, so each label starts under its bar.
            val left = index * mColumnStep + leftRightPadding + mColumnWidth * index
            rectF.left = left
            // The hit area spans the bottom mTextHeight strip, and its width is the measured text
            // width.
            rectF.top = mViewHeight - mTextHeight
            rectF.right = left + (rect.right - rect.left)
            rectF.bottom = mViewHeight.toFloat()
            mTextAreaMap[index] = rectF
        }
    }

    private fun createColumnRect() {
        // Cleared because keys in new data may differ; the label map needs no clearing since keys
        // 0..6 are always overwritten.
        mColumnRectMap.clear()
        columnData.forEach {
            val index = it.key
            val columnHeight = getColumnHeight(it.value)
            val rectF = RectF()
            rectF.bottom = xLocation
            // Slot i starts at padding + i * (column width + gap), for example 18 + 2 * (36 + 62)
            // = 214 for i = 2.
            rectF.left = leftRightPadding + index * (mColumnWidth + mColumnStep)
            rectF.right = leftRightPadding + mColumnWidth + index * (mColumnWidth + mColumnStep)
            rectF.top = xLocation - columnHeight
            mColumnRectMap[index] = rectF
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            drawText(canvas)
            drawLines(canvas)
            drawColumnData(canvas)
            // Drawn last so the axis line lies over the bottoms of the columns.
            drawXLine(canvas)
        }
    }

    private fun drawXLine(canvas: Canvas) {
        canvas.drawLine(0f, xLocation, mChartWidth, xLocation, mXLinePaint)
    }

    private fun drawText(canvas: Canvas) {
        // Baseline works out to the view height minus mLineTextMargin.
        val yLocation = xLocation + mTextHeight
        weekTextArray.forEachIndexed { index, text ->
            if (index == mSelectDay) {
                val left = index * mColumnStep + leftRightPadding + mColumnWidth * index
                canvas.drawText(text, left, yLocation, mSelectTextPaint)
            } else {
                val left = index * mColumnStep + leftRightPadding + mColumnWidth * index
                canvas.drawText(text, left, yLocation, mTextPaint)
            }
        }
    }

    private fun drawLines(canvas: Canvas) {
        for (index in 0 until 5) {
            // Index 0 is the axis itself and index 4 the top line at topLineHeight.
            val y = xLocation - index * mLineStep
            canvas.drawLine(0f, y, mChartWidth, y, mLinePaint)
            // Moving the baseline down by half an ascent roughly centres the label on its line.
            val textLocationY = y + mRightTextHeight / 2
            canvas.drawText(yTextArray[index], mChartWidth + rightTextMargin, textLocationY, mTextPaint)
        }
    }

    private var isFillStroke: Boolean = false

    private fun drawColumnData(canvas: Canvas) {
        columnData.forEach {
            val rectF = mColumnRectMap[it.key]
            if (rectF != null) {
                val path = Path()
                // Radii come in x/y pairs for top-left, top-right, bottom-right, bottom-left, so
                // only the top corners are rounded.
                val padding = floatArrayOf(mColumnRadius, mColumnRadius, mColumnRadius, mColumnRadius, 0f, 0f, 0f, 0f)
                path.addRoundRect(rectF, padding, Path.Direction.CW)
                canvas.drawPath(path, mSelectColumnPaint)
                // The second round rect, rounded on all corners, covers the path except its square
                // bottom corners; only the selected day with isFillStroke set uses the full
                // colour.
                val fillStroke = isFillStroke && it.key == mSelectDay
                canvas.drawRoundRect(
                    rectF,
                    mColumnRadius,
                    mColumnRadius,
                    if (fillStroke) mFillColumnPaint else mNoSelectColumnPaint
                )
            }
        }
    }

    /**
     * Maps minutes onto the four-band height, for example 120 minutes on a 4-hour scale gives 120
     * / 240, half of it.
     */
    private fun getColumnHeight(value: Int): Float = value * (1.00f / (60 * mYMaxHour)) * (xLocation - topLineHeight)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            gestureListener.onTouchEvent(event)
        }
        // Always true, so the view keeps receiving the gesture after ACTION_DOWN and the detector
        // can see the release that triggers onSingleTapUp.
        return true
    }

    private var onGestureListener: GestureDetector.OnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (e != null) {
                    handleClick(e)
                }
                return true
            }
        }

    private fun handleClick(event: MotionEvent) {
        val x = event.x
        val y = event.y
        // Day labels are tested first; columns are tested only when no label matched.
        if (!realDealClick(x, y, mTextAreaMap)) {
            realDealClick(x, y, mColumnRectMap)
        }
    }

    /**
     * The first rectangle in map iteration order that matches wins; it becomes the selection, its
     * centre x is reported and the view redraws.
     */
    private fun realDealClick(x: Float, y: Float, rectMap: Map<Int, RectF>): Boolean {
        rectMap.forEach {
            val rectF = it.value
            if (isInRect(x, y, it.value)) {
                mSelectDay = it.key
                val centerX = (rectF.left + rectF.right) / 2
                listener?.onCallbackChartClick(it.key, centerX)
                invalidate()
                return true
            }
        }
        return false
    }

    /**
     * Only x is compared, strictly inside the edges, so a tap at any height within a slot's
     * horizontal span counts.
     */
    private fun isInRect(x: Float, y: Float, rectF: RectF) = x > rectF.left && x < rectF.right

    interface IOnCallbackClickChart {
        /**
         * index is the map key of the tapped or selected slot; centerX is the horizontal centre of
         * its rectangle in view pixels.
         */
        fun onCallbackChartClick(index: Int, centerX: Float)
    }
}
