/*
 * Asks the server whether the student has graduated and, if so, requests a factory reset from the
 * device policy proxy, opening the developer page when the reset is refused. The result is handled
 * off the main thread, then progress is hidden and finish fired on the main thread whether the
 * check succeeds or fails.
 */
package com.zalnerex.launcher.user.vm

import android.app.Application
import android.os.Bundle

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.user.data.UserRepository

import io.reactivex.android.schedulers.AndroidSchedulers

class GraduateViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val userRepository = UserRepository()

    fun verifyStudentGraduated() {
        showProgress("正在验证设备")
        userRepository.reqStudentGraduatedInfo()
            .observeOn(ThreadPlugins.multiScheduler())
            .map {
                if (it.isStudentGraduated) {
                    // map yields this Boolean or the result of set, hence the observer typed Any.
                    executeResetFactory(it.devToken ?: "")
                } else {
                    showMessage.set("毕业状态发生变化，请重新登录。")
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so finish fires even after a
                // reset has started.
                hideProgress()
                finish.action()
            }
            .subscribe(object : MyObserver<Any>(compositeDisposable) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set("毕业状态验证错误：${e.message}")
                }
            })
    }

    private fun executeResetFactory(token: String): Boolean {
        val resetFactory = PolicyManager.getDevicePolicyProxy().resetFactory(token)
        if (resetFactory) {
            showProgress("正在恢复出厂设置")
        } else {
            // toDeveloper fires finish itself, and doFinally fires it again afterwards.
            toDeveloper()
        }
        return resetFactory
    }

    private fun toDeveloper(token: String? = null) {
        postcard.set(Postcard("/app/developer").apply {
            // The token is added only when non-null; executeResetFactory passes none, so the
            // bundle stays empty.
            extras = Bundle().apply { if (token != null)  putString("token", token) }
        })
        finish.action()
    }

}
