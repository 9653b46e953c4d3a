/*
 * A time picker dialog with two cyclic wheels, hours 0–23 and minutes in five-minute steps 0–55,
 * that reports the chosen start time. initView builds both wheels and then turns them to defResult
 * or, if that is null, to the next whole hour. defResult must therefore be set before the view is
 * initialised. Confirm turns the wheel indexes back into a Result and passes it to callBack. Clear
 * passes null instead, and cancel, confirm and clear all dismiss the dialog.
 */
package com.xh.module.taskrewardstu.modules.taskwards.dialog

import android.view.View
import androidx.core.content.ContextCompat
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.modules.usertask.adapter.FiveStepWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.OnWheelScrollListener
import com.xh.module.taskrewardstu.widget.wheel.WheelView
import com.xh.response.libcommon.extension.shakeClickNoMsg
import org.joda.time.LocalTime

/**
 * 选择 开始时间
 */

class TaskChoiceStartTimeDialog : BaseDialog() {

    /**
     * Looked up lazily on first use; if the layout lacks this id the value is null, and initHour
     * and onConfirm then return early.
     */
    private val hourView: WheelView? by lazy {
        findViewById<WheelView>(R.id.hour)
    }

    private val minView: WheelView? by lazy {
        findViewById<WheelView>(R.id.min)
    }

    data class Result(
        val hour: Int,
        val minute: Int,
    )

    /**
     * 默认显示
     */
    var defResult: Result? = null

    /**
     * Shared by the minute list, the initial wheel index and the conversion back to minutes, so
     * all three stay consistent.
     */
    private val minuteStepNum = 5

    var callBack: ((Result?) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.taskrewardstu_dialog_task_choice_start_time

    override fun initView(view: View) {
        initHour()
        initMin()
        val result = defResult ?: getDef()
        hourView?.currentItem = result.hour
        // The wheel index is the minute divided by the step, so a default of 37 minutes gives
        // index 7 and shows 35.
        minView?.currentItem = result.minute / minuteStepNum
    }

    /**
     * 获取默认显示数字
     */
    private fun getDef(): Result {
        // Joda LocalTime wraps around midnight, so at 23:40 this gives hour 0.
        val nextHour = LocalTime.now().plusHours(1)
        return Result(hour = nextHour.hourOfDay, minute = 0)
    }

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration) //必须要调用父类方法
        configuration.dialogAnimation = R.style.TaskRewardStu_AnimNull
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_dialog_cancel)?.shakeClickNoMsg {
            dismissDialog()
        }

        findViewById<View>(R.id.tv_dialog_confirm)?.shakeClickNoMsg {
            onConfirm()
        }

        findViewById<View>(R.id.tv_clear)?.shakeClickNoMsg {
            // A null result tells the caller the time was cleared rather than chosen.
            callBack?.invoke(null)
            dismissDialog()
        }

    }

    /**
     * 小时
     */
    private fun initHour() {
        val hourView = hourView ?: return
        val context = hourView.context
        hourView.cyclic = true
        val adapter = DefineTimeNumericWheelAdapter(context, 0, 23)
        adapter.label = ""
        adapter.textSize = 24
        adapter.textColor = ContextCompat.getColor(context, R.color.taskrewardstu_000000_80)
        hourView.viewAdapter = adapter

        hourView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {}
            override fun onScrollingFinished(wheel: WheelView?) {
                // Keeps the adapter's position in step with the wheel's item once a scroll
                // settles.
                adapter.position = hourView.currentItem
            }
        })
    }

    /**
     * 分钟
     */
    private fun initMin() {
        val minView = minView ?: return
        val context = minView.context
        minView.cyclic = true
        //数字进行处理，递增五分钟
        val list = mutableListOf<Long>()
        // Gives twelve values, 0, 5, … 55, so list index i stands for i × 5 minutes.
        for (num in 0L..55L step minuteStepNum.toLong()) {
            list.add(num)
        }
        val adapter = FiveStepWheelAdapter(context, list)
        adapter.textSize = 24
        adapter.textColor = ContextCompat.getColor(context, R.color.taskrewardstu_000000_80)
        minView.viewAdapter = adapter

        minView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {}
            override fun onScrollingFinished(wheel: WheelView?) {
                adapter.position = minView.currentItem
            }
        })
    }

    /**
     * 确定
     */
    private fun onConfirm() {
        val hourView = hourView ?: return
        val minView = minView ?: return

        val hour = hourView.currentItem
        // Index 7 becomes 35 minutes.
        val minute = minView.currentItem * minuteStepNum

        //回调
        callBack?.invoke(Result(hour, minute))
        dismissDialog()
    }

}
