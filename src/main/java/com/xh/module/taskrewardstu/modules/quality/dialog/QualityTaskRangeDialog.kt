/*
 * Shows a bottom-anchored dialog around a QualityRangeSelectView, so a range can be picked and
 * confirmed. initView preselects defSelect and caps the content height. Confirm reads the view's
 * selection and passes it through checkUse. Only inside that callback does it call onSelectConfirm
 * and close. The "not set" and cancel buttons just close without calling onSelectConfirm. Both
 * properties must be set before the dialog shows, because defSelect is read in initView.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.xh.module.taskrewardpar.modules.quality.widget.QualityRangeSelectView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.base.dialog.BaseDialogWithViewModel
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.widget.SizeFrameLayout
import com.xh.xhcore.common.util.XHScreenUtil

class QualityTaskRangeDialog : BaseDialogWithViewModel<BaseViewModel>() {

    override fun getLayoutId(): Int  = R.layout.taskrewardstu_dialog_quality_task_range

    /**
     * Looked up on first access and cached after that; it stays null if the layout has no such
     * view.
     */
    private val qrsv : QualityRangeSelectView ? by lazy {
        findViewById( R.id.qrsv)
    }

    override  fun initView(view: View) {
        // When defSelect is null, the select view keeps its own starting state.
        defSelect?.apply {
            qrsv?.bindSelect( this)
        }

        findViewById<SizeFrameLayout>(R.id.sflLayout)?.apply {
            // Caps the content at 84% of the screen height. For example, a 2000 px screen gives a
            // maximum of 1680 px.
            maxHeight = (XHScreenUtil.getScreenHeight() * 0.84f).toInt()
        }
    }

    override fun initListener() {
        super.initListener()

        // Closes without calling onSelectConfirm, which is the same as cancel.
        findViewById<TextView>(R.id.tvNotSetScope)?.apply {
            shakeClickNoMsg {
                dismissDialog()
            }
        }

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
    }

    private fun onConfirm() {
        // If getSelect returns null, nothing happens and the dialog stays open. Otherwise the
        // callback and the close run only if checkUse calls its block.
        qrsv?.getSelect()?.apply {
            checkUse {
                onSelectConfirm?.invoke( this)

                dismissDialog()
            }
        }
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)

        configuration.apply {
            fullWidth()
            animFromBottom()
            gravity = Gravity.BOTTOM
        }
    }

    var defSelect : QualityTaskRangeHelper.SelectRange? = null
    var onSelectConfirm : ((QualityTaskRangeHelper.SelectRange) -> Unit)? = null
}
