/*
 * Base fragment that keeps its host as an AppCompatActivity from onAttach on and reports failed
 * requests through the same tip dialog flow as the activity base.
 */
package com.xh.module.taskrewardstu.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.xh.module.taskrewardstu.TaskRewardStuManager
import com.xh.response.libcommon.base.LibBaseFragment
import com.xh.response.libcommon.dialog.TipDialog

abstract class BaseFragment<ViewModel : BaseViewModel> : LibBaseFragment<ViewModel>() {
    protected lateinit var appCompatActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity; requestFailed reads
        // this field, so it must only run after attach.
        appCompatActivity = context as AppCompatActivity
    }

    override fun getBundleData() {
    }

    override fun requestFailed(vararg content: String?) {
        appCompatActivity?.runOnUiThread {
            TipDialog.show(appCompatActivity, content, TaskRewardStuManager.get().errorToast) {
                if (!it.isNullOrBlank()) {
                    showToast(it)
                }
            }
        }
    }
}
