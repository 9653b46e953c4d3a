/*
 * Shows the stopwatch entry screen; tapping tv_start opens StopwatchActivity with the current time
 * in milliseconds under PARAMS_TIME.
 */
package com.xh.module.taskrewardstu.modules.stopwatch

import android.content.Intent
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.taskwards.Constant.PARAMS_TIME
import com.xh.response.libcommon.extension.shakeClickNoMsg
import kotlinx.android.synthetic.main.taskrewardstu_fragment_stopwatch.view.*

class StopwatchFragment : BaseFragment<BaseViewModel>() {

    override fun initView() {
        // The safe calls skip the binding when mRootView is null, so the button then does nothing.
        mRootView?.tv_start?.shakeClickNoMsg {
            val intent = Intent(activity, StopwatchActivity::class.java)
            intent.putExtra(PARAMS_TIME, System.currentTimeMillis())
            startActivity(intent)
        }
    }
    override fun layoutId(): Int {
        return R.layout.taskrewardstu_fragment_stopwatch
    }

}
