/*
 * Counts elapsed seconds and draws a faint full ring, a white arc growing clockwise from twelve
 * o'clock, and the elapsed time as centered text. start schedules a one-second TimerTask. Each
 * tick is posted to the main handler, where it bumps total, may report the end, and invalidates.
 * maxTime defaults to two hours and can be replaced from XML or by setMaxTime. onDestroy cancels
 * the timer and should follow start.
 */
package com.xh.module.taskrewardstu.widget

import android.app.ActivityManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.PowerManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import java.util.Timer
import java.util.TimerTask

/**
 * @Description 焦点涟漪控件
 */
class FocusRippleView : View {

    private var centerX = 0
    private var centerY = 0

    private var defaultCircleWidth: Float = resources.getDimension(R.dimen.dp_156)
    private var defaultStrokeWidth: Float = resources.getDimension(R.dimen.dp_12)
    /**
     * Target in seconds, 2 hours by default.
     */
    private var maxTime: Long = 2 * 60 * 60L
    private var total:Long = 0
    var timeEnd: IMaxTimeEndBack? = null

    private var max = 51
    private var min = 26

    val timer: Timer = Timer()
    /**
     * Runs on the Timer thread but posts to the main handler, so total is changed and drawn only
     * on the UI thread.
     */
    private var task: TimerTask = object : TimerTask() {
        override fun run() {
            XhBaseApplication.mMainHandler.post {
                total++
                if (total == maxTime) {//计时结束
                    // Fires once, on the exact tick where total reaches maxTime. showDialog is
                    // true only when the app is in front and the screen is interactive.
                    val pm: PowerManager = XhBaseApplication.getXhBaseApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
                    timeEnd?.timeEnd(maxTime, isAppOnForeground() && pm.isInteractive)
                }
                invalidate()
            }
        }
    }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        val a = context.obtainStyledAttributes(attrs, R.styleable.FocusRippleView)
        defaultCircleWidth = a.getDimension(R.styleable.FocusRippleView_default_circle_width, defaultCircleWidth)
        defaultStrokeWidth = a.getDimension(R.styleable.FocusRippleView_default_stroke_width, defaultStrokeWidth)
        maxTime = a.getInt(R.styleable.FocusRippleView_max_time, maxTime.toInt()).toLong()
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPicture(canvas)
        drawProcess(canvas)
        drawTextPaint(canvas)
    }

    private fun drawPicture(canvas: Canvas?){
        // The center is cached on the first draw and is not recomputed if the view resizes.
        if(centerX == 0){
            centerX = width/2
            centerY = height/2
        }
        drawCenter(canvas)
    }

    private fun drawCenter(canvas: Canvas?){
        paint.strokeWidth = defaultStrokeWidth
        // Background ring at alpha 51 of 255, about one fifth opacity, beneath the progress arc.
        paint.alpha = max
        canvas?.drawCircle(centerX.toFloat(), centerY.toFloat(), defaultCircleWidth, paint)
    }

    private fun drawProcess(canvas: Canvas?){
        paint.strokeWidth = defaultStrokeWidth
        paint.alpha = 255
        // Long integer math gives whole degrees: 1800 s of a 7200 s target yields 360*1800/7200 =
        // 90, a quarter arc.
        var process = 360*total/maxTime
        if (process < 0) process = 0
        canvas?.drawArc(RectF(
            (width/2 - defaultCircleWidth).toFloat(),
            (width/2 - defaultCircleWidth).toFloat(),
            (width/2 + defaultCircleWidth).toFloat(),
            (width/2 + defaultCircleWidth).toFloat()),
            270f, process.toFloat(), false, paint)
    }

    private fun drawTextPaint(canvas: Canvas?) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1f
        paint.textSize = resources.getDimension(R.dimen.sp_40)
        paint.typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)
        // 计算文字高度
        val fontMetrics = paint.fontMetrics
        // top is negative and bottom positive, so the baseline computed next puts the middle of
        // the text box on centerY.
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        // 计算文字baseline
        val textBaseY = fontHeight / 2 - fontMetrics.bottom + centerY
        // 居中显示
        paint.textAlign = Paint.Align.CENTER
        // The display stops at maxTime while total keeps counting. 3725 s shows as 62:05; minutes
        // are not folded into hours.
        var last = total
        if (last > maxTime) last = maxTime
        val s = String.format("%02d:%02d", last / 60, last % 60)
        canvas?.drawText(s, centerX.toFloat(), textBaseY, paint)
    }

    fun setAlpha(max: Int, min: Int){
        this.max = max
        this.min = min
    }

    fun setDefaultStrokeWidth(defaultStrokeWidth: Float){
        this.defaultStrokeWidth = defaultStrokeWidth
    }

    fun setDefaultCircleWidth(defaultCircleWidth: Float){
        this.defaultCircleWidth = defaultCircleWidth
    }

    fun setMaxTime(maxTime: Long){
        this.maxTime = maxTime
    }

    fun start(){
        // The first tick runs at once, then one per second. A TimerTask can be scheduled only
        // once, so call this once per view.
        timer.scheduleAtFixedRate(task, 0, 1000)
    }

    fun onDestroy(){
        try {
            // A cancelled Timer accepts no further tasks.
            timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断app是否位于前台
     */
    private fun isAppOnForeground(): Boolean {
        var isForeground = false
        val activityManager = XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = XhBaseApplication.getXhBaseApplication().packageName
        // A null process list counts as background.
        val processes = activityManager.runningAppProcesses ?: return false
        for (app in processes) {
            // Foreground means a process named after this package with IMPORTANCE_FOREGROUND.
            if (TextUtils.equals(app.processName, packageName) && app.importance
                == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true
            }
        }
        return isForeground
    }

    interface IMaxTimeEndBack{
        fun timeEnd(max: Long, showDialog: Boolean)
    }
}
