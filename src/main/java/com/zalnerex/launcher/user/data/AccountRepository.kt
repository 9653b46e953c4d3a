/*
 * Coordinates account sign-in, sign-out, token refresh, post-login data fetching, device
 * activation, account locking and binding by combining a local and a remote account data source.
 * Remote calls yield Observables or Flows of LResponse, and most map steps throw ResponseException
 * on an unsuccessful response, so callers see failures as errors. Successful password and WeChat
 * logins all go through unifiedDealLoginResult, which parses the Account, stores name, password
 * and account locally, writes the returned secret and resets polling state. The companion
 * pwdChangeSwitch is shared by every instance: login results overwrite it and getPasswordTipSwitch
 * reads it.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.base.deviceId_2
import android.content.Intent
import android.os.Build
import com.xh.xhcore.common.http.BaseMicroServer
import com.xh.xhcore.common.util.XhSecretKeyUtils
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.PwdChangeSwitch
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.event.LogoutEvent
import com.zalnerex.launcher.common.event.PrepareLogoutEvent
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.poll.PollInterfaceManager
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.widget.verify.ActivationCodeUtil
import com.zalnerex.launcher.data.CheckDataEntity
import com.zalnerex.launcher.data.CountDownConfig
import com.zalnerex.launcher.data.cache.CacheManager
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.AccountBindRequest
import com.zalnerex.launcher.data.entity.ActivationCodeReq
import com.zalnerex.launcher.data.entity.ChangePasswordCode
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.entity.LoginResult
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.entity.WeChatBindRequest
import com.zalnerex.launcher.data.entity.WeChatLoginException
import com.zalnerex.launcher.data.util.EncryptUtils
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.SettingsHelper
import com.zalnerex.launcher.data.util.ZOptional
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.UserInfo
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.utils.UserConfiguration
import com.zalnerex.service.control.core.SceneInfoControler
import com.zalnerex.system.mdm.ZTYLoginStatus
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCommand
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * 账号数据仓库
 *
 * @see UserRepository
 */
class AccountRepository {
    /**
     * Local store for the latest account name, password, account, login mode and tip counters;
     * each repository instance builds its own data source objects.
     */
    private val localDataSource: AccountDataSource.Local = AccountLocalDataSource()
    /**
     * Used for every network request here; its calls return Observables, Flows, or, in
     * reqPasswordTipSwitch, a plain LResponse.
     */
    private val remoteDataSource: AccountDataSource.Remote = AccountRemoteDataSource()

    /*------------------------ Local ------------------------*/
    /**
     * 保存输入框最新的用户账号和密码
     *
     * @param loginType
     * @param accountName
     */
    fun saveLatelyAccountName(loginType: Int, accountName: String?) {
        // Keyed by loginType, so each login type keeps its own last-entered name; logout and the
        // tip counters only touch type 1.
        localDataSource.saveLatelyAccountName(loginType, accountName)
    }

    /**
     * 获取输入框最新的用户账号
     *
     * @param loginType
     */
    fun getLatelyAccountName(loginType: Int): String? {
        return localDataSource.getLatelyAccountName(loginType)
    }

    /**
     * 保存输入框最新的用户密码
     *
     * @param loginType
     * @param password
     */
    fun saveLatelyPassword(loginType: Int, password: String?) {
        // Stored per loginType like the name; onLogoutCompleteClear blanks the type 1 entry by
        // saving an empty string.
        localDataSource.saveLatelyPassword(loginType, password)
    }

    /**
     * 获取输入框最新的用户密码
     *
     * @param loginType
     */
    fun getLatelyPassword(loginType: Int): String? {
        return localDataSource.getLatelyPassword(loginType)
    }

    /**
     * 保存最新的用户信息, 只保存最后一次登录的信息
     *
     * @param account
     */
    fun saveLatelyAccount(account: Account) {
        // The account is written as JSON, while getLatelyAccount hands back an Account, so the
        // local source handles the reverse step on read.
        localDataSource.saveLatelyAccount(JsonUtil.objToJson(account))
    }

