package com.xh.response.libcommon.base

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.xh.response.libcommon.R
import com.xh.response.libcommon.base.core.MVVMCommonHelper
import com.xh.response.libcommon.base.empty.EmptyPresenter
import com.xh.response.libcommon.base.empty.EmptyView
import com.xh.response.libcommon.extension.getVmClazz
import com.xh.response.libcommon.helper.ToastHelper
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.response.libcommon.widget.CustomProgressDialog
import com.xh.xhcore.common.base.XhBaseActivity

/**
 * Base of the MVVM screens: makes the view model named by the class's type argument, takes the
 * ARouter extras when asked, sets the status bar, and shows what the view model asks for.
 */
abstract class LibBaseActivity<VM : LibBaseViewModel> : XhBaseActivity<EmptyView, EmptyPresenter>(), EmptyView {

    lateinit var mViewModel: VM

    private var customProgressDialog: CustomProgressDialog? = null

    /** Whether ARouter fills the @Autowired fields from the extras. */
    open val isARouterInject: Boolean
        get() = false

    override fun initPresenter(): EmptyPresenter = EmptyPresenter()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProviders.of(this).get(getVmClazz<Class<VM>>(this))
        if (isARouterInject) {
            ARouter.getInstance().inject(this)
        }
        super.onCreate(savedInstanceState)
        initStatusBar()
        if (useEventBus()) {
            EventBusUtil.register(this)
        }
        registerLiveData()
    }

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColorInt(statusBarColor())
            .statusBarDarkFont(isDark())
            .fitsSystemWindows(true)
            .init()
    }

    open fun statusBarColor(): Int = Color.WHITE

    open fun isDark(): Boolean = true

    open fun registerLiveData() {
        MVVMCommonHelper.handleBaseView(this, mViewModel, this)
    }

    open fun useEventBus(): Boolean = false

    override fun showProgress(vararg args: String?) {
        runOnUiThread {
            if (customProgressDialog?.isShowing == true) customProgressDialog?.dismiss()
            if (customProgressDialog == null) {
                customProgressDialog = CustomProgressDialog(
                    this, args.firstOrNull() ?: "", R.style.libcommon_Dialog_Fullscreen, R.drawable.loading_48
                )
            }
            customProgressDialog?.show()
        }
    }

    override fun hideProgress() {
        runOnUiThread {
            try {
                customProgressDialog?.dismiss()
            } catch (t: IllegalArgumentException) {
                t.printStackTrace()
            }
        }
    }

    override fun showToast(content: String?) {
        ToastHelper.showToast(content)
    }

    override fun onDestroy() {
        if (customProgressDialog?.isShowing == true) customProgressDialog?.dismiss()
        customProgressDialog = null
        super.onDestroy()
        if (useEventBus()) {
            EventBusUtil.unregister(this)
        }
    }
}
