/*
 * Provides a two-wheel hour and minute picker inside an inflated layout. init must be called to
 * fill each cyclic wheel with values that start at zero and rise in fixed steps. The reported
 * value is the wheel index times the step, and the setters divide a value back into an index.
 * Changes on either wheel go through notifyChanging to the onTimeChange callback.
 */
package com.xh.module.taskrewardstu.widget.time

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.adapter.FiveStepWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.OnWheelScrollListener
import com.xh.module.taskrewardstu.widget.wheel.WheelView

class TimeSelectComView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * Steps must be positive. A zero step makes the ranges in initHour and initMinute throw, and
     * it makes the setters divide by zero.
     */
    private var hourStepNum: Int = 1
    private var minuteStepNum: Int = 5

    /**
     * These stay null until the first init. initHour and initMinute check for null so that they
     * register the wheel listeners only once.
     */
    private var hourAdapter: FiveStepWheelAdapter? = null
    private var minuteAdapter: FiveStepWheelAdapter? = null

    init {
        View.inflate(context, R.layout.taskrewardstu_view_time_select_com, this)
    }

    /**
     * The defaults read the current fields, so calling init() again with no arguments rebuilds the
     * wheels with the previous steps.
     */
    fun init(hourStep: Int = hourStepNum, minuteStep: Int = minuteStepNum) {
        hourStepNum = hourStep
        minuteStepNum = minuteStep
        initHour()
        initMinute()
    }


    /**
     * lazy delays findViewById until first use, which comes after the init block has inflated the
     * layout.
     */
    private val oneWheelView: WheelView by lazy {
        findViewById<WheelView>(R.id.wheel_one_view)
    }

    private fun initHour() {
        val cont: Context = this.oneWheelView.getContext()
        oneWheelView.setCyclic(true)
        val item: MutableList<Long> = ArrayList()
        // With step 1 this gives 24 items, 0 to 23. With step 5 it gives 0, 5, 10, 15 and 20.
        for (i in 0L..23L step hourStepNum.toLong()) {
            item.add(i)
        }
        val hourWheelAdapter = FiveStepWheelAdapter(cont, item)
        hourWheelAdapter.setTextSize(24)
        hourWheelAdapter.setTextColor(ContextCompat.getColor(cont, R.color.taskrewardstu_000000_80))
        oneWheelView.setViewAdapter(hourWheelAdapter)
        oneWheelView.setDrawLine(false)
        val firstInit = hourAdapter == null
        hourAdapter = hourWheelAdapter
        // On later init calls the old listeners stay in place. They read hourAdapter through the
        // field, so they reach the new adapter.
        if (!firstInit) return
        oneWheelView.addChangingListener { _, _, _ -> notifyChanging() }
        oneWheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingFinished(wheel: WheelView?) {
                hourAdapter?.setPosition(oneWheelView.currentItem)
            }

            override fun onScrollingStarted(wheel: WheelView?) {
            }
        })
    }


    private val twoWheelView: WheelView by lazy {
        findViewById<WheelView>(R.id.wheel_two_view)
    }

    private fun initMinute() {
        val cont: Context = this.twoWheelView.getContext()
        twoWheelView.setCyclic(true)
        val item: MutableList<Long> = ArrayList()
        // If the step does not divide 60, the last item is below 55. For example, step 7 ends at
        // 56, and the cyclic wheel wraps from 56 back to 0.
        for (i in 0L..59L step minuteStepNum.toLong()) {
            item.add(i)
        }

        val minuteWheelAdapter = FiveStepWheelAdapter(cont, item)
        minuteWheelAdapter.setTextSize(24)
        minuteWheelAdapter.setTextColor(ContextCompat.getColor(cont, R.color.taskrewardstu_000000_80))
        twoWheelView.setViewAdapter(minuteWheelAdapter)
        twoWheelView.setDrawLine(false)
        val firstInit = minuteAdapter == null
        minuteAdapter = minuteWheelAdapter
        if (!firstInit) return
        twoWheelView.addChangingListener { _, _, _ -> notifyChanging() }
        twoWheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingFinished(wheel: WheelView?) {
                minuteAdapter?.setPosition(twoWheelView.currentItem)
            }

            override fun onScrollingStarted(wheel: WheelView?) {
            }
        })
    }

    var onTimeChange : ((hour: Int, min:Int) -> Unit)? = null

    fun notifyChanging() {
        onTimeChange?.invoke(getCurHour(), getCurMinute())
    }


    fun getCurHour(): Int {
        return oneWheelView.currentItem * hourStepNum
    }

    fun setCurHour(hour: Int) {
        oneWheelView.currentItem = hour / hourStepNum
    }

    fun getCurMinute(): Int {
        return twoWheelView.currentItem * minuteStepNum
    }

    fun setCurMinute(minute: Int) {
        // Integer division truncates to the step below. With minute step 5, setCurMinute(17)
        // selects index 3, and getCurMinute then returns 15.
        twoWheelView.currentItem = minute / minuteStepNum
    }
}
