/*
 * Dialog that asks the user to pick a range and reports Single, AllInGroup or None through a
 * callback. newInstance stores the title and listener on the instance, and initView later writes
 * the title into tvTitle and wires the radio group. Each check change in the group reports one
 * value and then dismisses the dialog.
 */
package com.xh.module.taskrewardstu.modules.operate.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.shakeClickNoMsg

class ChooseRangDialog : BaseDialog() {
    private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val ivClose by lazy { findViewById<ImageView>(R.id.ivClose) }
    private val rg by lazy { findViewById<RadioGroup>(R.id.rg) }
    /**
     * Optional; when null, a selection only closes the dialog.
     */
    private var onSelectedListener: ((ChooseRangeType) -> Unit)? = null
    private var title: String? = null

    companion object {
        fun newInstance(title: String, onSelectedListener: ((ChooseRangeType) -> Unit)? = null): ChooseRangDialog {
            val dialog = ChooseRangDialog()
            dialog.title = title
            dialog.onSelectedListener = onSelectedListener
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.taskrewardstu_dialog_choose_range

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)
        // Only the width is fixed here (480 passed through dp2px); the height is left to the base
        // configuration.
        configuration.width = 480.dp2px()
    }

    override fun initView(view: View) {
        ivClose.shakeClickNoMsg { dismissDialog() }
        tvTitle?.text = title
        // A RadioGroup reports -1 when its selection is cleared, which falls into the else branch
        // and maps to None.
        rg?.setOnCheckedChangeListener { _, checkedId ->
            onSelectedListener?.invoke(
                when (checkedId) {
                    R.id.rbOnly -> ChooseRangeType.Single
                    R.id.rbAll -> ChooseRangeType.AllInGroup
                    else -> ChooseRangeType.None
                }
            )
            dismissDialog()
        }
    }
}
