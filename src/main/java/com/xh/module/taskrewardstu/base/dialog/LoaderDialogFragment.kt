/*
 * Loading dialog fragment whose optional message travels in the "msg" argument. newInstance makes
 * it non-cancelable, so tapping outside or pressing back does not close it; init reads the message
 * back and hides the text view when it is null or empty.
 */
package com.xh.module.taskrewardstu.base.dialog

import android.os.Bundle
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.show
import com.xh.view.base.dialog.BaseDialogFragment

/**
 * @description：数据加载过程中显示loading对话框
 * 默认不可点击空白和返回键取消
 */
class LoaderDialogFragment : BaseDialogFragment() {

    companion object {
        @JvmOverloads
        fun newInstance(msg: String? = null): LoaderDialogFragment {
            val b = Bundle()
            b.putString("msg", msg)
            return LoaderDialogFragment().also {
                it.isCancelable = false
                it.arguments = b
            }
        }
    }

    override fun getViewLayoutId(): Int {
        return com.xh.module.taskrewardstu.R.layout.taskrewardstu_view_layout_loader
    }

    override fun init() {
        super.init()
        view?.findViewById<TextView>(R.id.loaderMsg)?.apply {
            val msg = arguments?.getString("msg", "")
            // A null or empty message hides the text view instead of showing a blank line.
            show(!msg.isNullOrEmpty())
            text = msg
        }
    }
}
