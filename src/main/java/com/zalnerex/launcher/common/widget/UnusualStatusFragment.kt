package com.zalnerex.launcher.common.widget

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * 异常状态页：一张图和一段说明（无网络、加载失败、无数据、搜索无结果）。由宿主界面通过 setUi 更新。
 */
class UnusualStatusFragment : Fragment() {

    /**
     * imageRes is the picture shown above text; text may be replaced before it is shown.
     */
    class UnusualStatus(@DrawableRes var imageRes: Int, var text: String?)

    private var imageView: ImageView? = null
    private var textView: TextView? = null
    private var status: UnusualStatus? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        imageView = ImageView(context).also { root.addView(it) }
        textView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#99000000"))
            setPadding(0, 24, 0, 0)
        }.also { root.addView(it) }
        status?.let { show(it) }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        imageView = null
        textView = null
    }

    /**
     * Shows status now if the view exists, otherwise once it is created.
     */
    fun setUi(status: UnusualStatus) {
        this.status = status
        show(status)
    }

    private fun show(status: UnusualStatus) {
        imageView?.setImageResource(status.imageRes)
        textView?.text = status.text
    }
}
