/*
 * Dialog for picking a start and an end time of day, with two TimeSelectComView pickers switched
 * by two tabs. initView wires each picker's change callback to its label, seeds the pickers from
 * defResult or a built-in default, and then opens the start tab. Only the active tab's picker and
 * indicator view are visible. Confirm hands a Result to timeCallBack, and clear hands it null.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.view.View
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.widget.time.TimeSelectComView
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.formatMillisecondToHourAndMinutePair
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.showOrInvisible
import com.xh.response.libcommon.extension.toast
import org.joda.time.LocalTime

class TaskChoiceTimeStarAndEndDialog : BaseDialog() {

    private val TAB_START = 0
    private val TAB_END = 1

    /**
     * Starts at -1 so that the first changeTab(TAB_START) call differs from it and actually
     * applies the tab state.
     */
    var curIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_task_choice_time_start_and_end
    }

    override fun initView(view: View) {
        initTimeView()
        changeTab(TAB_START)
    }

    private fun initTimeView() {
        startTimeView?.let { tv ->
            tv.onTimeChange={ hour, minute ->
                setTimeToView(startTimeTv, hour, minute)
            }
            tv.init()
        }

        endTimeView?.let { tv ->
            tv.onTimeChange={ hour, minute ->
                isSetEndTime = true
                setTimeToView(endTimeTv, hour, minute)
            }
            tv.init()
        }

        // A caller-supplied defResult takes priority, and getDef is used only when it is null.
        val result = defResult?:getDef()
        result.apply {
            startTimeView?.let { tv ->
                tv.setCurHour(this.start.hour)
                tv.setCurMinute(this.start.minute)
                tv.notifyChanging()
            }

            // The end may be null, as in the single-choice default, in which case the end picker
            // keeps whatever its own init set.
            this.end?.apply {
                updateEndTime(this.hour,this.minute)
            }
        }
    }

    private fun updateEndTime(hour: Int, minute: Int) {
        endTimeView?.let { tv ->
            tv.setCurHour(hour)
            tv.setCurMinute(minute)
            tv.notifyChanging()
        }
    }

    private fun changeTab(index:Int) {
        // Tapping the tab that is already active does nothing, so a seeded end time is not
        // recomputed.
        if (curIndex!=index) {
            curIndex=index

            //结束时间未设置时，默认为开始时间的15分钟后
            if (curIndex==TAB_END) {
                if (!isSetEndTime) {
                    getChoiceTime(startTimeView)?.let { t->
                        t.toLocal().plusMinutes(15).apply {
                            updateEndTime(hourOfDay,minuteOfHour)
                        }
                    }
                }
            }


            updateTabIndex()
        }

    }

    private fun updateTabIndex() {
        startTimeTv?.let { tv ->
            tv.isSelected=curIndex==TAB_START
        }

        endTimeTv?.let { tv ->
            tv.isSelected=curIndex==TAB_END
        }

        startTimeView?.let { it.show(curIndex==TAB_START) }
        endTimeView?.let { it.show(curIndex==TAB_END) }

        startTimeV?.let { it.showOrInvisible(curIndex==TAB_START) }
        endTimeV?.let { it.showOrInvisible(curIndex==TAB_END) }
    }

    /**
     * Only the end picker's onTimeChange callback sets this to true, and onConfirm refuses to
     * finish until it is true.
     */
    var isSetEndTime = false

    var singleChoiceDate = false  //某个情况，可以是默认时间

    var defResult: Result? = null

    private fun getDef(): Result {
        return if (singleChoiceDate) {
            // Gives the next whole hour with no end, so 14:37 gives 15:00. The hour wraps at
            // midnight, so 23:10 gives 00:00.
            LocalTime.now().plusHours(1).let { time ->
                Result(ChoiceTime(time.hourOfDay, 0),null)
            }
        } else {
            // Otherwise the default range is 00:00 to 00:15.
            Result(ChoiceTime(0, 0),ChoiceTime(0,15))
        }
    }

    private fun setTimeToView(textView: TextView?, hour: Int, minute: Int) {
        if (textView==null) return
        // Zero-pads both parts, so hour 9 and minute 5 show as "09:05".
        textView.text="${String.format("%02d",hour)}:${String.format("%02d",minute)}"
    }

    private val startTimeTv: TextView? by lazy {
        findViewById(R.id.tv_time_start)
    }

    private val startTimeV: View? by lazy {
        findViewById(R.id.v_time_start)
    }

    private val startTimeView: TimeSelectComView?  by lazy {
        findViewById(R.id.tscv_start)
    }

    private val endTimeTv: TextView? by lazy {
        findViewById(R.id.tv_time_end)
    }

    private val endTimeV: View? by lazy {
        findViewById(R.id.v_time_end)
    }

    private val endTimeView: TimeSelectComView?  by lazy {
        findViewById(R.id.tscv_end)
    }

    override fun initListener() {
        super.initListener()


        findViewById<View>(R.id.tv_dialog_cancel)?.apply {
            shakeClickNoMsg {
                dismissDialog()
            }
        }

        findViewById<View>(R.id.tv_dialog_confirm)?.apply {
            shakeClickNoMsg {
                onConfirm()
            }
        }

        findViewById<View>(R.id.tv_clear)?.apply {
            shakeClickNoMsg {
                // Clearing reports null instead of a Result, so the receiver can tell a clear
                // apart from a confirmed range.
                timeCallBack?.invoke(null)
                dismissDialog()
            }
        }


        findViewById<View>(R.id.ll_start_time)?.apply {
            shakeClickNoMsg {
                changeTab(TAB_START)
            }
        }
        findViewById<View>(R.id.ll_end_time)?.apply {
            shakeClickNoMsg {
                changeTab(TAB_END)
            }
        }
    }

    private fun onConfirm() {
        if (!isSetEndTime) {
            "请设置结束时间".toast()
            return
        }

        // Either picker being absent aborts the confirm silently.
        val start=getChoiceTime(startTimeView)?:return
        val end=getChoiceTime(endTimeView)?:return

        // Both times are compared as milliseconds since midnight. An equal end is rejected too,
        // and a range that crosses midnight is not accepted.
        if (end.toTime()<=start.toTime()) {
            "结束时间不能小于开始时间".toast()
            return
        }

        timeCallBack?.invoke(Result(start,end))
        dismissDialog()
    }

    private fun getChoiceTime(comView: TimeSelectComView?): ChoiceTime? {
        return comView?.let { tv-> ChoiceTime(tv.getCurHour(),tv.getCurMinute()) }
    }

    var timeCallBack: ((Result?) -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 用来回调结果的
     */
    data class Result(val start: ChoiceTime, var end: ChoiceTime?) {
        companion object {
            /**
             * Returns null when either bound is missing, so there is never a half-filled Result
             * from this path.
             */
            fun toResult(start: Long?, end: Long?): Result? {

                if (start == null) return null
                if (end == null) return null
                return Result(toResultTime(start), toResultTime(end))
            }

            /**
             * Splits a millisecond duration into hour and minute using the library extension's
             * pair.
             */
            fun toResultTime(time: Long): ChoiceTime {
                val pair = time.formatMillisecondToHourAndMinutePair()
                return ChoiceTime(pair.first, pair.second)
            }
        }
    }

    /**
     * 时间可能没有小时，也可能没有分钟
     */
    data class ChoiceTime(val hour: Int, val minute: Int) {

        fun toTime():Long {
            // Milliseconds since midnight, for example 1:30 gives (60 + 30) × 60 × 1000 =
            // 5,400,000.
            return (hour*60+minute)*60*1000L
        }

        fun toLocal(): LocalTime {
            return LocalTime(hour, minute)
        }

        /**
         * Leaves out zero parts, so hour 1 and minute 0 give "1小时" only, and 0:00 gives an empty
         * string.
         */
        fun toShow(): String {
            var str = ""
            if (hour > 0) {
                str += "${hour}小时"
            }
            return if (minute > 0) {
                "${str}$minute${"分钟"}"
            } else {
                str
            }
        }
    }
}
