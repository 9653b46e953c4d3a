/*
 * Shows the completion screen after a focus session, inserting the passed title into a formatted
 * string resource. Its start button launches FocusActivity again with a zero duration, which opens
 * that screen's time picker, and the close button just finishes.
 */
package com.xh.module.taskrewardstu.modules.focus

import android.content.Intent
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.response.libcommon.extension.shakeClickNoMsg
import kotlinx.android.synthetic.main.taskrewardstu_activity_focus_end.*

class FocusEndActivity : BaseActivity<BaseViewModel>() {

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_activity_focus_end
    }

    override fun initView() {
        // A missing title falls back to the same default name that FocusActivity uses.
        val name = intent.getStringExtra("PARAMS_TITLE") ?: "专注"
        tv_name?.also {
            it.text =
                String.format(resources.getString(R.string.taskrewardstu_focus_name), name)
        }
        tv_stop?.shakeClickNoMsg {
            // The title is reset to the default instead of reusing name, and this screen finishes
            // so it is not left beneath the new session.
            startActivity(Intent(this@FocusEndActivity, FocusActivity::class.java).apply {
                putExtra("PARAMS_TIME", 0L)
                putExtra("PARAMS_TITLE", "专注")
            })
            finish()
        }
        iv_close.shakeClickNoMsg {
            finish()
        }
    }

}
