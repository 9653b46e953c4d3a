/*
 * Alert dialog with a fixed layout of title, content area and cancel and confirm buttons; a
 * subclass supplies only the content layout, which is inflated into the content frame. The text
 * fields are read once in initView, so set them before the dialog's view is created. Blank text
 * hides a button or the title together with its divider.
 */
package com.xh.module.taskrewardstu.base.dialog

import android.view.View
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.widget.SizeFrameLayout

abstract class BaseCustomAlertDialog : BaseDialog() {

    var titleText: String? = "标题"
    /**
     * Each lazy lookup runs on first read and caches the result, so reading these views before the
     * view exists keeps null for the dialog's lifetime.
     */
    protected val titleView: TextView? by lazy {
        findViewById(R.id.title_tv)
    }
    protected val titleLineView: View? by lazy {
        findViewById(R.id.title_line)
    }

    protected val contentView: SizeFrameLayout? by lazy {
        findViewById(R.id.content_fl)
    }

    var cancelText: String? = "取消"
    protected val cancelView: TextView? by lazy {
        findViewById(R.id.cancel_tv)
    }

    var confirmText: String? = "确定"
    protected val confirmView: TextView? by lazy {
        findViewById(R.id.confirm_tv)
    }

    protected val cancelVLineView: View? by lazy {
        findViewById(R.id.bottom_vertical_line)
    }

    /**
     * Called by onCancel after the dialog has been dismissed.
     */
    var onCancel: (() -> Unit)? = null

    abstract fun getContentViewId(): Int

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_base_custom_alert
    }

    override fun initView(view: View) {
        initTitleView(titleText)
        initContentView(getContentViewId())
        initCancelView(cancelText)
        initConfirmView(confirmText)
    }

    open fun initTitleView(titleText: String?) {
        initViewByText(titleView, titleText, titleLineView)
    }

    open fun initContentView(contentViewId: Int) {
        contentView?.run {
            // Inflated with the frame as parent, so the content layout is attached to it directly.
            View.inflate(context, contentViewId, this)
        }
    }

    open fun initCancelView(cancelText: String?) {
        initViewByText(cancelView, cancelText, cancelVLineView)
        cancelView?.run {
            shakeClickNoMsg {
                onCancel(this@BaseCustomAlertDialog)
            }
        }
    }

    open fun initConfirmView(confirmText: String?) {
        // Cancel and confirm share one vertical divider, so this later call decides it: with
        // cancel text set and blank confirm text, the divider ends up hidden.
        initViewByText(confirmView, confirmText, cancelVLineView)
        confirmView?.run {
            shakeClickNoMsg {
                onConfirm(this@BaseCustomAlertDialog)
            }
        }
    }

    open fun initViewByText(textView: TextView?, text: String?, vararg auxiliaryViews: View?) {
        // With no text view, the auxiliary views are left as they are.
        if (textView == null) {
            return
        }
        if (text.isNullOrBlank()) {
            textView.gone()
            auxiliaryViews.forEach {
                if (it == null) {
                    return@forEach
                }
                it.gone()
            }
        } else {
            textView.text = text
            textView.visible()
            auxiliaryViews.forEach {
                if (it == null) {
                    return@forEach
                }
                it.visible()
            }
        }
    }

    open fun onCancel(dialog: BaseCustomAlertDialog) {
        dialog.dismiss()
        onCancel?.invoke()
    }

    /**
     * Only dismisses; subclasses override this to act on confirm.
     */
    open fun onConfirm(dialog: BaseCustomAlertDialog) {
        dialog.dismiss()
    }

    /**
     * Has no effect before the view is created, because the content layout does not exist then.
     */
    fun setContentMaxWidth(maxWidth: Int) {
        val layout: SizeFrameLayout? = findViewById(R.id.content_fl)
        layout?.run {
            changeMaxWidth(maxWidth)
        }
    }

    fun setContentMaxHeight(maxHeight: Int) {
        // Looks the frame up afresh rather than through the lazy contentView, so an early call
        // does not cache null.
        val layout: SizeFrameLayout? = findViewById(R.id.content_fl)
        layout?.run {
            changeMaxHeight(maxHeight)
        }
    }
}
