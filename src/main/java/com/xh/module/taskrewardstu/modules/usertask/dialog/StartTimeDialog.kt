/*
 * Lets the user pick a start time of day on two cyclic wheels and reports it through the listener
 * when confirm is pressed. The hour wheel shows 0 to 23 and the minute wheel shows twelve 5-minute
 * slots. initView attaches both adapters and hooks scroll listeners that keep each adapter's
 * position in step with its wheel. It then sets the first item from the given timestamp or from
 * the current clock.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context

import androidx.core.content.ContextCompat

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.adapter.FiveStepWheelAdapter
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.OnWheelScrollListener
import com.xh.module.taskrewardstu.widget.wheel.WheelView

import java.util.Calendar

import kotlinx.android.synthetic.main.taskrewardstu_dialog_start_time.*

class StartTimeDialog(
    context: Context,
    private val defaultTimeStampFromZero: Long?,
    private val onStartTimeCallBackListener: OnStartTimeCallBackListener)
    : BaseDialog(context) {

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_start_time
    }

    override fun getTitle(): String {
        return "开始时间"
    }

    private var MINHOUR = 0
    private val MAXHOUR = 23

    // Held as a field because both the scroll listener and setCurrentItem update its position.
    private val hourWheelAdapter = DefineTimeNumericWheelAdapter(context, MINHOUR, MAXHOUR)
    private lateinit var minWheelAdapter: FiveStepWheelAdapter

    override fun initView() {
        super.initView()
        initWheelData()
    }

    private fun initWheelData() {
        hour.isCyclic = true
        min.isCyclic = true
        hourWheelAdapter.setLabel("")
        hourWheelAdapter.setTextSize(24)
        hourWheelAdapter.setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_80))
        // Wheel index i stands for minute i*5, so indexes 0 to 11 map to 0 to 55; onConfirmClick
        // and setCurrentItem both rely on this mapping.
        val minutes = arrayListOf(0L, 5L, 10L, 15L, 20L, 25L, 30L, 35L, 40L, 45L, 50L, 55L)
        minWheelAdapter = FiveStepWheelAdapter(context, minutes)
        minWheelAdapter.setTextSize(24)
        minWheelAdapter.setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_80))
        hour.viewAdapter = hourWheelAdapter
        hour.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {

            }

            override fun onScrollingFinished(wheel: WheelView) {
                hourWheelAdapter.setPosition(hour.currentItem)
            }
        })
        min.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {

            }

            override fun onScrollingFinished(wheel: WheelView) {
                minWheelAdapter.setPosition(min.currentItem)
            }
        })
        min.viewAdapter = minWheelAdapter
        setCurrentItem()
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
        // Converts the minute index back to minutes, e.g. hour 9 with index 3 gives toTimeStamp(9,
        // 15).
        onStartTimeCallBackListener.onStartTimeCallBack(TimeUtils.toTimeStamp(hour.currentItem, min.getCurrentItem() * 5))
    }

    private fun setCurrentItem() {
        if (defaultTimeStampFromZero == null) {
            val calendar = Calendar.getInstance()
            val nowHour = calendar[Calendar.HOUR_OF_DAY]
            val nowMin = calendar[Calendar.MINUTE]
            var mHour : Int
            var mMin : Int
            // With no default, the start is the next 5-minute slot strictly after now: at 10:07,
            // 7/5+1 = 2 gives 10:10, and at 10:10 it gives slot 3, i.e. 10:15; minutes 56 to 59
            // move to the next hour at :00.
            if (nowMin > 55) {
                mHour = nowHour + 1
                mMin = 0
            } else {
                mHour = nowHour
                mMin = nowMin / 5 + 1
            }
            if (mHour > 23) {
                mHour = 23
            }
            // Only reached at minute 55, where 55/5+1 = 12 would run past the last slot, so the
            // wheel stays on :55.
            if (mMin > 11) {
                mMin = 11
            }
            hour.currentItem = mHour
            min.currentItem = mMin
            hourWheelAdapter.setPosition(mHour)
            minWheelAdapter.setPosition(mMin)
        } else {
            hour.currentItem = TimeUtils.getHourInt(defaultTimeStampFromZero)
            hourWheelAdapter.setPosition(hour.currentItem)
            // Integer division drops a minute that is not a multiple of 5 to the slot below, e.g.
            // 37 becomes index 7, shown as 35.
            min.currentItem = TimeUtils.getMinuteInt(defaultTimeStampFromZero) / 5
            minWheelAdapter.setPosition(min.currentItem)
        }
    }
}
