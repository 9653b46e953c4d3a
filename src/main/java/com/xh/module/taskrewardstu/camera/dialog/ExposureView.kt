/*
 * Shows a vertical seek bar whose progress from 0 to 100 maps linearly onto an integer exposure
 * range from min to max. After init sets the range, the ambient light sensor drives the value
 * until the user calls addMove. addMove releases the sensor and clears autoLight, and nothing in
 * this class sets autoLight back to true. setProgress converts progress back to a value and fires
 * mCallBack only when the value differs from lastVal. changeRotate repositions the bar inside its
 * FrameLayout parent for each screen rotation.
 */
package com.xh.module.taskrewardstu.camera.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.camera.helper.SensorLightHelper
import com.xh.xhcore.common.util.DensityUtil

class ExposureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays false until init runs, so addMove is ignored before the range and sensor are set up.
     */
    private var isInit: Boolean = false
    interface CallBack {
        fun onChange(value: Int)
    }

    var mCallBack: CallBack? = null
    private val sensorLightHelper: SensorLightHelper by lazy {
        return@lazy SensorLightHelper(context)
    }
    private var autoLight: Boolean = false

    private var max: Int = 2
    private var min: Int = -2

    private val margin: Int =
        DensityUtil.dp2px(26f)

    private val seekBar: SeekBar by lazy {
        return@lazy findViewById<SeekBar>(R.id.seekbar)
    }

    /**
     * 上一次亮度
     */
    var lastVal: Int = -100

    init {
        clipChildren = false
        orientation = VERTICAL
        View.inflate(context, R.layout.taskrewardstu_camera_dialog_exposure, this)
        autoLight = true
    }

    fun addMove(progress: Int) {
        if (!isInit) {
            return
        }
        // Any manual adjustment permanently hands control from the light sensor to the user.
        closeSensor()
        updateShow(true)
        val p = seekBar.progress
        // The step is clamped to the seek bar range, e.g. progress 95 plus 10 gives 100, and a
        // step that would not move the bar is dropped.
        val targetP = (p + progress).coerceAtMost(100).coerceAtLeast(0)
        if (targetP != p) {
            setProgress(targetP)
        }
    }

    private val hideRun = Runnable {
        updateShow(false)
    }

    /**
     * 定时隐藏
     */
    fun timerHide() {
        // Removing the pending hide first means repeated calls keep the bar visible until 1.5 s
        // after the last call.
        removeCallbacks(hideRun)
        postDelayed(hideRun, 1500)
    }

    fun updateShow(show: Boolean) {
        val visible = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (visibility == visible) {
            return
        }
        visibility = visible
    }

    fun init(min: Int, max: Int, current: Int) {
        this.min = min
        this.max = max
        setCur(current)
        isInit = true
        // Sensor readings arrive already mapped into min to max and go through setCur with
        // callBack true, so the listener is notified while auto mode lasts.
        sensorLightHelper.bindSensor(object :
            SensorLightHelper.SensorLightWarpListener(min, max) {
            override fun onSensorWarpChanged(value: Float, cur: Int) {
                if (autoLight) {
                    setCur(cur, true)
                }
            }
        })
    }

    /**
     * 设置当前进度
     *
     * @param current
     * @param callBack 是否回调数值变化
     */
    fun setCur(current: Int, callBack: Boolean = false) {
        try {
            // For example, with min -2, max 2 and current 1: f is 0.75, so p is 75.
            val f = (current - min).toFloat() / (max - min).toFloat()
            val p = (f * 100).toInt()
            // Without a callback lastVal holds the exposure value directly.
            if (!callBack)
                lastVal = current
            // With callBack false, setProgress skips its comparison, so lastVal keeps the exact
            // current value and no callback fires.
            setProgress(p, callBack)
        } catch (e: Throwable) {
            // 忽略异常
        }
    }

    fun changeRotate(rotate: Float) {
        if (rotation == rotate) {
            return
        }
        rotation = rotate
        // The parent must use FrameLayout.LayoutParams, otherwise this cast throws.
        val params = layoutParams as FrameLayout.LayoutParams
        // 0 puts the bar at the right edge, 90 at the bottom, 180 at the left, and any other angle
        // at the top. The negative margins of twice margin push it past the parent edge.
        when (rotate) {
            0f -> {
                params.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                params.setMargins(0, 0, margin, 0)
            }
            90f -> {
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                params.setMargins(0, 0, 0, -margin * 2)
            }
            180f -> {
                params.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                params.setMargins(margin, 0, 0, 0)
            }
            else -> {
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                params.setMargins(0, -margin * 2, 0, 0)
            }
        }
        layoutParams = params
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Int, callBack: Boolean = true) {
        seekBar.progress = progress
        if (callBack) {
            // For example, with range -2 to 2, progress 60 gives -2 + 2.4 = 0.4, which truncates
            // to 0. Any progress from 26 to 74 maps to 0, and 75 maps to 1.
            val v = progress.toFloat() / 100f
            val value = getValBy(v)
            // Drags within the same integer step do not repeat the callback.
            if (lastVal == value)
                return
            lastVal = value
            mCallBack?.onChange(value)
        }
    }

    fun getValBy(fraction: Float): Int =
        (min + fraction * (max - min)).toInt()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window unregisters the sensor listener.
        closeSensor()
    }

    private fun closeSensor() {
        autoLight = false
        sensorLightHelper.release()
    }

}
