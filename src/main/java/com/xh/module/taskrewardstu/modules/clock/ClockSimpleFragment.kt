/*
 * A compact clock panel that swaps between the watch-face and text views whenever a
 * ClockModelChangeEvent arrives on the main thread. It records the latest mode so that its
 * full-screen button opens ClockFullActivity in that same mode. Until the first event, which view
 * shows is left to the layout.
 */
package com.xh.module.taskrewardstu.modules.clock

import android.widget.ImageView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.clock.event.ClockModelChangeEvent
import com.xh.module.taskrewardstu.widget.clock.ClockTextView
import com.xh.module.taskrewardstu.widget.clock.WatchBoardView
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.shakeClickNoMsg
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClockSimpleFragment : BaseFragment<BaseViewModel>() {
    private var clockModel = ClockModelChangeEvent.MODEL_WATCH
    override fun layoutId(): Int {
        return R.layout.taskrewardstu_fragment_clock_simple
    }

    override fun initView() {
        mRootView?.findViewById<ImageView>(R.id.iv_full)?.shakeClickNoMsg() {
            // With no attached context the tap does nothing.
            context?.let {
                ClockFullActivity.open(it, clockModel)
            }
        }
    }

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClockChangeEvent(event: ClockModelChangeEvent) {
        clockModel = event.model
        updateClock()
    }


    private fun updateClock() {
        mRootView?.findViewById<WatchBoardView>(R.id.wbv)
            ?.show(clockModel == ClockModelChangeEvent.MODEL_WATCH)
        mRootView?.findViewById<ClockTextView>(R.id.ctv)
            ?.show(clockModel == ClockModelChangeEvent.MODEL_TEXT)
    }


}
