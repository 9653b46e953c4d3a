/*
 * Refreshes the session token only when a user is logged in and the account says a refresh is due,
 * or when forced. It bumps and saves the refresh counter, requests a new token and posts a
 * TokenRefreshEvent when an account comes back.
 */
package com.zalnerex.launcher.user

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.event.TokenRefreshEvent
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import org.greenrobot.eventbus.EventBus

object RefreshTokenUtil {

    fun checkTokenRefresh(isForce: Boolean = false) {
        MyLog.d("[Lc]::Debug", "检查token是否需要刷新")
        if(!SessionData.isLogin()) {
            return
        }
        val account = SessionData.reloadAccountInfo()
        // isForce skips only the due check; a logged-out session still returns at the check above.
        if(!isForce && !account.needRefreshToken()) {
            return
        }
        // The count is saved before the request, so each attempt is recorded even if the request
        // never delivers an account.
        account.tokenRefreshCount ++
        val model = ModelFactory.getAccountModel()
        model.saveLatelyAccount(account)
        MyLog.d("[Lc]::Debug", "请求刷新token")
        model.refreshToken(account.refreshToken)
                .subscribe(object : MyObserver<Account>() {
                    override fun onNext(result: Account) {
                        EventBus.getDefault().post(TokenRefreshEvent())
                    }
                })
    }
}
