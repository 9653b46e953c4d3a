/*
 * Implements AccountModel by handing each call to one AccountRepository that this instance creates
 * for itself, so stored account data, login mode, activation codes and login requests all sit
 * behind that repository. Two methods add work of their own. Saving the latest account also writes
 * it to SessionData. The after-login check narrows the repository flow to non-null items.
 * Everything else returns the repository's value, Observable or Flow unchanged.
 */
package com.zalnerex.launcher.user.data.model

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.PwdChangeSwitch
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.AccountModel
import com.zalnerex.launcher.data.CheckDataEntity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.entity.LoginResult
import com.zalnerex.launcher.user.data.AccountRepository
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class AccountModelImpl : AccountModel {
    /**
     * Built eagerly with the model, and every member below reads or writes through this one
     * instance.
     */
    private val accountRepository: AccountRepository = AccountRepository()

    override fun getLatelyAccountName(loginType: Int): String? {
        return accountRepository.getLatelyAccountName(loginType)
    }

    override fun getLatelyPassword(loginType: Int): String? {
        return accountRepository.getLatelyPassword(loginType)
    }

    /**
     * The repository write comes first and the session cache second, so if the repository call
     * throws, the session cache keeps its old account.
     */
    override fun saveLatelyAccount(account: Account) {
        accountRepository.saveLatelyAccount(account)
        // 同步更新会话中的账号缓存
        SessionData.setAccountCache(account)
    }

    /**
     * Computed on each get rather than stored, so it reflects whatever the repository returns at
     * that moment.
     */
    override val latelyAccount: Account?
        get() = accountRepository.getLatelyAccount()

    /**
     * Read fresh on each access; switchLoginMode below passes its value to the same repository.
     */
    override val loginMode: Int
        get() = accountRepository.getLoginMode()

    override fun switchLoginMode(loginMode: Int) {
        accountRepository.switchLoginMode(loginMode)
    }

    override fun userLogin(loginRequest: LoginRequest): Observable<Account> {
        return accountRepository.userLogin(loginRequest)
    }

    override fun userLogout(keepAccount: Boolean, keepPassword: Boolean, toLoginView: Boolean): Observable<LResponse> {
        return accountRepository.userLogout(keepAccount, keepPassword, toLoginView)
    }

    override fun refreshToken(refreshToken: String): Observable<Account> {
        return accountRepository.refreshToken(refreshToken)
    }

    /**
     * filterNotNull makes the result a non-null Flow<CheckDataEntity>, as the interface needs;
     * configVersion is passed through untouched.
     */
    override fun requestAfterLogin(configVersion: Long): Flow<CheckDataEntity> {
        // A body that parses to nothing gives no item.
        return accountRepository.requestAfterLogin(configVersion).filterNotNull()
    }

    override fun increaseTipReplenishCount(): Int {
        return accountRepository.increaseTipReplenishCount()
    }

    /**
     * Read from the repository on every access; updateActivationCode writes through the same
     * repository.
     */
    override val encryptActivationCode: String
        get() = accountRepository.getEncryptActivationCode()
    override fun updateActivationCode(code: String) {
        accountRepository.updateActivationCode(code)
    }

    override fun checkActivationCodeStatus(code: String): Observable<Boolean> {
        return accountRepository.checkActivationCodeStatus(code)
    }

    override fun activeDevice(code: String): Observable<Boolean> {
        return accountRepository.activeDevice(code)
    }

    override val passwordTipSwitch: PwdChangeSwitch
        get() = accountRepository.getPasswordTipSwitch()

    override fun unBindAccountInfo(password: String, bindType: Int): Observable<Boolean> {
        return accountRepository.unBindAccountInfo(password, bindType)
    }

    override fun getPhoneBindCode(password: String): Observable<String> {
        return accountRepository.getPhoneBindCode(password)
    }

    @Throws(ResponseException::class)
    override fun unifiedDealLoginResult(loginResult: LoginResult): Account {
        return accountRepository.unifiedDealLoginResult(loginResult)
    }

}
