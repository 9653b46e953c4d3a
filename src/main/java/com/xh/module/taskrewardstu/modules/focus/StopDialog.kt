/*
 * Activity shown as a confirmation prompt for ending a session. It builds the message from intent
 * extras, reports the user's choice through the activity result (RESULT_OK for confirm,
 * RESULT_CANCELED for cancel), then closes with a fade.
 */
package com.xh.module.taskrewardstu.modules.focus

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.shakeClickNoMsg

class StopDialog : BaseActivity<BaseViewModel>() {
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false) // 状态栏字体为亮色
            .transparentStatusBar() // 透明状态栏
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR) // 隐藏导航栏
            .init()
    }

    override fun initView() {
        super.initView()

        val title = intent?.getStringExtra("PARAMS_TITLE") ?: "专注"
        // The flag picks the prompt string: true uses taskrewardstu_end_prompt1, and false or a
        // missing extra uses taskrewardstu_end_prompt. Either one is formatted with the title,
        // which defaults to 专注.
        val isFocus = intent?.getBooleanExtra("PARAMS_CLOSE", false) ?: false

        val s = String.format(
            context.resources.getString(if (isFocus){
                R.string.taskrewardstu_end_prompt1
            }else{
                R.string.taskrewardstu_end_prompt
            }),
            title
        )
        findViewById<FontAdjustTextView>(R.id.tv_content).text = s

        findViewById<FontAdjustTextView>(R.id.cancelText).shakeClickNoMsg {
            setResult(RESULT_CANCELED)
            finish()
        }

        findViewById<FontAdjustTextView>(R.id.confirmText).shakeClickNoMsg {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_dialog_focus_end_prompt
    }

    override fun finish() {
        super.finish()
        // Set right after super.finish, so every call to finish, including both buttons, closes
        // with a fade instead of the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
