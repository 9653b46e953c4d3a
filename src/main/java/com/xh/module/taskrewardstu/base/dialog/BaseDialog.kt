/*
 * Dialog fragment base: a subclass gives a layout, adjusts a private Configuration in
 * initConfiguration, and fills in initView, initListener and initData, which run in that order
 * once the view exists. The configuration is filled in onCreate and applied to the dialog window
 * in each onStart. show and dismiss add state-loss tolerant paths beside the library's own, and
 * isShowing guards both against acting twice.
 */
package com.xh.module.taskrewardstu.base.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.xh.module.taskrewardstu.R

/**
 * 对话框基类
 */
abstract class BaseDialog : DialogFragment() {
    //region -> 配置类
    class Configuration {
        //重力（部分属性需要按照xml的方式,重新定义）
        var gravity = Gravity.CENTER
        //dialog动画
        var dialogAnimation = -1
        //dialog主题（部分属性需要按照style的的方式,重新定义）
        var dialogTheme = R.style.TaskRewardStu_Dialog_default_Style
        //宽度
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        //高度
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置dialog顶边距
        var marginTop = -1
        //按外部是否可以点击
        var canceledOnTouchOutside = true
        //是否可以取消
        var cancelable = true
        //设置背景属性
        var isClearBehind = false

        /**
         * 设置定位
         */
        fun withGravity(gravity: Int): Configuration {
            // withGravity and setGravity do the same; every setter returns this Configuration so
            // calls can be chained inside initConfiguration.
            this.gravity = gravity
            return this
        }

        fun animFromBottom(): Configuration {
            this.dialogAnimation = R.style.TaskRewardStu_AnimBottomInOut
            return this
        }

        fun fullScreen(): Configuration {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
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

        fun setGravity(gravity: Int): Configuration {
            this.gravity = gravity
            return this
        }

        fun setHeight(height: Int): Configuration {
            this.height = height
            return this
        }

        fun setDialogAnimation(dialogAnimation: Int): Configuration {
            this.dialogAnimation = dialogAnimation
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Configuration {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }
    }
    //endregion

    private val configuration: Configuration = Configuration()

    //布局Id
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * initConfiguration runs before onStart reads the configuration, so subclass changes are in
     * place for the first show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initConfiguration(configuration)
    }

    protected open fun initConfiguration(configuration: Configuration) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.run {
            // Title removal has to come before the dialog's content is set, which happens after
            // this view is returned; ColorDrawable(0) is fully transparent and replaces the
            // window's default background.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
        // Not attached to the container; the fragment places the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first, then listeners, then data, so the later hooks can rely on the
        // views found in initView.
        initView(view)
        initListener()
        initData()
    }

    //初始化控件
    abstract fun initView(view: View)

    //设置监听
    open fun initListener() {}

    //设置数据
    open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(id: Int): T? {
        return view?.findViewById<View>(id) as T?
    }

    fun showCurrentDialog() {
        dialog?.show()
    }

    /**
     * Hides the window but keeps the fragment added, so showCurrentDialog can bring it back.
     */
    fun hideCurrentDialog() {
        dialog?.hide()
    }

    open fun show(fm: FragmentManager) {
        try {
            // Skipped while the dialog is visible, so repeated calls do not add the fragment
            // twice.
            if (isShowing()) {
                return
            }
            // Sets the same two private flags DialogFragment.show sets, then commits with state
            // loss allowed so showing after the host saved its state does not throw.
            val field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.isAccessible = true
            field[this] = false
            val field2 = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field2.isAccessible = true
            field2[this] = true
            val ft = fm.beginTransaction()
            ft.add(this, this.javaClass.name)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            // If reflection or the commit fails, falls back to the standard show; a second failure
            // is only printed.
            try {
                e.printStackTrace()
                show(fm, this.javaClass.name)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }
    }

    open fun dismissDialog() {
        if (isShowing()) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * If the regular dismiss throws, retries with state loss allowed, but only while the dialog is
     * showing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            dismissDialog()
        }
    }

    open fun isShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Window settings are applied here, where the dialog and its window exist, and again
            // on each later start.
            setCanceledOnTouchOutside(configuration.canceledOnTouchOutside)
            setCancelable(configuration.cancelable)
            window?.run {
                val layoutParams = attributes
                // Zero leaves the window's own value; the WRAP_CONTENT defaults are non-zero and
                // so are always written.
                if (configuration.height != 0) {
                    layoutParams.height = configuration.height
                }

                if (configuration.width != 0) {
                    layoutParams.width = configuration.width
                }
                if (configuration.marginTop != 0) {
                    layoutParams.y = configuration.marginTop
                }
                attributes = layoutParams
                // -1 is the unset default and keeps the theme's animation.
                if (configuration.dialogAnimation != -1) {
                    setWindowAnimations(configuration.dialogAnimation)
                }
                if (configuration.isClearBehind) {
                    // Removes the dimmed backdrop behind the dialog.
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                setGravity(configuration.gravity)
            }
        }
    }
}
