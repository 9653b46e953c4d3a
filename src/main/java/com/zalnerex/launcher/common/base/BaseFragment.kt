/*
 * Provides an MVP base fragment that builds its root view, binds ButterKnife views and implements
 * BaseView's toast, error, progress and navigation calls. isNeedHeadView picks the root: either a
 * HeadWidget wrapping layoutId() or the plain inflated layout. The root is cached in mRootView for
 * reuse. The presenter is attached on every onCreateView and detached in onDestroyView, so each
 * view instance gets exactly one attach.
 */
package com.zalnerex.launcher.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.xh.xhcore.common.base.XhBaseFragment
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.HeadWidget
import com.zalnerex.launcher.common.widget.loading.LoadingDialog
import com.zalnerex.launcher.data.util.ActivityUtil

/**
 * 描述：Fragment基类
 */
abstract class BaseFragment<V, P : XhBasePresenter<V>> : XhBaseFragment<V, P>(), BaseView {
    // activity fragment公用加载框
    var loadingWidget: LoadingDialog? = null
    var mHeadWidget: HeadWidget? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A cached root is reused and only removed from the container before being returned again.
        // When container is null the else branch runs, so a new root is inflated and bound even if
        // one is cached.
        if (mRootView != null && container != null) {
            container.removeView(mRootView)
        } else {
            mRootView = if (isNeedHeadView()) {
                mHeadWidget = HeadWidget(activity, layoutId())
                mHeadWidget!!.contentView
            } else {
               inflater.inflate(layoutId(), container, false)
            }
            ButterKnife.bind(this, mRootView)
            activity?.apply {
                loadingWidget = LoadingDialog(this)
            }
        }
        // This cast is not checked here, so a subclass that does not implement V fails only when
        // the presenter uses its view.
        presenter.attach(this as V)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getBundleData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

    override fun showToast(resId: Int) {
        showToast(getString(resId))
    }

    override fun showToast(content: String?)  = CustomToast.showToast(XHStringUtil.null2Length0(content))

    override fun showError(resId: Int) {
        showError(getString(resId))
    }

    override fun showError(message: String?) = CustomToast.showErrorToast(XHStringUtil.null2Length0(message))

    override fun hideProgress() {
        super.hideProgress()
        loadingWidget?.dismiss()
    }

    /**
     * Only the first string becomes the loading text. With no arguments, the dialog keeps its
     * current text.
     */
    override fun showProgress(vararg args: String) {
        super.showProgress()
        loadingWidget?.apply {
            if (args.isNotEmpty()) {
                setText(args[0])
            }
            show()
        }
    }

    /**
     * Dismisses the loading dialog before the base teardown, so it is not left on screen after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        loadingWidget?.dismiss()
        super.onDestroy()
    }

    protected open fun isNeedHeadView(): Boolean {
        return true
    }

    override fun showProgress(resId: Int) {
        showProgress(getString(resId))
    }

    override fun startAct(cls: Class<*>, isFinish: Boolean) {
        ActivityUtil.startActivity(activity, cls, isFinish)
    }

    override fun finish() {
        // Inside apply the Activity is the innermost receiver, so this calls Activity.finish
        // instead of recursing into this method.
        activity?.apply {
            finish()
        }
    }

    override val contextCompat: Context?
        get() = context

    override fun getDimen(resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return resources.getStringArray(resId)
    }
}
