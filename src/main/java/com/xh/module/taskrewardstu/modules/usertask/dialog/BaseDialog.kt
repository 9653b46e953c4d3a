/*
 * Base for the module's dialogs. onCreate picks one of two setups. By default, a shared frame with
 * title, back, left, cancel and confirm views is shown, the subclass content is inflated into
 * ll_container, and then initView and initListener run. When newLayout returns true, the subclass
 * layout becomes the whole content and the frame buttons are not wired. Subclasses shape the
 * dialog through the getTitle, getContentResId, hideBottomBtn and hideTopLine hooks and through
 * the click handlers, which dismiss by default.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.widget.FontTextView

open class BaseDialog(context: Context, themeResId: Int = R.style.TaskRewardStu_Dialog_Activity) :
    Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!newLayout()) {
            setContentView(R.layout.taskrewardstu_dialog_base_layout)
            setViews()
        } else {
            setContentView(getContentResId())
            initView()
            initListener()
        }
    }

    private fun setViews() {
        val title = getTitle()
        // An empty title hides both the title and the divider beneath it.
        if (title.isEmpty()) {
            findViewById<FontTextView>(R.id.tv_title).visibility = View.GONE
            findViewById<View>(R.id.top_line).visibility = View.GONE
        } else {
            findViewById<FontTextView>(R.id.tv_title).text = title
        }
        if (hideBottomBtn()) {
            findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
        }
        if (hideTopLine()) {
            findViewById<View>(R.id.top_line).visibility = View.GONE
        }
        // attachToRoot is true, so the content is appended inside the container.
        LayoutInflater.from(context)
            .inflate(getContentResId(), findViewById<LinearLayout>(R.id.ll_container) as ViewGroup, true)
        // Runs after inflation so that subclass lookups find both frame and content views.
        initView()
        initListener()
    }

    open fun newLayout(): Boolean {
        return false
    }

    /**
     * These helpers look up frame ids. With newLayout true, they find only views that the subclass
     * layout itself declares.
     */
    protected fun setBackEnable(enable: Boolean) {
        if (enable) {
            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        }
    }

    protected open fun initView() {}

    protected open fun getTitle(): String {
        return ""
    }

    protected fun setLeft(left: String) {
        findViewById<FontTextView>(R.id.tv_left).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_left).text = left
    }

    protected fun setDialogTitle(title: String) {
        findViewById<FontTextView>(R.id.tv_title).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_title).text = title
    }

    protected open fun hideTopLine(): Boolean {
        return false
    }

    protected open fun hideBottomBtn(): Boolean {
        return false
    }

    protected open fun initListener() {
        // Frame buttons are wired only for the shared frame. Subclasses that override this call
        // super to keep them.
        if (!newLayout()) {
            findViewById<TextView>(R.id.cancel).setOnClickListener {
                onCancelClick()
            }
            findViewById<TextView>(R.id.confirm).setOnClickListener {
                onConfirmClick()
            }
            findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBack() }
            findViewById<FontTextView>(R.id.tv_left).setOnClickListener { onLeftClick() }
        }
    }

    protected open fun onLeftClick() {
    }

    protected fun setConfirmText(string: String) {
        findViewById<TextView>(R.id.confirm).text = string
    }

    /**
     * The default confirm, cancel and back handlers only dismiss. Overrides call super to close
     * the dialog.
     */
    protected open fun onConfirmClick() {
        dismiss()
    }

    protected open fun onCancelClick() {
        dismiss()
    }

    protected open fun onBack() {
        dismiss()
    }

    protected fun setContentText(content: String) {
        // The nullable lookup skips layouts that have no tv_content.
        findViewById<TextView?>(R.id.tv_content)?.text = content
    }

    /**
     * Default content used when a subclass does not supply its own.
     */
    protected open fun getContentResId(): Int {
        return R.layout.taskrewardstu_dialog_default_content
    }
}
