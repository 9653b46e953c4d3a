package com.zalnerex.launcher.common.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.loading.LoadingDialog
import com.zalnerex.launcher.component.receiver.SystemReceiver
import com.zalnerex.launcher.data.util.ext.ProgressView
import org.greenrobot.eventbus.EventBus

/**
 * Base of the program's screens: window style (full screen, status bar colour), EventBus and
 * home-key registration, the loading dialog of its view models' progress; init() builds the
 * screen.
 */
abstract class AbsActivity : AbsPermissionActivity(), ProgressView {

    private var loadingDialog: LoadingDialog? = null

    private val homeKeyReceiver = object : SystemReceiver() {
        override fun onHomeKeyDown() {
            this@AbsActivity.onHomeKeyDown()
        }
    }

    protected abstract fun init(savedInstanceState: Bundle?)

    /** Colour resource of the status bar; 0 keeps the theme's. */
    open fun statusBarColor(): Int = 0

    open fun isFullScreen(): Boolean = false

    protected open fun isLayoutFullScreen(): Boolean = false

    /** Scales this screen's density to the design width, as the core library's density adaptation does. */
    fun initDensityAdaptation() {
        com.xh.xhcore.common.util.DensityUtil.applyAdaptationDensity(this)
    }

    open fun useEventBus(): Boolean = false

    open fun onHomeKeyDown() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (isLayoutFullScreen()) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } else if (statusBarColor() != 0) {
            window.statusBarColor = ContextCompat.getColor(this, statusBarColor())
        }
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        homeKeyReceiver.register(this)
        init(savedInstanceState)
    }

    override fun showProgress(message: String?) {
        if (message == null) {
            loadingDialog?.dismiss()
            return
        }
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setText(message)
        dialog.show()
    }

    /** Shows the loading dialog with [message]; null hides it. */
    fun progress(message: String?) = showProgress(message)

    /** Shows (true) or hides (false) the loading dialog. */
    fun progress(show: Boolean) = showProgress(if (show) "加载中..." else null)

    fun getDimen(resId: Int): Int = resources.getDimensionPixelSize(resId)

    /** Shows a short message. */
    fun showToast(message: String?) {
        CustomToast.showToast(message)
    }

    override fun onDestroy() {
        homeKeyReceiver.unregisterReceiver(this)
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