    fun getLatelyAccount(): Account? {
        return localDataSource.getLatelyAccount()
    }

    fun getLoginMode(): Int {
        return localDataSource.getLoginMode()
    }

    fun switchLoginMode(loginMode: Int) {
        localDataSource.switchLoginMode(loginMode)
    }

    /*------------------------ Remote ------------------------*/
    /**
     * 用户登录
     *
     * @param loginRequest
     */
    fun userLogin(loginRequest: LoginRequest): Observable<Account> {
        // The mapping runs on the IO scheduler because dealLoginResult writes preferences, files
        // and caches; a failed response has already been thrown inside login and never reaches
        // this map.
        return login(loginRequest)
            .observeOn(ThreadPlugins.ioScheduler())
            .map { dealLoginResult(loginRequest, it) }
    }

    /**
     * 微信登录及绑定
     *
     * @param sceneId  [authCode or sceneId]
     */
    fun weChatLogin(sceneId: String): Observable<ZOptional<Account>> {
        // The sceneId is sent as the login credential together with the device id; the request's
        // loginType is whatever LoginRequest.weChatLogin assigns.
        val loginRequest = LoginRequest.weChatLogin(sceneId, XhApplication.getInstance().deviceId_2)
        return login(loginRequest)
            .observeOn(ThreadPlugins.ioScheduler())
            .map {
                // Both conditions must hold to skip processing: a 202 with any other login type,
                // or another code with type 6, still goes through dealLoginResult.
                if (loginRequest.loginType == 6
                    && it.code == 202
                ) {
                    // 微信登录返回 202 时不处理登录结果，返回空
                    ZOptional.empty()
                } else {
                    // ZOptional wraps the account because an RxJava stream cannot emit null; an
                    // empty value marks the 202 case for the subscriber.
                    ZOptional.of(dealLoginResult(loginRequest, it))
                }
            }
    }

    /**
     * 小程序二维码登录
     *
     * @param authCode
     */
    fun weChatQrLogin(authCode: String): Observable<ZOptional<Account>> {
        // Builds the same request shape as weChatLogin, with the authCode in the sceneId position,
        // so the 202 handling below behaves the same way.
        val loginRequest = LoginRequest.weChatLogin(authCode, XhApplication.getInstance().deviceId_2)
        return login(loginRequest)
            .observeOn(ThreadPlugins.ioScheduler())
            .map {
                if (loginRequest.loginType == 6
                    && it.code == 202
                ) {
                    // 微信登录返回 202 时不处理登录结果，返回空
                    ZOptional.empty()
                } else {
                    ZOptional.of(dealLoginResult(loginRequest, it))
                }
            }
    }

    /**
     * 统一处理 Account
     *
     * @param loginRequest
     * @param response
     */
    private fun dealLoginResult(loginRequest: LoginRequest, response: LResponse): Account {
        // Passes the request's own name, password and type, which the shared handler then stores
        // as the latest entries for that type.
        return unifiedDealLoginResult(loginRequest.accountName, loginRequest.password, loginRequest.loginType, response)
    }

    /**
     * 用户登录
     *
     * @param loginRequest
     * @return LResponse
     * @throws ResponseException
     */
    private fun login(loginRequest: LoginRequest): Observable<LResponse> {
        // 登录请求带上加密后的激活码
        loginRequest.activationCode = getEncryptActivationCode()
        // The success check sits here, before any caller-specific mapping, so every login path
        // built on login shares this failure handling.
        return remoteDataSource.userLogin(loginRequest).map {
            if (!it.isSuccessful) {
                // Records the failure body for analytics before the base URL is switched and the
                // error is thrown.
                BuryDetail.loginOnlineFailReason(it.responseBody)
                // 根据响应码切换 http 请求的 baseUrl
                UrlCache.nextHttpUrl(it.code)
                // Throwing inside map turns the response into an onError signal, so the caller's
                // dealLoginResult step is skipped.
                throw ResponseException(it)
            }
            it
        }
    }

