/*
 * Declares the view operations that presenters call, which BaseFragment implements. getString
 * matches Fragment's own method, so fragments satisfy it without overriding.
 */
package com.zalnerex.launcher.common.base

import android.content.Context

import com.xh.xhcore.common.base.IBaseView

/**
 * 描述：v层基础方法
 */
interface BaseView: IBaseView {
    fun showToast(resId: Int)

    fun showError(resId: Int)

    fun showError(message: String?)

    fun finish()

    val contextCompat: Context?

    fun showProgress(resId: Int)

    fun getString(resId: Int): String

    fun getDimen(resId: Int): Int

    fun getStringArray(resId: Int): Array<String>

    fun startAct(cls: Class<*>, isFinish: Boolean = false)
}
