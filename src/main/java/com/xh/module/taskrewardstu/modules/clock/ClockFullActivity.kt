/*
 * A full-screen clock screen that shows either a watch-face view or a text clock, with a date line
 * holding the weekday and lunar day. The mode comes from the launch intent and falls back to
 * MODEL_WATCH. The mode button does not switch views directly: it posts a ClockModelChangeEvent on
 * the event bus. onClockChangeEvent then stores the mode and applies it through updateClock. The
 * date labels are refreshed by updateDate, which runs from the clock views' callbacks and from
 * onResume and redraws only after the day changes.
 */
package com.xh.module.taskrewardstu.modules.clock

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.necer.utils.LunarUtil
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.clock.event.ClockModelChangeEvent
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.clock.ClockTextView
import com.xh.module.taskrewardstu.widget.clock.WatchBoardView
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.utils.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class ClockFullActivity : BaseActivity<BaseViewModel>() {

    private var currentShowDate: LocalDate? = null
    private var clockModel = ClockModelChangeEvent.MODEL_WATCH
    /**
     * Makes the status bar transparent with light text and hides the navigation bar, so the clock
     * fills the screen.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun initView() {
        intent?.let {
            // getIntExtra returns the current default when the extra is absent or null, so a bare
            // open() starts in watch mode.
            clockModel = it.getIntExtra(EXT_CLOCK_MODEL, clockModel)
        }
        // Draws the date first, then wires the listeners.
        initDateView()
        initListener()
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_activity_clock_full
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_clock_exit).shakeClickNoMsg() {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_clock_model).setOnClickListener {
            switchClockModel()
        }
    }

    private fun initDateView() {
        updateDate()
        val updateCallBack = {
            updateDate()
        }
        // Both clock views get the same callback, so either one ticking can trigger the date
        // check. updateClock then sets their visibility from the mode read from the intent.
        findViewById<WatchBoardView>(R.id.wbv)?.callback = updateCallBack
        findViewById<ClockTextView>(R.id.ctv)?.callback = updateCallBack
        updateClock()
    }

    // Only refreshes the date labels when the day has changed
    private fun updateDate() {
        val localDate = LocalDate.now()
        // On the first call currentShowDate is null, so the labels are always drawn once.
        currentShowDate?.let {
            if (it.isEqual(LocalDate.now())) {
                return
            }
        }
        currentShowDate = localDate
        showLocalDate(localDate)
    }

    private fun showLocalDate(localDate: LocalDate) {
        // Running on the UI thread keeps the label writes on the main thread even when updateDate
        // is reached from a view callback.
        runOnUiThread {
            val lunar = LunarUtil.getLunar(localDate.year, localDate.monthOfYear, localDate.dayOfMonth)
            findViewById<FontAdjustTextView>(R.id.tv_time)?.text =
                "${localDate.year}年${localDate.monthOfYear}月${localDate.dayOfMonth}日"
            findViewById<FontAdjustTextView>(R.id.tv_tip)?.text =
                getWeekText(localDate) + "  " + lunar.lunarDayStr
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen after midnight redraws the date straight away.
        updateDate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClockChangeEvent(event: ClockModelChangeEvent) {
        clockModel = event.model
        updateClock()
    }

    private fun switchClockModel() {

        // Only the new mode is posted here. It takes effect when the event comes back to
        // onClockChangeEvent, so this screen and any subscribed ClockSimpleFragment switch
        // together.
        val modelChangeEvent = ClockModelChangeEvent(if (clockModel == ClockModelChangeEvent.MODEL_WATCH) {
            ClockModelChangeEvent.MODEL_TEXT
        } else {
            ClockModelChangeEvent.MODEL_WATCH
        })
        EventBusUtil.send(modelChangeEvent)
    }


    private fun updateClock() {
        val modelWatch = clockModel == ClockModelChangeEvent.MODEL_WATCH
        findViewById<WatchBoardView>(R.id.wbv)?.show(modelWatch)
        findViewById<ClockTextView>(R.id.ctv)?.show(clockModel == ClockModelChangeEvent.MODEL_TEXT)
        // The icon and label name the mode a tap will switch to: in watch mode they offer the
        // digital clock.
        findViewById<ImageView>(R.id.iv_clock_model)?.setImageResource(
            if (modelWatch) R.mipmap.taskrewardstu_ic_clock_number else R.mipmap.taskrewardstu_ic_clock_clock
        )

        findViewById<FontAdjustTextView>(R.id.tv_clock_model)?.text =
            if (modelWatch) "数字时钟" else "表盘时钟"
    }

    fun getWeekText(date: LocalDate): String {
        // Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday.
        return when (date.dayOfWeek) {
            1 -> "星期一"
            2 -> "星期二"
            3 -> "星期三"
            4 -> "星期四"
            5 -> "星期五"
            6 -> "星期六"
            7 -> "星期日"
            else -> "星期六"
        }
    }

    override fun useEventBus() = true

    companion object {
        private const val EXT_CLOCK_MODEL = "ext_clock_Model"
        /**
         * clockModel is optional. When it is null the stored extra holds no int, and initView
         * keeps MODEL_WATCH.
         */
        fun open(context: Context, clockModel: Int? = null) {
            val intent = Intent(context, ClockFullActivity::class.java)
            intent.putExtra(EXT_CLOCK_MODEL, clockModel)
            context.startActivity(intent)
        }
    }


}