    /**
     * 用户登出
     *
     * @param keepAccount 默认保留, 因为大多登出后的行为都需要保留登录账号
     * @param keepPassword 默认保留
     * @param toLoginView 默认 true, 跳转到登录界面; false 不跳转登录界面
     */
    fun userLogout(
        keepAccount: Boolean = true,
        keepPassword: Boolean = true,
        toLoginView: Boolean = true
    ): Observable<LResponse> {
        // The trace section opened at call time is closed in doFinally, so it ends on completion,
        // error or disposal of the stream.
        TraceHelper.beginSection("userLogout")
        // The user id is read from SessionData when userLogout is called, not when the returned
        // stream is subscribed.
        return remoteDataSource.userLogout(SessionData.getUserId())
            .map {
                // The error code is taken from restfulError first and falls back to the response
                // code when restfulError is null.
                if (it.isError) {
                    // 频繁注销时抛出错误；其他错误继续走登出处理
                    val code = it.restfulError?.code ?: it.code
                    if (code == 400020003) {
                        MyLog.e(TAG, "频繁注销，" + it.printError())
                        // Only this code aborts the stream; since cleanup hangs on doOnComplete,
                        // this error leaves local session data in place, while every other error
                        // passes through and cleanup still runs.
                        throw ResponseException(it)
                    }
                }
                // The response is emitted even when it is an error, which is what lets
                // doOnComplete fire for those cases.
                it
            }
            .observeOn(ThreadPlugins.ioScheduler())
            .doOnSubscribe {
                // 发送 PrepareLogoutEvent
                EventBus.getDefault().post(PrepareLogoutEvent())
            }
            .doOnComplete { onLogoutCompleteClear(keepAccount, keepPassword, toLoginView) }
            .doFinally { TraceHelper.endSection("userLogout") }
    }

