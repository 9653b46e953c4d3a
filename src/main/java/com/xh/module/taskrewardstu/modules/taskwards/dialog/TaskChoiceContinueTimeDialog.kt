/*
 * Shows a dialog with two cyclic wheels for picking hours 0 to 23 and minutes in five-minute
 * steps, and reports the choice through callBack. initView builds both wheels first, then
 * positions them from defResult or a 0 h 30 min default. The minute wheel holds indices, so
 * minutes are divided by the step going in and multiplied coming out. Confirming 0 h 0 min, or
 * tapping clear, passes null; cancel only dismisses.
 */
package com.xh.module.taskrewardstu.modules.taskwards.dialog

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.modules.usertask.adapter.FiveStepWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.OnWheelScrollListener
import com.xh.module.taskrewardstu.widget.wheel.WheelView
import com.xh.response.libcommon.extension.shakeClickNoMsg

/**
 * 选择 时、分
 */
class TaskChoiceContinueTimeDialog : BaseDialog() {
  /**
   * Read only when a button is tapped; receives null for clear or a zero duration.
   */
  var callBack: ((Result?) -> Unit)? = null

  /**
   * Read once in initView; minutes round down to the step, e.g. 17 shows as 15.
   */
  var defResult: Result? = null

  private val hourView: WheelView? by lazy { findViewById(R.id.hour) }

  private val minView: WheelView? by lazy { findViewById(R.id.min) }

  /**
   * 0..59 step 5 gives 12 entries, 0 to 55.
   */
  private val minuteStepNum = 5

  override fun initConfiguration(configuration: Configuration) {
    super.initConfiguration(configuration)
    configuration.setDialogAnimation(R.style.TaskRewardStu_AnimNull)
  }

  override fun getLayoutId(): Int = R.layout.taskrewardstu_dialog_task_choice_continue_time

  override fun initView(view: View) {
    initHour()
    initMin()

    val defResult = defResult ?: getDef()
    hourView?.currentItem = defResult.hour
    // 30 minutes → index 6.
    minView?.currentItem = defResult.minute / minuteStepNum

  }

  private fun getDef(): Result{
    return Result(0,30)
  }

  override fun initListener() {
    super.initListener()
    findViewById<View>(R.id.tv_dialog_cancel)?.shakeClickNoMsg { dismissDialog() }
    findViewById<View>(R.id.tv_dialog_confirm)?.shakeClickNoMsg { onConfirm() }
    findViewById<View>(R.id.tv_clear)?.shakeClickNoMsg {
      callBack?.invoke(null)
      dismissDialog()
    }
  }

  private fun initHour() {
    val hourView = hourView ?: return
    val context = hourView.context

    hourView.setCyclic(true)

    // One value per index from 0, so currentItem equals the hour.
    val hourAdapter = DefineTimeNumericWheelAdapter(context, 0, 23).apply {
      setLabel("")
      setTextSize(24)
      setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_80))
    }
    hourView.viewAdapter = hourAdapter

    hourView.addScrollingListener(object : OnWheelScrollListener {
      override fun onScrollingStarted(wheel: WheelView?) {
      }

      override fun onScrollingFinished(wheel: WheelView?) {
        // Tells the adapter which index the wheel settled on.
        hourAdapter.setPosition(hourView.currentItem)
      }
    })
  }

  private fun initMin() {
    val minView = minView ?: return
    val context = minView.context

    minView.setCyclic(true)

    val minutesList = mutableListOf<Long>()
    for (i in 0..59L step minuteStepNum.toLong()) {
      minutesList.add(i)
    }
    val minuteAdapter = FiveStepWheelAdapter(context, minutesList).apply {
      setTextSize(24)
      setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_80))
    }
    minView.viewAdapter = minuteAdapter

    minView.addScrollingListener(object : OnWheelScrollListener {
      override fun onScrollingStarted(wheel: WheelView?) {
      }

      override fun onScrollingFinished(wheel: WheelView?) {
        minuteAdapter.setPosition(minView.currentItem)
      }
    })
  }

  private fun onConfirm() {
    val hourView = hourView ?: return
    val minView = minView ?: return

    val hour = hourView.currentItem
    // Index back to minutes: index 7 → 35.
    val min = minView.currentItem * minuteStepNum
    // A zero duration is reported as null, the same as clear.
    if (hour == 0 && min == 0) {
      callBack?.invoke(null)
    } else {
      callBack?.invoke(Result(hour, min))
    }
    dismissDialog()
  }

  data class Result(val hour: Int, val minute: Int)
}
