/*
 * Gives dialogs a shared setup in which subclasses supply only a layout id and a view initialiser.
 * Each onStart restyles the window: it sets the dim amount, puts the dialog at the bottom with an
 * animation when asked, sets the width to the screen width minus the margin on both sides, and can
 * make the background transparent. Showing adds the fragment with commitAllowingStateLoss under a
 * random tag, and dismissing likewise allows state loss. Window changes and show calls are skipped
 * when the host Activity is finishing.
 */
package com.zalnerex.launcher.control.v2.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.zalnerex.launcher.control.R

import java.util.Random

import android.app.Activity

/**
 * isShowBottom pins the dialog to the bottom with an animation; setting isNeedMargin to false
 * gives the window a transparent background.
 */
abstract class BaseDialog constructor(
    private var isShowBottom: Boolean = false,
    private var isNeedMargin: Boolean = true
) :
    DialogFragment() {

    /**
     * A value of 0 means no style was chosen; bottom dialogs then get the default animation.
     */
    private var animStyle = 0//弹窗样式

    private var margin = 0//dialog 左右距离屏幕边缘
    private var dimAmount = 0.5f//黑暗度
    /**
     * Passed to setCanceledOnTouchOutside; with the default true, a touch outside the dialog
     * cancels it.
     */
    private var outCancel = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // The title feature has to be requested before the dialog window shows its content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onStart() {
        // Parameters are applied before super.onStart, where DialogFragment shows the dialog, so
        // the window opens already styled.
        initParams()
        super.onStart()
    }

    private fun initParams() {
        if (isActFinish()) {
            return
        }
        // Worked example for the width: a 1080 px screen with margin 16 at density 3 gives dp2px
        // 48, so the width is 1080 − 2 × 48 = 984 px; the default margin 0 gives the full screen
        // width.
        dialog?.window?.run {
            val layoutParams = attributes
            //背景灰度
            layoutParams.dimAmount = dimAmount

            //一直保持在弹窗的底部，所以需要设置位置和动画
            if (isShowBottom) {
                layoutParams.gravity = Gravity.BOTTOM
                //如果没有设置过 就给个默认的
                if (animStyle == 0) {
                    animStyle = R.style.DefaultAnimation
                }
            }

            //弹窗的宽度
            layoutParams.width = (getScreenWidth(this@BaseDialog.context) ?: 0) - dp2px(
                this@BaseDialog.context,
                margin.toFloat()
            ) * 2
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            layoutParams.horizontalMargin = 0F
            layoutParams.verticalMargin = 0F

            // The check is repeated because the Activity may start finishing while the attributes
            // are being prepared.
            if (isActFinish()) {
                return
            }
            // If no style was set and the dialog is not at the bottom, 0 is passed here.
            setWindowAnimations(animStyle)
            attributes = layoutParams

            if (!isNeedMargin) {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        if (isActFinish()) {
            return
        }
        dialog?.setCanceledOnTouchOutside(outCancel)
    }

    open fun show(manager: FragmentManager?): BaseDialog {
        manager ?: return this
        if (isActFinish()) {
            return this
        }
        try {
            // Each call gets a tag made from the current time and a random number, so repeated
            // shows do not share one; an IllegalStateException is only printed.
            show(manager, (System.currentTimeMillis().toString() + "_" + Random().nextInt(100000000)))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * 通过反射设置当前弹窗的 mDismissed、mShownByMe 标志位，
     * 随后以 commitAllowingStateLoss 的方式添加当前弹窗
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Sets by reflection the flags that DialogFragment.show normally sets. If a field cannot
        // be found or written, the error is printed and the fragment is still added below.
        try {
            val dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment")
            val instance = this

            val dismissField = dialogFragmentClass.getDeclaredField("mDismissed")
            dismissField.isAccessible = true
            dismissField[instance] = false

            val shownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField[instance] = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        // This commit is allowed after the state has been saved, where a plain commit would throw.
        ft.commitAllowingStateLoss()
    }

    override fun dismiss() {
        // Every dismiss goes through the state-loss variant, so dismissing after the state is
        // saved does not throw.
        dismissAllowingStateLoss()
    }


    private fun isActFinish(): Boolean {
        // Finds the Activity either directly or inside a ContextThemeWrapper; any other context,
        // including null, counts as not finishing.
        return if (context is Activity) {
            (context as Activity).isFinishing
        } else if (context is ContextThemeWrapper && (context as ContextThemeWrapper).baseContext is Activity) {
            val baseContext = (context as ContextThemeWrapper).baseContext
            (baseContext as Activity).isFinishing
        } else {
            false
        }
    }

    /**
     * 设置dialog 布局
     *
     * @return 布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化 dialog 的 view
     *
     * @param view view
     */
    abstract fun initView(view: View)


    open fun dp2px(context: Context?, dipValue: Float): Int {
        // Without a context the dp value is returned unchanged, as if the density were 1.
        if (context == null) {
            return dipValue.toInt()
        }
        val scale: Float = context.getResources().getDisplayMetrics().density
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dipValue * scale + 0.5f).toInt()
    }

    open fun getScreenWidth(context: Context?): Int? {
        return context?.resources?.displayMetrics?.widthPixels
    }

    /**
     * The margin is in dp and only takes effect at the next onStart.
     */
    fun setMargin(margin: Int) {
        this.margin = margin
    }
}
