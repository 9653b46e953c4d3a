/*
 * Provides a base for layout-driven dialogs whose window is styled from a per-instance
 * Configuration. Subclasses supply the layout id and may fill in the Configuration during onCreate
 * through initConfiguration. onCreateView strips the title and background and inflates the layout,
 * and onViewCreated runs initView, initListener and initData in that order. onStart then copies
 * the Configuration onto the dialog and its window. Showing and dismissing use paths that tolerate
 * state loss and print exceptions instead of throwing.
 */
package com.zalnerex.launcher.common.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zalnerex.launcher.component.R

/**
 * 对话框
 */
abstract class BaseDialogFragment : DialogFragment() {
    protected var rootView: View? = null
    /**
     * Created with defaults once per instance. initConfiguration changes it in onCreate and
     * onStart reads it, so later changes apply only at the next onStart.
     */
    private val configuration: Configuration = Configuration()
    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initConfiguration(configuration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature must be requested before the dialog's content is set. The transparent
        // background lets the layout's own background define the visible shape.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootView = inflater.inflate(getLayoutId(), container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    protected open fun initView() {}

    protected open fun initListener() {}

    protected open fun initData() {}

    protected open fun initConfiguration(configuration: Configuration) {}

    /**
     * 显示对话框
     *
     * @param manager FragmentManager
     */
    open fun show(manager: FragmentManager) {
        // Sets the same private DialogFragment flags that the library's show sets, then commits
        // with state loss allowed, so showing after onSaveInstanceState does not throw. If either
        // field lookup fails, the catch falls back to the standard show, using the class name as
        // the tag. A failure there is only printed.
        try {
            if (isShowing) {
                return
            }
            var flagField = DialogFragment::class.java.getDeclaredField("mDismissed")
            flagField.isAccessible = true
            flagField.set(this, false)
            flagField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            flagField.isAccessible = true
            flagField.set(this, true)
            val ft = manager.beginTransaction()
            ft.add(this, this.javaClass.name)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                show(manager, javaClass.name)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * 关闭对话框的方式
     */
    private fun dismissDialog() {
        if (isShowing) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * If the normal dismiss throws, for example after the host state is saved, this falls back to
     * dismissAllowingStateLoss. That fallback does nothing when the dialog is not showing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            dismissDialog()
        }
    }

    /**
     * 判断对话框显示的方法
     *
     * @return 是否已经显示
     */
    open val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    /**
     * Casts the found child to the caller's type. requireView throws if called before onCreateView
     * has returned a view or after that view is destroyed.
     */
    fun <T : View> findViewById(@IdRes id: Int): T {
        return requireView().findViewById<T>(id)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(configuration.canceledOnTouchOutside)
            dialog.setCancelable(configuration.cancelable)
            val window = dialog.window
            if (window != null) {
                val params = window.attributes

                // A zero width, height or top margin leaves the window's value alone. The defaults
                // are WRAP_CONTENT, which is nonzero, so width and height are written unless a
                // subclass sets them to 0.
                if (configuration.height != 0) {
                    params.height = configuration.height
                }
                if (configuration.width != 0) {
                    params.width = configuration.width
                }

                //自定义修改Dialog弹出距离顶部距离
                if (configuration.marginTop != 0) {
                    params.y = configuration.marginTop
                }
                // The dim amount is fixed at 0.5. Setting isClearBehind clears the dim flag below,
                // so the area behind the dialog is not darkened at all.
                params.dimAmount = 0.5f
                window.attributes = params
                // -1 is the Configuration default and means no custom animation. animFromBottom
                // replaces it with a style resource.
                if (configuration.dialogAnimation != -1) {
                    window.setWindowAnimations(configuration.dialogAnimation)
                }
                //可以让背景变得透明一点
                if (configuration.isClearBehind) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                window.setGravity(configuration.gravity)
            }
        }
    }

    /**
     * Mutable settings read by onStart. The chainable methods return the same instance, so a
     * subclass can write configuration.fullWidth().setGravity(Gravity.BOTTOM) inside
     * initConfiguration.
     */
    data class Configuration(
        var gravity: Int = Gravity.CENTER,

        var dialogAnimation: Int = -1,

        @StyleRes
        var dialogTheme: Int = R.style.Dialog_Default,

        @Px
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,

        @Px
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,

        @Px
        var marginTop: Int = -1,
        var isClearBehind: Boolean = false,
        var canceledOnTouchOutside: Boolean = true,
        var cancelable: Boolean = true
    ) {
        fun setGravity(gravity: Int): Configuration {
            this.gravity = gravity
            return this
        }

        fun animFromBottom(): Configuration {
            dialogAnimation = R.style.Dialog_AnimBottomInOut
            return this
        }

        fun fullScreen(): Configuration {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        fun fullWidth(): Configuration {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        fun fullHeight(): Configuration {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(): Int {
        // When the fragment has no context, wm is null and getMetrics is skipped, so the fresh
        // DisplayMetrics returns 0.
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val outMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 移除同tag的旧对话框后再显示当前对话框
     */
    fun removeAndShowDialog(fm: FragmentManager, tag: String?, args: Bundle? = null) {
        // Arguments are set before the fragment is added, so they are present when its lifecycle
        // starts. The old fragment with the same tag is removed in one transaction and this one is
        // added in the next, both allowing state loss. If anything throws, the exception is
        // printed and the dialog is not shown.
        if (args != null) arguments = args
        try {
            val f = fm.findFragmentByTag(tag)
            f?.let {
                fm.beginTransaction().remove(f).commitAllowingStateLoss()
            }
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
