/*
 * Holds the account for password recovery and, once it is entered, publishes a route to a reset
 * screen chosen by launcher type.
 */
package com.zalnerex.launcher.user.password

import android.app.Application
import android.os.Bundle
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.router.ZRouter

class ForgotPasswordViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * True only when no account came with the starting intent, meaning the account still has to be
     * entered.
     */
    var accountEnable = false

    var account = ""

    fun initAccount(account: String?) {
        accountEnable = account.isNullOrEmpty()
        this.account = account ?: ""
    }

    fun inputAccountFinish(account: String) {
        this.account = account
        // Student launchers go to the question-based reset, and all others go to the phone-based
        // one. Both routes carry the account, and the route is set before finish fires.
        if (SessionData.isStudentLauncher()) {
            postcard.set(ZRouter.build("/user/password/modifyByQuestion").apply {
                setExtras(Bundle().apply {
                    putString("account", account)
                })
            })
            finish.action()
        } else {
            postcard.set(ZRouter.build("/user/password/modifyByPhone").apply {
                setExtras(Bundle().apply {
                    putString("account", account)
                })
            })
            finish.action()
        }
    }
}
