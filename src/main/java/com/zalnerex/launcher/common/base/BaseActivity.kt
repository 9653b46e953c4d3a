/*
 * Supplies a deprecated generic base activity for launcher screens that connects XhBaseActivity to
 * the BaseView contract. onCreate colours or clears the status bar, then setXHContentView builds
 * the loading dialog and may wrap the layout in a HeadWidget. showProgress and hideProgress drive
 * that dialog until onDestroy dismisses it and drops the reference. The toast, error and progress
 * overloads that take resource ids resolve the string and forward to the String overloads, so
 * overriding those covers both. Subclasses customise it through the open hooks for full screen,
 * status bar colour, head view and loading view.
 */
package com.zalnerex.launcher.common.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.xh.xhcore.common.base.XhBaseActivity
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.config.DensityAdaptationMode
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.HeadWidget
import com.zalnerex.launcher.common.widget.loading.LoadingDialog
import com.zalnerex.launcher.common.widget.loading.LoadingView
import com.zalnerex.launcher.data.util.ActivityUtil

@Deprecated(message = "")
abstract class BaseActivity<V, P : XhBasePresenter<V>> : XhBaseActivity<V, P>(), BaseView {

    protected open fun isFullScreen(): Boolean {
        return false
    }

    protected open fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.dark_blue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 21 and above, full-screen mode lays content out beneath a transparent status bar,
        // and otherwise the bar takes the colour from getStatusBarColor. API 19 and 20 only get a
        // translucent bar, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            if (isFullScreen()) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.statusBarColor = getStatusBarColor()
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 是否需要加载带头部的view
     */
    protected open fun isNeedHeadView(): Boolean {
        return true
    }

    override fun setXHContentView() {
        // The dialog is created here, so before this runs and after onDestroy, loadingWidget is
        // null and showProgress does nothing.
        loadingWidget = LoadingDialog(this, createLoadingView())
        if (isNeedHeadView()) {
            // mHeadWidget is assigned only on this branch, so reading it when isNeedHeadView
            // returns false throws UninitializedPropertyAccessException.
            mHeadWidget = HeadWidget(this, getLayoutResId())
            setContentView(mHeadWidget.getContentView())
        } else {
            super.setXHContentView()
        }
    }

    open fun createLoadingView(): LoadingView {
        val loadingView = LoadingView.createHorizontalLoading(this)
        loadingView.textColor = ContextCompat.getColor(loadingView.context, R.color.white)
        return loadingView
    }

    override fun onDestroy() {
        val loadingWidget = this.loadingWidget
        if (loadingWidget != null) {
            loadingWidget.dismiss()
        }
        // Cleared after dismissing, so later showProgress or hideProgress calls on this destroyed
        // activity become no-ops.
        this.loadingWidget = null
        super.onDestroy()
    }

    /**
     * 是否是launcher里面的activity
     */
    override fun isLauncherActivity(): Boolean {
        return true
    }

    var loadingWidget: LoadingDialog? = null
    lateinit var mHeadWidget: HeadWidget

    override fun hideProgress() {
        super.hideProgress()
        val loadingWidget = this.loadingWidget
        if (loadingWidget != null) loadingWidget.dismiss()
    }

    override fun showProgress(vararg args: String?) {
        val loadingWidget = this.loadingWidget
        if (loadingWidget == null) {
            return
        }
        // Only the first argument becomes the dialog text; with no arguments the text is left as
        // it was and the dialog is just shown.
        if (args.isNotEmpty()) {
            loadingWidget.setText(args[0])
        }
        loadingWidget.show()
    }

    override fun showProgress(messageResId: Int) {
        showProgress(getString(messageResId))
    }

    override fun showToast(messageResId: Int) {
        showToast(getString(messageResId))
    }

    override fun showToast(message: String?) {
        CustomToast.showToast(XHStringUtil.null2Length0(message))
    }

    override fun showError(messageResId: Int) {
        showError(getString(messageResId))
    }

    override fun showError(message: String?) {
        CustomToast.showErrorToast(XHStringUtil.null2Length0(message))
    }

    override fun startAct(cls: Class<*>, finishCurrentAct: Boolean) {
        ActivityUtil.startActivity(this, cls, finishCurrentAct)
    }

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun getContextCompat(): Context {
        return this
    }

    override fun getDimen(dimenResId: Int): Int {
        // Converts to whole pixels for the device density, rounding, and any non-zero size gives
        // at least one pixel.
        return resources.getDimensionPixelSize(dimenResId)
    }

    override fun getStringArray(arrayResId: Int): Array<String> {
        return getResources().getStringArray(arrayResId)
    }

    /**
     * 还原重置屏幕适配
     */
    fun resetDensityAdaptation() {
        // Only width-based adaptation is undone; in any other mode this call has no effect.
        if (XHAppConfigProxy.getInstance().getDensityConfigBuilder()
                .getDensityAdaptationMode() === DensityAdaptationMode.ADAPTATION_MODE_WIDTH
        ) {
            DensityUtil.setDefault(this)
        }
    }

}
