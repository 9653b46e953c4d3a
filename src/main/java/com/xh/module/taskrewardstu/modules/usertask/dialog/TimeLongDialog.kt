/*
 * Lets the user pick a duration as hours and 5-minute steps on two cyclic wheels, then returns it
 * through onTimeLongConfirm. Both adapters are locals, reachable afterwards only through the
 * scroll-listener closures that update their positions. The first items come from defaultTimeLong
 * when it is given, otherwise 0 hours and index 6.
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

import kotlinx.android.synthetic.main.taskrewardstu_dialog_time_long.*

class TimeLongDialog(context: Context,
                     private val defaultTimeLong: Long?,
                     private val onTimeLongCallBackListener: OnTimeLongCallBackListener)
    : BaseDialog(context) {

    override fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_time_long
    }

    override fun getTitle(): String {
        return "持续时长"
    }

    private var MINHOUR = 0
    private val MAXHOUR = 23

    override fun initView() {
        super.initView()
        initWheelData()
    }

    private fun initWheelData() {
        hour.isCyclic = true
        min.isCyclic = true
        // Hours run 0 to 23, so a duration of a day or more cannot be chosen.
        val hourWheelAdapter = DefineTimeNumericWheelAdapter(context, MINHOUR, MAXHOUR)
        hourWheelAdapter.setLabel("")
        hourWheelAdapter.setTextSize(24)
        hourWheelAdapter.setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_80))
        // Index i means i*5 minutes, so index 6 below gives 30, and confirm multiplies the index
        // back by 5.
        val minutes = arrayListOf(0L, 5L, 10L, 15L, 20L, 25L, 30L, 35L, 40L, 45L, 50L, 55L)
        val minWheelAdapter = FiveStepWheelAdapter(context, minutes)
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
        minWheelAdapter.setTextSize(24)
        minWheelAdapter.setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_80))
        hour.viewAdapter = hourWheelAdapter
        min.viewAdapter = minWheelAdapter

        if (defaultTimeLong == null) {
            // 时间默认间隔30分钟
            min.currentItem = 6
            hour.currentItem = 0
            // Positions are pushed to the adapters after the wheels are set, matching what the
            // scroll listeners do after each scroll.
            hourWheelAdapter.setPosition(hour.currentItem)
            minWheelAdapter.setPosition(min.currentItem)
        } else {
            hour.currentItem = TimeUtils.getHourInt(defaultTimeLong)
            // Minutes that are not a multiple of 5 round down, e.g. 22 becomes index 4, which is
            // 20 minutes.
            min.currentItem = TimeUtils.getMinuteInt(defaultTimeLong) / 5
            hourWheelAdapter.setPosition(hour.currentItem)
            minWheelAdapter.setPosition(min.currentItem)
        }
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
        // For example, hour 1 with index 9 sends toTimeStamp(1, 45).
        onTimeLongCallBackListener.onTimeLongConfirm(TimeUtils.toTimeStamp(hour.currentItem, min.currentItem * 5))
    }
}
