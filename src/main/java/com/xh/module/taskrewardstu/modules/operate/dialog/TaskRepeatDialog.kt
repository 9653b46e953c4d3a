/*
 * Fixed-size notice dialog whose only interaction is an OK area that closes it. It carries no data
 * and no callback, so newInstance just builds an empty instance.
 */
package com.xh.module.taskrewardstu.modules.operate.dialog

import android.view.View
import android.view.ViewGroup
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.shakeClickNoMsg

class TaskRepeatDialog : BaseDialog() {

    private val llOk by lazy { findViewById<ViewGroup>(R.id.llOk) }

    companion object {
        fun newInstance(): TaskRepeatDialog {
            return TaskRepeatDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_repeat
    }

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)
        configuration.width = 480.dp2px()
        // Both width and height are fixed, unlike ChooseRangDialog, which sets only the width.
        configuration.height = 408.dp2px()
    }


    override fun initView(view: View) {
        llOk.shakeClickNoMsg { dismissDialog() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
