/*
 * Popup that shows a SelectStarView and hands the value that view reports to the caller's
 * callback, then closes itself.
 */
package com.xh.module.taskrewardstu.pop

import android.content.Context
import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.pop.BasePopupWindow
import com.xh.module.taskrewardstu.widget.SelectStarView
import kotlin.jvm.JvmStatic

class ChoiceStarPopupWindow(
        context: Context,
        private val callback: (Int) -> Unit
) : BasePopupWindow(context) {

    init {
        mLayoutId = R.layout.taskrewardstu_pop_choice_star
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        super.onPopupWindowViewCreated(contentView)
        // The caller's callback runs before dismiss, so it receives the value while the popup is
        // still open; the listener is attached only once the content view exists.
        contentView.findViewById<SelectStarView>(R.id.ssvSelectStar).callBack = {
            callback.invoke(it)
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun of(context: Context, callback: (Int) -> Unit) = ChoiceStarPopupWindow(context, callback)
    }

}