    /**
     * 登出完成后的清除逻辑, 例如退出助手/管控/消息
     *
     * @param keepAccount 默认保留, 因为大多登出后的行为都需要保留登录账号
     * @param keepPassword 默认保留
     * @param toLoginView 默认 true, 跳转到登录界面; false 不跳转登录界面
     */
    private fun onLogoutCompleteClear(keepAccount: Boolean, keepPassword: Boolean, toLoginView: Boolean) {
        // 删除秘钥缓存
        XhSecretKeyUtils.deleteSecretFile()
        // 退出助手
        ModelFactory.getAssistModel().quitAssist()
        // 清除消息缓存
        ModelFactory.getMessageModel().clearShownMessage()
        // 退出管控
        ModelFactory.getControlModel().quitControl()

        /*
         * 退出清理学生端的应用
         */
        if (!DeviceSupportCompat.isLenovoSupportDevice() && !DeviceSupportCompat.isHraSupport() &&
            SessionData.isStudentLauncher && ClientConfig.is2B()
        ) {
            // Runs only on student launchers in 2B configuration and only on devices that match
            // neither of the two vendor-support checks.
            ModelFactory.getMdmModel().wipeRecentTasks()
        }

        // Clearing touches only the type 1 name; names stored for other login types stay.
        if (!keepAccount) {
            // 清除登录缓存
            saveLatelyAccountName(1, "")
        }
        // 不保留密码或未记住密码时清除密码
        if ((keepPassword && UserRepository().isRememberPassword().not()) || keepPassword.not()) {
            // Reached when keepPassword is false, or when it is true but remember-password is off;
            // for example keepPassword=true with remember on skips this block, keepPassword=true
            // with remember off still blanks the password.
            saveLatelyPassword(1, "")
            // Resetting the flag keeps it in line with the password just blanked; a new
            // UserRepository is created for each of these calls.
            UserRepository().updateRememberPasswordStatus(false)
        }

        // 发送通知
        EventBus.getDefault().post(LogoutEvent())
        // 清除微服务内存缓存
        BaseMicroServer.getInstance().clearMicroServerMemoryCache()
        // 取消所有任务
        TaskPlugins.clearAllTask()
        ProviderUtil.exit()
        DownloadManager.stopAllAndClose()


        if (toLoginView) {
            // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when the login screen starts, and
            // navigation is started from the application context.
            ZRouter.build("/user/login")
                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK }
                .navigate(BaseApplication.getInstance())
        }
        // Runs whether or not the login view is opened, so the reported login status is false
        // after every completed logout.
        ZTYLoginStatus.updateZTYLoginStatus(false)
    }

    /**
     * 刷新 token 认证状态
     *
     * @param refreshToken
     */
    fun refreshToken(refreshToken: String): Observable<Account> {
        // Unlike the login paths, this updates the in-memory session account in place and stores
        // no name or password.
        return remoteDataSource.refreshToken(refreshToken)
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                val account = JsonUtil.parseJson(it.responseBody, Account::class.java)
                // A body that parses to null is tagged ERROR_PARSER_JSON before being thrown, so
                // callers can tell it apart from an HTTP failure.
                if (account == null) {
                    it.setError(ErrorCode.ERROR_PARSER_JSON)
                    throw ResponseException(it)
                }
                if (account.isStudentGraduated) {
                    // A graduated student ends the refresh with a plain Exception rather than
                    // ResponseException, before any session state is changed.
                    throw Exception("学生已毕业")
                }
                // 内存账号
                val currentAccount = SessionData.reloadAccountInfo()
                // 学校是否改变
                val anotherSchool = currentAccount.schoolId != account.getSchoolId()
                // The school comparison is taken before refreshAccountInfo runs, so it reflects
                // the account as it was before this refresh.
                currentAccount.refreshAccountInfo(account)
                // token 两天内过期且 refreshToken 仍有效时, 重置刷新次数
                val expiresTime = (currentAccount.expiresIn - 172800000L)
                val refreshExpiresIn = currentAccount.refreshExpiresIn
                val currentTime = System.currentTimeMillis()
                if (expiresTime <= currentTime && currentTime < refreshExpiresIn) {
                    currentAccount.tokenRefreshCount = Account.MAX_TOKEN_REFRESH_COUNT
                }
                // The secret file is rewritten only when both uv and randomStr are present;
                // otherwise the existing file is left as it is.
                if (currentAccount.uv != null && currentAccount.randomStr != null) {
                    XhSecretKeyUtils.writeSecretToFile(currentAccount.uv, currentAccount.randomStr)
                }
                // The refreshed session account is also persisted, so getLatelyAccount returns the
                // new token data afterwards.
                saveLatelyAccount(currentAccount)


                LoginUtil.afterLogin(currentAccount)
                // 检查是否需要修改缓存中的url
                UrlCache.checkLauncherUrlChange()
                // 重置轮询错误信息, 标记 token 有效
                PollInterfaceManager.resetErrorInfos()
                PollInterfaceManager.setTokenValidStatus(true)
                // 同步系统时间
                currentAccount.timestampDTO?.let {
                    SettingsHelper.updateSystemTime(it.dateTime)
                }
                // Passes anotherSchool so the cache clear can depend on a school change; the login
                // path calls the no-argument form instead.
                CacheManager.clearUserCache(anotherSchool)

                // Labeled return from the map lambda; the emitted value is the object returned by
                // reloadAccountInfo, now refreshed.
                return@map currentAccount
            }
    }

    /**
     * 登录成功后请求数据
     *
     * @return 登录后拉取的数据
     */
    fun requestAfterLogin(configVersion: Long): Flow<CheckDataEntity?> {
        MyLog.i("[Lc]::Http", "登录成功后请求数据")
        val flow = flow {
            // Uses the first admin class, or 0 when the list is empty, as the class id for the
            // request.
            val classId = ClassRepository().adminClasses.firstOrNull()?.classId ?: 0L
            // The flow builder is cold, so this account snapshot is taken when the flow is
            // collected, not when requestAfterLogin is called.
            val dbAccount: UserInfo = UserInfo.obtain(SessionData.account)

            // The remote call runs on the request dispatcher set by the flowOn directly after this
            // builder.
            emit(remoteDataSource.requestAfterLogin(dbAccount, classId, configVersion))
        }.flowOn(ThreadPlugins.requestDispatcher)

        // The check time is recorded before the success check, so a failed request still updates
        // it.
        return flow.map { response ->
            LauncherSPUtil.setCheckUpdateTime()
            if (!response.isSuccessful) {
                throw ResponseException(response)
            }
            val entity = CheckDataEntity.parser(response.responseBody)
            // A null parse result skips every model update and is emitted as null rather than
            // raised as an error.
            entity?.let { data ->
                val appModel = ModelFactory.getAppModel()
                // A missing config, app list, module or shield section leaves the matching model
                // untouched, while countDowns is passed to CountDownConfig unconditionally.
                data.config?.let { appModel.parseAppConfig(it) }

                data.apps?.let {
                    appModel.parseAppList(it)
                    // The theme is read from the same apps object as the app list, under the key
                    // userUsingTheme.
                    ModelFactory.getThemeModel().parseUserUsingTheme(it.optString("userUsingTheme"))
                }
                data.appModules?.let { appModel.parseModulePermissions(it) }
                data.eyeShield?.let { ModelFactory.getControlModel().parseSysShieldData(data.eyeShield) }
                CountDownConfig.getInstance().saveCountDowns(data.countDowns)
            }
            // The next map handles license activation on its own and passes the entity through
            // unchanged.
            entity
        }.map { entity ->
            entity?.sdkLicenses?.find { it.type == 0 }?.let { license ->
                if (license.key.isNullOrEmpty()) { // 值为空时不激活
                    // Only the first license with type 0 is considered; the checks return early in
                    // this order: empty key, SDK below M, unsupported device, then a rooted
                    // device.
                    MyLog.i("[Lc]::Debug", "空license，不激活payLicense")
                    return@let
                }
                // 仅在 6.0 及以上设备激活
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    MyLog.i("[Lc]::Debug", "小于6.0, 不激活payLicense")
                    return@let
                }
                if (!DeviceSupportCompat.isSamSungSupportDevice()) {
                    MyLog.i("[Lc]::Debug", " 不是旧版本knox版本支持的三星设备, 不激活payLicense")
                    return@let
                }
                // 若为ROOT权限，则不激活
                if (ZCommand.isRoot()) {
                    MyLog.i("[Lc]::Debug", "root设备, 不激活payLicense")
                    return@let
                }
                // When the pay license is already active, only a license with status 0 is
                // activated through the system model; otherwise the decrypted key goes to
                // activatePayLicense.
                if (PolicyManager.getLicensePolicyProxy().isPayLicenseActived) { // 已经激活PayLicense
                    if (license.status == 0) {
                        ModelFactory.getSystemModel().activeLicense(license.id, null)
                    }
                } else { // PayLicense未激活
                    PolicyManager.getLicensePolicyProxy().activatePayLicense(EncryptUtils.decrypt(license.key))
                }
            }
            // Both maps run on the IO dispatcher from the final flowOn, while the request itself
            // stays on the request dispatcher.
            entity
        }.flowOn(ThreadPlugins.ioDispatcher)
    }

    /**
     * 获取账号所在设备
     */
    fun getAccountLockedDevice(): Observable<String> {
        // The device id comes from the deviceId field; a missing field or an unparsable body both
        // give an empty string instead of an error.
        return remoteDataSource.getAccountLockInfo()
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                return@map try {
                    JSONObject(it.responseBody).optString("deviceId", "")
                } catch (e: Exception) {
                    ""
                }
            }
    }

    /**
     * 锁定/解锁账号
     */
    fun changeAccountLockStatus(lock: Boolean): Observable<Boolean> {
        // Both branches share the same success check and emit true, so a failed lock or unlock
        // surfaces only as an error, never as false.
        val action = if (lock) {
            remoteDataSource.lockAccount()
        } else {
            remoteDataSource.unlockAccount()
        }
        return action.map {
            if (!it.isSuccessful) {
                throw ResponseException(it)
            }

            return@map true
        }
    }

    /**
     * 登录成功后修改提醒次数
     *
     * @return 已使用次数; -1: 当前账号为空
     */
    fun increaseTipReplenishCount(): Int {
        // Returns -1 without touching any counter when no type 1 name is stored; otherwise the
        // counter is kept per account name.
        val accountName: String = localDataSource.getLatelyAccountName(1)
            ?: return -1
        return localDataSource.increaseTipReplenishCount(accountName)
    }

    /**
     * 是否需要提醒学生补充信息
     *
     * @return true: 信息未完善且未达到提醒次数上限; false: 其他情况
     */
    fun tipReplenishTipLimit(): Boolean {
        val account = getLatelyAccount() ?: return false
        val accountName = localDataSource.getLatelyAccountName(1)
            ?: return false
        return if (!account.checkCompleted()) {
            // Tips continue while the stored count is below 3, so counts 0, 1 and 2 give true and
            // 3 or more give false; a completed profile gives false regardless of the count.
            localDataSource.getTipReplenishCount(accountName) < 3
        } else {
            false
        }
    }

    /**
     * 加密激活码
     */
    fun getEncryptActivationCode(): String {
        // Falls back to an empty string when encryption returns null; this value is attached to
        // login and WeChat bind requests.
        return EncryptUtils.encrypt(ActivationCodeUtil.getActivationCode()) ?: ""
    }

    fun updateActivationCode(code: String) {
        ActivationCodeUtil.updateActivationCode(code)
    }

    fun checkActivationCodeStatus(code: String): Observable<Boolean> {
        return remoteDataSource
                .checkActivationCodeStatus(ActivationCodeReq.Status(code, XhApplication.getInstance().deviceId_2))
                .map {
                    // An error response emits false instead of an error, and a successful body
                    // without the activated field also gives false.
                    if (it.isError) return@map false
                    JSONObject(it.responseBody).optBoolean("activated", false)
                }
    }

    fun activeDevice(code: String): Observable<Boolean> {
        return remoteDataSource
                .activeDevice(ActivationCodeReq.Verify(code, XhApplication.getInstance().deviceId_2))
                .map {
                    // Unlike most methods here, failure is reported as false rather than as a
                    // ResponseException.
                    if (it.isError) return@map false
                    true
                }
    }

    /**
     * The remote call returns LResponse directly, so this method waits for the response on the
     * calling thread.
     */
    fun getPasswordTipSwitch(): PwdChangeSwitch {
        // A switch marked as ignored is returned as it is without contacting the server.
        if (pwdChangeSwitch.ignore()) {
            return pwdChangeSwitch
        }
        // When this is not the first prompt, a fresh default switch is returned and the shared one
        // is left unchanged.
        if (!SessionData.firstTipModifyPassword()) {
            return PwdChangeSwitch()
        }
        val lResponse = remoteDataSource.reqPasswordTipSwitch()
        if (lResponse.isSuccessful) {
            // Only forcePwdChangeSwitch is updated on the shared instance, so later calls see the
            // server value; on failure the value set at login stays.
            pwdChangeSwitch.forcePwdChangeSwitch = JSONObject(lResponse.responseBody).optInt("forcePwdChangeSwitch")
        }
        return pwdChangeSwitch
    }

    fun unBindAccountInfo(password: String, bindType: Int): Observable<Boolean> {
        return remoteDataSource.unBindAccountInfo(password, bindType)
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                // Always true here, because an unsuccessful response has already thrown above.
                it.isSuccessful
            }
    }

    /**
     * 获取手机绑定验证码
     */
    fun getPhoneBindCode(password: String): Observable<String> {
        return remoteDataSource.getPhoneBindCode(password)
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                // A null parse is tagged ERROR_DEAL_DATA, unlike refreshToken and login, which use
                // ERROR_PARSER_JSON.
                val code: ChangePasswordCode? =
                    JsonUtil.parseJson(it.responseBody, ChangePasswordCode::class.java)
                if (code == null) {
                    it.setError(ErrorCode.ERROR_DEAL_DATA)
                    throw ResponseException(it)
                }
                code.code
            }
    }

    /**
     * 绑定账号信息
     */
    fun bindAccountInfo(weChatBind: AccountBindRequest): Observable<Account> {
        return remoteDataSource.bindAccount(weChatBind)
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                val account = JsonUtil.parseJson(it.responseBody, Account::class.java)
                if (account == null) {
                    throw ResponseException(it)
                }
                // The stored account is updated only for bindType 1 and only if one exists; the
                // value emitted is the parsed response account, not the stored one.
                getLatelyAccount()?.let { latelyAccount ->
                    if (weChatBind.bindType == 1) {
                        latelyAccount.weChatVerified = true
                        latelyAccount.weChatHeadImgUrl = account.weChatHeadImgUrl
                        latelyAccount.weChatNickname = account.weChatNickname
                        saveLatelyAccount(latelyAccount)
                    }
                }
                account
            }
    }

    /*------------------------ Other ------------------------*/
    /**
     * 微信绑定后登录
     */
    fun reqWeChatAppBindLogin(weChatBindRequest: WeChatBindRequest): Observable<Account> {
        // Attaches the encrypted activation code, as login does, before the bind request is sent.
        weChatBindRequest.activationCode = getEncryptActivationCode()
        // 绑定账号需要处理登录并缓存；
        return remoteDataSource.reqWeChatAppBindLogin(weChatBindRequest).map {
            if (!it.isSuccessful) {
                throw ResponseException(it)
            }
            // Unlike login, a failed response here records no failure reason and does not switch
            // the base URL.
            dealWeChatBindLoginResult(weChatBindRequest, it)
        }
    }

    /**
     * 统一处理 Account
     *
     * @param weChatBindRequest 微信绑定登录请求
     * @param response
     */
    private fun dealWeChatBindLoginResult(weChatBindRequest: WeChatBindRequest, response: LResponse): Account {
        // A null account or password becomes an empty string, so the stored latest entries for
        // this login type are overwritten with blanks.
        return unifiedDealLoginResult(
            weChatBindRequest.account ?: "",
            weChatBindRequest.password ?: "",
            weChatBindRequest.loginType,
            response
        )
    }

    /**
     * 统一处理 Account
     *
     * @param accountName
     * @param password
     * @param loginType
     * @param response
     */
    private fun unifiedDealLoginResult(
        accountName: String,
        password: String,
        loginType: Int,
        response: LResponse
    ): Account {
        return unifiedDealLoginResult(LoginResult(accountName, password, loginType, response))
    }

    /**
     * 登录成功后后的账号处理统一逻辑
     */
    fun unifiedDealLoginResult(loginResult: LoginResult): Account {
        TraceHelper.beginSection("unifiedDealLoginResult")
        // The user cache is cleared before parsing, so it is emptied even when the response turns
        // out to be unparsable.
        CacheManager.clearUserCache()

        val response = loginResult.response
        val responseBody = response.responseBody
        val account = JsonUtil.parseJson(responseBody, Account::class.java)
        if (account == null) {
            BuryDetail.loginOnlineFailReason(responseBody)
            response.setError(ErrorCode.ERROR_PARSER_JSON)
            throw ResponseException(response)
        }
        // A response that asks to continue binding aborts with WeChatLoginException before
        // anything is stored.
        if (account.isContinueToBind) {
            throw WeChatLoginException(response)
        }
        if (account.uv != null && account.randomStr != null) {
            MyLog.e(TAG, "登录返回了密钥")
            // 保存登录返回的密钥
            XhSecretKeyUtils.writeSecretToFile(account.uv, account.randomStr)
        }
        // Overwrites the shared switch seen by all instances, which getPasswordTipSwitch then
        // returns.
        pwdChangeSwitch = PwdChangeSwitch(account.forcePwdChangeSwitch)

        val loginType = loginResult.loginType
        val accountName = loginResult.accountName
        val password = loginResult.password

        // Name, password and account are stored only after the parse and bind checks have passed.
        saveLatelyAccountName(loginType, accountName)
        saveLatelyPassword(loginType, password)
        saveLatelyAccount(account)

        LoginUtil.afterLogin(account)
        // 检查是否需要修改缓存中的url
        UrlCache.checkLauncherUrlChange()
        // 重置轮询错误信息, 标记 token 有效
        PollInterfaceManager.resetErrorInfos()
        PollInterfaceManager.setTokenValidStatus(true)

        // 标记验证码登录状态
        UserConfiguration.markCodeLogin(account.isCodeLoginEnabled)
        // markCodeLogin records the server flag, while markUsed runs on every successful login.
        UserConfiguration.markUsed()

        // 同步系统时间
        account.timestampDTO?.let {
            SettingsHelper.updateSystemTime(it.dateTime)
        }
        // 刷新场景信息缓存
        SceneInfoControler.refreshSceneInfosCache()
        // 消息模块
        ModelFactory.getMessageModel().apply { registerClient(getClientId()) }
        // 签名状态
        SignatureRepository().apply {
            // First-time authorization resets the signature status; the ignore count is updated on
            // every login.
            if (account.isFirstAuthorized) {
                saveSignatureStatus(SignatureInfo.SignatureStatus.NO_STATUS)
            }
            updateSignIgnoreCount(account.signIgnoreRemainingTimes.toLong())
        }
        // Classes and tenants are parsed from the raw body apart from Account; any failure is
        // logged and swallowed, so login still returns the account, and a failure inside the class
        // loop skips both saveClassList and the tenant update.
        try {
            val jsonObject = JSONObject(responseBody)
            if (jsonObject.has("joinedClass")) {
                val list = ArrayList<ClassEntity>()
                // 保存加入的班级
                val jsonArray = JSONArray(jsonObject.optString("joinedClass"))
                for (i in 0 until jsonArray.length()) {
                    val joinedClass = jsonArray.getJSONObject(i)
                    val classEntity = ClassEntity()
                    classEntity.classId = joinedClass.optLong("classId", 0L)
                    classEntity.className = joinedClass.optString("className")
                    classEntity.gradeName = joinedClass.optString("grade")
                    // Each joined class is stored with classType 0 and the account's school id,
                    // whatever the response object holds.
                    classEntity.classType = 0
                    classEntity.schoolId = account.schoolId
                    list.add(classEntity)
                }
                ClassRepository().saveClassList(list)
            }

            if (jsonObject.has("tenantCodes")) {
                // tenantCodes is read as a string and parsed into a list of strings before being
                // stored.
                UserRepository().updateTenants(jsonObject.optString("tenantCodes").parseJsonToList(String::class.java))
            }
        } catch (e: Exception) {
            MyLog.w("[Lc]::", "accountJson parse error", e)
        }
        TraceHelper.endSection("unifiedDealLoginResult")

        return account
    }

    /**
     * Emits the url field, or an empty string when the body lacks it; a body that is not JSON
     * becomes a ResponseException tagged ERROR_PARSER_JSON.
     */
    fun reqRegisterUrl(deviceId: String, imei: String?): Flow<String> {
        val flow = remoteDataSource.reqRegisterUrl(deviceId, imei)
        return flow.map {
            if (!it.isSuccessful) {
                throw ResponseException(it)
            }
            try {
                JSONObject(it.responseBody).optString("url")
            } catch (e: Throwable) {
                throw ResponseException(it.setError(ErrorCode.ERROR_PARSER_JSON))
            }
        }
    }

    /**
     * Holds the log tag and the process-wide password change switch; because it lives in the
     * companion, every AccountRepository instance sees the value set by the last login.
     */
    companion object {
        private const val TAG = "AccountRepository"

        // 全局缓存的修改密码提醒开关
        private var pwdChangeSwitch = PwdChangeSwitch(0)
    }
}
