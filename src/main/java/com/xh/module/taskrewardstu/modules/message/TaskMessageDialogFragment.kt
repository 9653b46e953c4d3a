/*
 * Shows a bottom dialog with task, message and quality entries plus a close icon. Each entry
 * dismisses the dialog and then passes its TYPE_ constant to callBack, while the close icon only
 * dismisses. newInstance stores callBack and showMessage on the new instance. initView later hands
 * showMessage to show on the message entry, so both values must be set before the view is built.
 */
package com.xh.module.taskrewardstu.modules.message

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show

class TaskMessageDialogFragment : BaseDialog() {

    companion object{
        fun newInstance(
            showMessage: Boolean = true,
            callBack: ((which: Int) -> Unit)? = null) : TaskMessageDialogFragment {
            return TaskMessageDialogFragment().apply {
                this.callBack = callBack
                this.showMessage = showMessage
            }
        }

        /**
         * Codes passed to callBack. TYPE_QUALITY is 3, not 2, so a receiver must not treat these
         * codes as consecutive indexes.
         */
        const val TYPE_TASK = 0
        const val TYPE_MESSAGE = 1
        const val TYPE_QUALITY = 3
    }

    /**
     * When null, every entry just dismisses the dialog without reporting a choice.
     */
    var callBack: ((which:Int) -> Unit)? = null
    var showMessage = true

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_home_add
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration.animFromBottom().fullWidth().setGravity(Gravity.BOTTOM)
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvMessage)?.show(showMessage)
    }

    override fun initListener() {
        super.initListener()

        view?.apply {
            findViewById<TextView>(R.id.tvTask)?.shakeClickNoMsg {
                // Dismissing first means the callback runs after the dialog has started closing.
                dismissDialog()
                callBack?.invoke(TYPE_TASK)
            }
            findViewById<TextView>(R.id.tvMessage)?.shakeClickNoMsg {
                dismissDialog()
                callBack?.invoke(TYPE_MESSAGE)
            }
            findViewById<ImageView>(R.id.ivClose)?.shakeClickNoMsg {
                dismissDialog()
            }
            findViewById<TextView>(R.id.tvQuality)?.shakeClickNoMsg {
                dismissDialog()
                callBack?.invoke(TYPE_QUALITY)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
