/*
 * Base activity for the module. It sets the context field before the parent's onCreate runs, then
 * calls the initData hook, and shows failed requests as a tip dialog on the UI thread.
 */
package com.xh.module.taskrewardstu.base

import android.content.Context
import android.os.Bundle
import com.xh.module.taskrewardstu.TaskRewardStuManager
import com.xh.response.libcommon.base.LibBaseActivity
import com.xh.response.libcommon.dialog.TipDialog
import com.xh.response.libcommon.utils.SoftInputUtil

/**
 * Activity抽象类
 */
abstract class BaseActivity<ViewModel : BaseViewModel> : LibBaseActivity<ViewModel>() {
    lateinit var context: Context
        protected set

    override val isARouterInject: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that code the parent runs during creation can already
        // read context.
        context = this
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun initView() {
    }

    protected open fun initData() {
    }

    override fun requestFailed(vararg content: String) {
        // Posts to the UI thread so callers on any thread can report a failure; the dialog's
        // callback shows a toast only when the text it returns is non-blank.
        runOnUiThread {
            TipDialog.show(this, content, TaskRewardStuManager.get().errorToast) {
                if (!it.isNullOrBlank()) {
                    showToast(it)
                }
            }
        }
    }

    open fun workAfterFilePermission() {}

    override fun onDestroy() {
        super.onDestroy()
        SoftInputUtil.hideKeyBoard(this)
    }

    protected open fun enableBackPressed(): Boolean = true
}
