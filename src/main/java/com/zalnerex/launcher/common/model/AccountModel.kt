/*
 * Declares the account contract. It holds stored login state (login mode, activation code, most
 * recent account) and network calls that return RxJava Observables or a coroutine Flow. Both login
 * and token refresh yield an Account. unifiedDealLoginResult turns a raw LoginResult into an
 * Account or throws ResponseException.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.PwdChangeSwitch
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.data.CheckDataEntity
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.entity.LoginResult
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface AccountModel {

    val passwordTipSwitch: PwdChangeSwitch

    val loginMode: Int

    val encryptActivationCode: String

    val latelyAccount: Account?

    fun updateActivationCode(code: String)

    fun getLatelyAccountName(loginType: Int): String?

    fun getLatelyPassword(loginType: Int): String?

    fun saveLatelyAccount(account: Account)

    fun switchLoginMode(loginMode: Int)

    fun checkActivationCodeStatus(code: String): Observable<Boolean>

    fun requestAfterLogin(configVersion: Long): Flow<CheckDataEntity>

    fun getPhoneBindCode(password: String): Observable<String>

    @Throws(ResponseException::class)
    fun unifiedDealLoginResult(loginResult: LoginResult): Account

    fun unBindAccountInfo(password: String, bindType: Int): Observable<Boolean>

    /**
     * 激活设备
     */
    fun activeDevice(code: String): Observable<Boolean>

    fun userLogin(loginRequest: LoginRequest): Observable<Account>

    // 刷新登录态
    fun refreshToken(refreshToken: String): Observable<Account>
    /**
     * All three flags default to true, so a bare userLogout() call keeps the account, keeps the
     * password and goes to the login view.
     */
    fun userLogout(
        keepAccount: Boolean = true,
        keepPassword: Boolean = true,
        toLoginView: Boolean = true
    ): Observable<LResponse>

    fun increaseTipReplenishCount(): Int
}
