/*
 * Drives the login screen. It loads cached account, tenant and secret-key state, runs a chain of
 * gate checks before an online or offline login, and routes the returned account through password,
 * account-transition, signature and agreement steps until it reaches the home screen. Results
 * reach the view only through LiveData and SingleLiveEvent fields and through tipDialog, postcard
 * and showMessage, which this class uses but does not declare. Many steps therefore end by showing
 * a dialog, and the dialog's button callback calls back into this class to continue the chain.
 * Password login and WeChat QR login both go through checkMDM, checkAndActiveAdmin,
 * checkLoginReturn and loginSuccess. loadLocalCache should run first, because the offline login,
 * the brush-code check and the agreement logic read the cached fields it fills.
 */
package com.zalnerex.launcher.user.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.DeadObjectException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.PwdChangeSwitch
import com.zalnerex.launcher.common.data.entity.WxSignatureInfoEntity
import com.zalnerex.launcher.common.device.DeviceManager
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.dialog.DialogFactory
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.utils.PasswordCheckUtil
import com.zalnerex.launcher.data.cache.CacheManager
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.entity.WeChatLoginException
import com.zalnerex.launcher.data.entity.WeChatResultStatus
import com.zalnerex.launcher.data.util.CheckDataUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.SecretUtil
import com.zalnerex.launcher.data.util.SharePreferencesUtil
import com.zalnerex.launcher.data.util.WxHandlerUtils
import com.zalnerex.launcher.data.util.ZOptional
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.SignatureRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.protocol.ProtocolActivity
import com.zalnerex.launcher.user.utils.UserConstants
import com.zaze.utils.JsonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every request here subscribes with compositeDisposable or launches in viewModelScope, so pending
 * callbacks are tied to this view model's lifetime.
 */
class LoginViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val signatureRepository = SignatureRepository()
    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()
    /**
     * Set only when reqSignatureStatus finds that the protocol must be handled first. The
     * REQUEST_CODE_USER_AGREEMENT result can then continue to skipToSignature. It is cleared again
     * at the start of reqSignatureStatus and in skipToSignature, so a later agreement result with
     * no pending signature does nothing.
     */
    private var signatureInfo: SignatureInfo? = null

    /// view model==>view
    val networkType: Flow<NetworkType> = NetworkUtil.getNetworkType()
    /**
     * Receives the WeChat QR image. It can be set to null when the SDK sends no buffer or the
     * bytes cannot be decoded, because BitmapFactory.decodeByteArray returns null for undecodable
     * data.
     */
    val weChatLoginQrCodeData = MutableLiveData<Bitmap>()
    val retryQrCodeData = SingleLiveEvent<WeChatResultStatus>()
    val activeAdmin = SingleLiveEvent<Void>()
    val showQRScanner = MutableLiveData<Boolean>()
    val userAgreementVisible = SingleLiveEvent<Boolean>()
    val showSwitchPlatformMode = SingleLiveEvent<Boolean>()
    val skipToMdmVerify = SingleLiveEvent<Void>()
    val showVerifyDeviceDialog = SingleLiveEvent<Unit>()

    /**
     * True when a special secret key was already stored locally. It decides whether the developer
     * input mode generates a new key and feeds the brush-code condition in login.
     */
    private var hasHistorySecretKey = false
    private var latelyAccount: Account? = null
    /**
     * latelyAccountName and latelyPassword hold slot 1 of the cached credentials, the same slot
     * that realLoginOffline compares against and writes back.
     */
    private var latelyAccountName: String? = null
    private var latelyPassword: String? = null
    private var curSecretKey: String? = null
    /**
     * Counts failed MDM connection checks in checkMDM. Once it reaches
     * UserConstants.MAX_MDM_CLIENT_TIME, the short retry message is replaced by the blocking
     * dialog.
     */
    var mdmClientTime = 0

    /**
     * Runs on the IO dispatcher and first marks the user as logged out, so the cached values below
     * are read in the logged-out state.
     */
    fun loadLocalCache() {
        viewModelScope.launch(ThreadPlugins.getIoDispatcher()){
            ProviderUtil.markLoginOut()
            latelyAccount = accountRepository.getLatelyAccount()
            latelyAccountName = accountRepository.getLatelyAccountName(1)
            latelyPassword = accountRepository.getLatelyPassword(1)
            // The platform switch is offered only when more than one tenant is stored; with zero
            // or one tenant it is hidden.
            showSwitchPlatformMode.set(userRepository.getTenants().size > 1)
            curSecretKey = ModelFactory.getMdmModel().getSecretKeyLocalSpecial()
            // An empty string counts the same as no key, so only a non-empty stored key sets
            // hasHistorySecretKey.
            hasHistorySecretKey = !curSecretKey.isNullOrEmpty()
            // The scanner is shown if either the permanent QR permission is granted or code login
            // is enabled.
            showQRScanner.set(
                Permission.checkPermission(Permission.QR_FOREVER) || userRepository.isCodeLoginEnable
            )
            NetworkUtil.refreshNetwork(getApplication<Application>(), true)
        }
    }

    fun login(loginRequest: LoginRequest) {
        viewModelScope.launch {
            // This is computed before clearInputMode, which resets the mode. For example, a
            // developer-mode entry without a stored key gives true, while a developer-mode entry
            // with a stored key gives false.
            val needCheckBrushCode = inputMode.isDefault() || (inputMode.isDev() && !hasHistorySecretKey)
            clearInputMode()
            if (!checkMDM()) {
                return@launch
            }
            // Unless the device-support check passes, a system application package is re-enabled
            // through the policy proxy before the login continues.
            if (!DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                PolicyManager.getApplicationPolicyProxy().setEnableApplication("com.samsung.android.MtpApplication")
            }
            val accountName = loginRequest.accountName
            // A password login whose account name passes the develop-token check does not log in
            // at all; it only requests scan ability, which can turn on showQRScanner.
            if (loginRequest.isPasswordLogin() && PolicyManager.getDeviceManagerPolicyProxy().verifyDevelopToken(accountName, 1)) {
                reqScanAbility()
                return@launch
            }
            if (loginRequest.isPasswordLogin()) {
                showProgress()
                // The brush-code check runs on the request dispatcher while progress is shown. A
                // true result sends the account name to the developer page as its token and ends
                // the login.
                val checkBackUpCode = withContext(ThreadPlugins.getRequestDispatcher()) {
                    ModelFactory.getMdmModel().checkBrushCode(curSecretKey, accountName, needCheckBrushCode)
                }
                hideProgress()
                if (checkBackUpCode) {
                    toDeveloper(accountName)
                    hideProgress()
                    return@launch
                }
            }
            LauncherUtil.initInputMethod()
            // The remaining gates run in order: admin and license activation, then the network
            // state, then storage and format inside checkAndOnlineLogin. Each returns false after
            // showing its own prompt.
            if (!checkAndActiveAdmin()) {
                return@launch
            }
            if (!checkNetStatus(loginRequest)) {
                return@launch
            }
            checkAndOnlineLogin(loginRequest)
        }
    }

    /**
     * Returns true only when the policy environment is valid and the MDM service is alive. An
     * invalid environment shows a dialog and does not attempt a reconnect. A dead service always
     * calls registerMdm and returns false, so the caller must be triggered again to retry. If the
     * limit were 3, the first three failures would show the retry message and the fourth would
     * show the dialog, whose buttons open the security page or end the process with
     * System.exit(0).
     */
    private fun checkMDM(): Boolean {
        if (!PolicyManager.checkEnvironment()) {
            tipDialog.set(DialogProvider.Builder()
                    .title("设备安全提示")
                    .message("智通云运行异常，请联系启明老师")
                    .positive("确定"))
            return false
        }
        if (!PolicyManager.isMdmServiceAlive()) {
            if (mdmClientTime >= UserConstants.MAX_MDM_CLIENT_TIME) {
                tipDialog.set(DialogProvider.Builder()
                        .title("设备安全提示")
                        .message("智通云运行异常，请重启应用或前往安全页并联系启明老师")
                        .positive("前往安全页") { skipToMdmVerify.action() }
                        .negative("重启应用") { System.exit(0) })
            } else {
                showMessage.set("MDM未连接，正在尝试重连")
                mdmClientTime++
            }
            PolicyManager.registerMdm()
            return false
        }
        return true
    }

    /**
     * Results are observed on the main thread. Errors hide the progress and go through loginError.
     * A received account must first pass checkLoginReturn; it then sets the system-update-check
     * preference and continues with the password from the request.
     */
    private fun actualOnlineLogin(loginRequest: LoginRequest) {
        showProgress(R.string.user_login_waiting)
        accountRepository.userLogin(loginRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<Account>(compositeDisposable) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideProgress()
                        loginError(e)
                    }

                    override fun onNext(result: Account) {
                        super.onNext(result)
                        if (!checkLoginReturn(result)) {
                            hideProgress()
                            return
                        }
                        SharePreferencesUtil.put("isCheckSystemUpdate", true)
                        checkLoginAccount(result, loginRequest.password)
                    }
                })
    }

    /**
     * A null account is reported as a login error. The password-strength and account-transition
     * checks apply only while the active login mode's type is 5, the type that loadLoginModes
     * pairs with LoginByAccountFragment. With any other mode, or with no mode selected yet, the
     * account goes straight to loginSuccess.
     */
    private fun checkLoginAccount(account: Account?, password: String?) {
        if (account == null) {
            loginError(NullPointerException("未获取到账号信息"))
            return
        }
        if (latelyLoginModelData.get()?.loginType != 5) {
            return loginSuccess(account)
        }
        checkPasswordSecurity(account, password) {
            checkAccountTransition(account) {
                loginSuccess(account)
            }
        }
    }

    /**
     * A null or empty password, or one that passes validateSimple, continues at once. For a weak
     * password, the forced case shows a non-cancelable dialog that only opens the modify page and
     * never calls doNext, so the login stops there. The hint case continues only after its button
     * is pressed, and a weak password with neither flag continues silently.
     */
    private fun checkPasswordSecurity(account: Account, password: String?, doNext: () -> Unit) {
        if(password.isNullOrEmpty() || PasswordCheckUtil.validateSimple(password)){//密码有效
            doNext()
        }else{
            val builder = DialogProvider.Builder()
                .title("账号安全提示")
                .message("你的密码安全强度较弱，为保障账号安全，请修改密码。")
                .cancelable(false)
            if(account.needForceModifyPassword()){
                builder.positive("立即修改"){
                   hideProgress()
                   postcard.set(ZRouter.build("/user/password/modify"))
                }
                tipDialog.set(builder)
            }else if(account.needHintModifyPassword()){
                builder.positive("我知道了"){
                    doNext()
                }
                tipDialog.set(builder)
            }else{
                doNext()
            }
        }
    }

    /**
     * 账号过渡提示
     */
    private fun checkAccountTransition(account: Account, doNext: () -> Unit ) {
        // The dialog appears only when the account is marked as in transition and also has a
        // non-empty upgrade message. Its only button continues the chain, and it cannot be
        // cancelled.
        if (account.isAccountTransition
            && !account.upgradeUsernameMessage.isNullOrEmpty()
        ) {
            tipDialog.set(DialogProvider.Builder()
                .message(account.getUpgradeUsernameMessage())
                .cancelable(false)
                .positive(getString(R.string.sure)) { doNext.invoke() })
        } else {
            doNext.invoke()
        }
    }

    /**
     * A server ResponseException shows its response body with the code in parentheses, for example
     * "message\n(500)". A DeadObjectException, which means the remote process behind a binder call
     * has died, asks the user to end the platform process. Any other error shows its message text.
     */
    private fun loginError(e: Throwable) {
        if (e is ResponseException) {
            tipDialog.set(DialogProvider.Builder()
                    .message(e.response.responseBody + "\n(" + e.response.code + ")")
                    .positive())
        } else if (e is DeadObjectException) {
            showMessage.set("登录失败:\n请结束平台进程后重试")
        } else {
            showMessage.set("登录失败:" + e.message)
        }
    }

    /**
     * latelyAccount is stored before any check, so a later onActivityResult for the reminder page
     * can resume with this account. A non-empty expiry reminder opens the reminder page and stops
     * the chain. An account that is not activated turns off auto-login and asks for device
     * verification.
     */
    private fun checkLoginReturn(account: Account): Boolean {
        latelyAccount = account
        val msg = account.accountExpireRemindContent
        if (!msg.isNullOrEmpty()) {
            showReminder(msg)
            return false
        }
        if (!account.isActivated) {
            SessionData.markAutoLogin(false)
            showVerifyDeviceDialog.action()
            return false
        }
        return true
    }

    private fun showReminder(message: String) {
        hideProgress()
        val imageUrl = "https://files.example/HTML/CODE/cli_500px.png"
        // The request code lets onActivityResult continue the login when the reminder page returns
        // RESULT_OK.
        postcard.set(ZRouter.build("/user/reminder").apply {
            extras = Bundle().apply {
                putString("message", message)
                putString("imageUrl", imageUrl)
            }
            requestCode = UserConstants.REQUEST_CODE_REMINDER_TO_PAY
        })
    }

    /**
     * Clears the stored login QR and starts downloads, then either checks the signature status
     * first or goes straight to the student or teacher tip dialogs.
     */
    fun loginSuccess(account: Account) {
        SessionData.setLoginQr(null)
        DownloadManager.start()
        if (signatureRepository.needToSign()) {
            reqSignatureStatus(account)
        } else {
            verifyLoginSuccess(account)
        }
    }

    /**
     * The result replaces showQRScanner, so a false answer hides a scanner that loadLocalCache may
     * have shown.
     */
    private fun reqScanAbility() {
        ModelFactory.getSystemModel().reqScanAbility()
                .subscribe(object : MyObserver<Boolean>(compositeDisposable) {
                    override fun onNext(result: Boolean) {
                        super.onNext(result)
                        showQRScanner.set(result)
                    }
                })
    }

    /**
     * Either a missing device-admin activation or a missing free license triggers the same
     * activeAdmin event and returns false. MDM rules are initialized only after both checks pass.
     */
    fun checkAndActiveAdmin(): Boolean {
        if (!DeviceManager.isAdminActive()) {
            activeAdmin.action()
            return false
        }
        if (!PolicyManager.getLicensePolicyProxy().isFreeLicenseActived()) {
            activeAdmin.action()
            return false
        }
        ModelFactory.getMdmModel().initMdmRules()
        return true
    }

    /**
     * 检查网络状态 返回true表示允许登录
     */
    private fun checkNetStatus(loginRequest: LoginRequest): Boolean {
        // The when has no else branch, so these three cases cover every NetworkType. Both false
        // cases continue only through their dialog buttons.
        return when (SessionData.getEnableNetwork()) {
            is NetworkType.Null -> {
                BuryDetail.onClick("10006")
                tipDialog.set(DialogProvider.Builder()
                    .message(getString(R.string.wifi_offline_warn))
                    .negative("连接网络"){ openWifi() }
                    .apply {
                        // Offline login is offered only for password logins, because it compares
                        // the typed name and password with the cached ones.
                        if(loginRequest.isPasswordLogin()){
                            positive("离线登录"){
                                loginOffline(loginRequest.accountName, loginRequest.password)
                            }
                        }
                    })
                false
            }
            //正常网络
            is NetworkType.Wifi -> true
            is NetworkType.Mobile -> {
                // Choosing mobile data goes straight to checkAndOnlineLogin, so this network check
                // is not repeated.
                tipDialog.set(DialogProvider.Builder()
                        .message(getString(R.string.mobile_in_use_warn))
                        .positive("使用流量") { checkAndOnlineLogin(loginRequest) }
                        .negative("暂不继续"))
                false
            }
        }
    }

    private fun checkAndOnlineLogin(loginRequest: LoginRequest) {
        viewModelScope.launch {
            // The storage check runs on the IO dispatcher; the dialog and the login continue on
            // the coroutine's default context.
            val storageFull = withContext(ThreadPlugins.getIoDispatcher()) { CheckDataUtil.checkSdcardIsFull() }
            if (storageFull) {
                // The negative button continues with the format check and the login. The positive
                // button only opens the storage page.
                tipDialog.set(DialogFactory.createStorageFullDialog()
                        .positive { postcard.set(ZRouter.build("/application/storage")) }
                        .negative { if (LoginUtil.checkLoginFormat(loginRequest)) actualOnlineLogin(loginRequest) })
                return@launch
            }
            // A request with an invalid format stops here without any further step in this class.
            if (!LoginUtil.checkLoginFormat(loginRequest)) {
                return@launch
            }
            actualOnlineLogin(loginRequest)
        }
    }

    /**
     * The progress text stays visible while a tip dialog is open. toHome runs only when neither
     * tip dialog applies.
     */
    private fun verifyLoginSuccess(account: Account) {
        showProgress("登录成功")
        if (account.isStudent) {
            if (!studentTipDialog(account))
                toHome()
        } else {
            if (!teacherTipDialog(account))
                toHome()
        }
    }

    /**
     * An incomplete profile takes precedence over a password change, and the replenish page is
     * told whether a password change is also needed. For example, an incomplete student account
     * that needs a non-forced change gets the replenish dialog with modifyPassword set to true,
     * plus a "later" button. When the change is forced, only the positive action remains. The tip
     * time is updated whenever the "later" button is added. Returns true when a dialog was shown.
     */
    private fun studentTipDialog(account: Account): Boolean {
        val switch = PwdChangeSwitch(account.forcePwdChangeSwitch)
        val modifyPsw = switch.needModifyPassword()
        var tipDialog: DialogProvider.Builder? = null
        if (!account.checkCompleted()) {
            tipDialog = replenishMessageDialog(modifyPsw)
        } else if (modifyPsw) {
            tipDialog = resetPasswordDialog(account)
        }
        tipDialog?.also {
            if (!switch.forceChangePassword()) {
                it.negative("下次再说") { toHome() }
                SessionData.updateModifyPasswordTipTime()
            }
            this.tipDialog.set(it)
            return true
        }
        return false
    }

    /**
     * Teachers get the reverse precedence: a needed password reset comes first, and the profile
     * dialog is shown only when no reset is needed. The profile dialog always offers "later" and
     * does not update the password tip time.
     */
    private fun teacherTipDialog(account: Account): Boolean {
        val switch = PwdChangeSwitch(account.forcePwdChangeSwitch)
        var tipDialog: DialogProvider.Builder? = null
        if (switch.needModifyPassword()) {
            tipDialog = resetPasswordDialog(account)
            if (!switch.forceChangePassword()) {//不是强制更改密码
                tipDialog.negative("下次再说") { toHome() }
                SessionData.updateModifyPasswordTipTime()
            }
        } else if (!account.checkCompleted()) {//信息不完善
            tipDialog = replenishMessageDialog(false)
            tipDialog.negative("下次再说") { toHome() }
        }
        tipDialog?.also {
            this.tipDialog.set(it)
            return true
        }
        return false
    }

    fun toHome() {
        // Only an account whose isAgreementSigned is exactly true goes home with auto-login
        // enabled. A false or null value, including having no account, turns auto-login off and
        // leads through a notice to ProtocolActivity. postValue is used here, which may be called
        // from any thread.
        when (latelyAccount?.isAgreementSigned) {
            true -> {
                SessionData.markAutoLogin(true)
                postcard.set(Postcard("/app/home").apply { isFinish = true })
            }
            else -> {
                SessionData.markAutoLogin(false)
                tipDialog.postValue(DialogProvider.Builder()
                        .title("温馨提示")
                        .message("如您是未满18周岁用户，请您的法定监护人同意后继续使用智通云。")
                        .positive("我知道了") {
                            postcard.set(ZRouter.build(
                                ProtocolActivity::class.java
                            ).apply { setFinish(true) })
                        }
                )
            }
        }
    }

    private fun toDeveloper(token: String? = null) {
        postcard.set(Postcard("/app/developer").apply {
            extras = Bundle().apply {
                // The token extra is added only when a token is given, and the current screen is
                // then finished.
                token?.also { putString("token", token) }
            }
        })
        finish.action()
    }

    private fun replenishMessageDialog(modifyPsw: Boolean): DialogProvider.Builder {
        // The replenish tip count is increased each time this dialog is built, which in this class
        // happens only when it is about to be shown.
        accountRepository.increaseTipReplenishCount()
        return DialogProvider.Builder()
                .message(getString(R.string.user_replenish_message_warn))
                .positive("立即操作") {
                    postcard.set(Postcard("/library/user/info/replenish").apply {
                        extras = Bundle().apply {
                            putBoolean("modifyPassword", modifyPsw)
                            putBoolean("statusIsLogin", true)
                        }
                    })
                    hideProgress(1000)
                }
    }

    /**
     * Students are sent to the question-based modify page with the cached account name, which
     * comes from slot 1 and not from the account just returned. Other accounts open the plain
     * modify page.
     */
    private fun resetPasswordDialog(account: Account) = if (account.isStudent) {
        DialogProvider.Builder()
            .message("为保障你的账号安全，请重置初始密码！")
            .positive("立即操作") {
                postcard.set(ZRouter.build("/user/password/modifyByQuestion").apply {
                    extras = Bundle().apply { putString("account", latelyAccountName) }
                })
                hideProgress(1000)
            }
    } else {
        DialogProvider.Builder()
            .message("为保障你的账号安全，请重置初始密码！")
            .positive("立即操作") {
                postcard.set(ZRouter.build("/user/password/modify"))
                hideProgress(1000)
            }
    }

    fun selectWifi() {
        val network = SessionData.getNetworkType()
        // A disabled network, or an enabled one whose authState is true, opens the Wi-Fi
        // connection flow; any other state starts network authentication instead.
        when {
            network.isDisable() -> openWifi()
            network.isEnable() && network.authState -> openWifi()
            else -> SpecialApp.authenticationNetwork(getApplication<Application>())
        }
    }

    private fun openWifi(){
        val destroy = { hideProgress() }
        // Progress messages from the Wi-Fi flow are shown through showProgress, and its end
        // callback hides the progress.
        SpecialApp.startConnectWifi(getApplication<Application>(), { showProgress(it) }, destroy)
    }

    fun startNetCheck() {
        BuryDetail.onClick("10002")
        SpecialApp.startNetCheck(getApplication<Application>())
    }

    /**
     * Reports the offline attempt together with its outcome and whether the password is
     * remembered.
     */
    private fun loginOffline(accountName: String?, password: String?) {
        val realLoginOffline = realLoginOffline(accountName, password)
        val rememberPassword = userRepository.isRememberPassword()
        BuryDetail.loginOffline(rememberPassword, realLoginOffline)
    }

    private fun realLoginOffline(accountName: String?, password: String?): Boolean {
        // The user cache is cleared before any check, so it is cleared even when the offline login
        // is refused.
        CacheManager.clearUserCache()
        when {
            // All of the following are required: the cached account allows offline use, the typed
            // name and password both equal the slot 1 cache, and the signature status allows
            // offline login. For example, a matching name with a different password gives the
            // password-error message and false.
            latelyAccount?.isOfflineEnabled == true -> {
                return when {
                    password == latelyPassword && accountName == latelyAccountName -> {
                        if (signatureRepository.getSignatureStatus().isOfflineLoginEnable) {
                            accountRepository.saveLatelyAccountName(1, accountName)
                            accountRepository.saveLatelyPassword(1, password)
                            // The cached account then takes the same post-login path as an online
                            // login, skipping the server call.
                            LoginUtil.afterLogin(latelyAccount!!)
                            MyLog.d("[Lc]::Error", "当前为离线登录！！")
                            verifyLoginSuccess(latelyAccount!!)
                            true
                        } else {
                            showMessage.set("当前账号未签收，不允许离线登录!")
                            MyLog.d("[Lc]::Error", "当前账号未签收，不允许离线登录")
                            false
                        }
                    }
                    else -> {
                        BuryDetail.onClick("10010")
                        showMessage.set(getString(R.string.user_password_error))
                        false
                    }
                }
            }
            else -> {
                BuryDetail.onClick("10009")
                showMessage.set(getString(R.string.user_offline_login_refused))
                MyLog.d("[Lc]::Error", if (latelyAccount == null) "最近无账号登录" else "账号不允许离线登录")
            }
        }
        // Every refused branch falls through to here, so only the fully verified path returns
        // true.
        return false
    }

    fun processUserAgreement(inputAccountName: String) {
        //输入的账号名为空的情况下，弹出协议
        if (inputAccountName.isEmpty()) {
            userAgreementVisible.value = true
            return
        }
        when {
            //无最近登录的账号的情况下，弹出协议
            latelyAccountName == null -> userAgreementVisible.value = true
            //账号未改变
            latelyAccountName == inputAccountName -> {
                //未签署用户协议
                userAgreementVisible.value = latelyAccount?.isAgreementSigned != true
            }
            //账号变化，弹出用户协议
            else -> userAgreementVisible.value = true
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Progress is hidden for every result before the request code is examined.
        hideProgress()
        val account = latelyAccount
        when (requestCode) {
            UserConstants.REQUEST_CODE_REMINDER_TO_PAY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Continues when the account is null or its accountLogin is true or null. A
                    // null account then reaches the error in checkLoginAccount. The password comes
                    // from the slot 1 cache because the original request is no longer available.
                    if (account == null || account.accountLogin != false) {
                        checkLoginAccount(account, accountRepository.getLatelyPassword(1))
                    }
                }
            }
            UserConstants.REQUEST_CODE_SIGNATURE -> {
                // Home is reached only when the signature is finished and an account is cached;
                // otherwise the screen stays as it is.
                if (signatureRepository.getSignatureStatus().isSignatureFinished && account != null) {
                    verifyLoginSuccess(account)
                }
            }
            UserConstants.REQUEST_CODE_USER_AGREEMENT -> {//点击用户协议
                // Continues to the signature page only when reqSignatureStatus left a pending
                // signatureInfo.
                signatureInfo?.also { skipToSignature(it.partsStatus) }
            }
            // Restarts QR login after the bind page returns, whatever its result code.
            UserConstants.REQUEST_CODE_WECHAT_BIND -> loginByAppWeChatQrCode()
        }
    }

    /**
     * Progress is hidden on completion or error. onNext reports the response body and code on
     * failure.
     */
    private fun deviceIdentify(authCode: String) {
        showProgress("正在认证设备...")
        ModelFactory.getSystemModel().deviceIdentify(authCode)
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                        hideProgress()
                    }

                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        if (!result.isSuccessful) {
                            showMessage.set("认证设备失败 : " + result.responseBody + "(" + result.code + ")")
                        } else {
                            showMessage.set("认证设备成功")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showMessage.set("认证设备失败 : " + e.message)
                        hideProgress()
                    }
                })
    }

    /**
     * A device receipt, or permission to log in without one, goes straight on. Otherwise the
     * agreement is shown first when the protocol must be handled, keeping the result for the
     * agreement's return; in any other case the signature page opens directly.
     */
    private fun reqSignatureStatus(account: Account) {
        signatureInfo = null
        signatureRepository.reqSignatureInfo()
                .subscribe(object : MyObserver<SignatureInfo>(compositeDisposable) {
                    override fun onNext(result: SignatureInfo) {
                        super.onNext(result)
                        if (result.isDeviceReceipt || result.allowLoginUnReceipt()) {
                            verifyLoginSuccess(account)
                        } else if (result.needDealProtocol()) {
                            signatureInfo = result
                            showUserAgreement()
                        } else {
                            skipToSignature(result.partsStatus)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideProgress()
                        tipDialog.set(DialogProvider.Builder()
                            .message("签收信息获取失败" + e.message)
                            .positive())
                    }
                })
    }

    /**
     * The agreement page is opened with a request code, so its return reaches the
     * REQUEST_CODE_USER_AGREEMENT branch of onActivityResult.
     */
    fun showUserAgreement() {
        postcard.set(ZRouter.build("/user/agreement")
                .apply {
                    extras = Bundle().apply {
                        putString("title", "用户服务协议")
                        putString("url", userRepository.getUserAgreementUrls().userAgreementUrl)
                    }
                    requestCode = UserConstants.REQUEST_CODE_USER_AGREEMENT
                })
    }

    fun skipToSignature(partsStatus: Int) {
        // Clearing signatureInfo here means a later agreement result cannot open the signature
        // page a second time.
        signatureInfo = null
        showProgress("跳转签收")
        postcard.set(Postcard("/user/signature").apply {
            requestCode = UserConstants.REQUEST_CODE_SIGNATURE
            extras = Bundle().apply { putInt("partsStatus", partsStatus) }
        })
    }

    // region 登录方式切换相关
    val latelyLoginModelData = MutableLiveData<LoginMode>()
    /**
     * The list published to the view, in the rotated order produced by resortLoginModeIcons.
     */
    val loginModesData = MutableLiveData<List<LoginMode>>()
    /**
     * The working copy of the modes. Its order is rotated in place, so a position passed to
     * switchLoginMode refers to the order most recently published.
     */
    private val currentLoginModes = ArrayList<LoginMode>()

    /**
     * The list is rebuilt on each call in the fixed order of types 5, 4 and 6, followed by 13 and
     * 15 only when their flags are true; those two have no fragment. The cached mode is selected
     * if it is in the list, otherwise the first entry is. For example, a cached type 6 selects
     * index 2.
     */
    fun loadLoginModes(
        addLeQing: Boolean? = false ,
        addTianYi: Boolean? = false
    ) {
        viewModelScope.launch(ThreadPlugins.getIoDispatcher()) {
            currentLoginModes.clear()
            currentLoginModes.addAll(mutableListOf<LoginMode>().apply {
                add(
                    LoginMode(
                        5,
                        R.mipmap.ic_login_user,
                        LoginByAccountFragment()
                    )
                )
                add(
                    LoginMode(
                        4,
                        R.mipmap.ic_login_phone,
                        LoginByPhoneFragment()
                    )
                )
                add(
                    LoginMode(
                        6,
                        R.mipmap.ic_login_wechat,
                        LoginByWeChatFragment()
                    )
                )
                if (addLeQing == true) {
                    add(
                        LoginMode(
                            13,
                            R.mipmap.logo_leqing,
                            null
                        )
                    )
                }
                if (addTianYi == true) {
                    add(
                        LoginMode(
                            15,
                            R.mipmap.logo_tianyi,
                            null
                        )
                    )
                }
            })

            val modeInCache = accountRepository.getLoginMode()
            currentLoginModes.forEachIndexed { index, loginMode ->
                if (loginMode.loginType == modeInCache) {
                    switchLoginMode(loginMode, index)
                    return@launch
                }
            }
            switchLoginMode(currentLoginModes[0], 0)
        }
    }

    fun switchLoginMode(loginMode: LoginMode, position: Int) {
        // latelyLoginModelData starts empty, so the first call always proceeds. Choosing the
        // active type again neither saves nor switches; it only shows the (reloaded) modes again.
        if (latelyLoginModelData.get()?.loginType == loginMode.loginType) {
            return resortLoginModeIcons(position)
        }
        viewModelScope.launch(ThreadPlugins.getIoDispatcher()) {
            // The mode is saved only when it differs from the stored one, and the live data and
            // icon order are then updated on the IO dispatcher.
            if (accountRepository.getLoginMode() != loginMode.loginType) {
                accountRepository.switchLoginMode(loginMode.loginType)
            }
            latelyLoginModelData.set(loginMode)
            resortLoginModeIcons(position)
        }
    }

    /**
     * 重新安排所有的登录方式
     */
    private fun resortLoginModeIcons(position: Int) {
        // Rotates the list so that the entry at position comes first. For example, [5, 4, 6] at
        // position 2 becomes [6, 5, 4]. A position equal to the size leaves the order unchanged,
        // because the first sublist is empty. A negative position, a position beyond the size, or
        // an empty list changes nothing.
        if (position < 0 || currentLoginModes.isEmpty() || position > currentLoginModes.size) {
            return
        }

        val list = mutableListOf<LoginMode>().also {
            // The sublists are copied into a new list before currentLoginModes is cleared, so the
            // views on it are not read after it changes.
            it.addAll(currentLoginModes.subList(position, currentLoginModes.size))
            it.addAll(currentLoginModes.subList(0, position))
        }

        currentLoginModes.run {
            clear()
            addAll(list)
        }
        loginModesData.set(list)
    }
    // endregion

    // region 微信登录相关
    fun loginByAppWeChatQrCode() {
        // 检查mdm是否存活
        if (!checkMDM()) {
            // Each failed gate reports CODE_ERROR, so the view can offer a fresh QR attempt
            // instead of staying on an empty code.
            retryQrCode(WeChatResultStatus.CODE_ERROR)
            return
        }

        // 检查电子证书是否正常
        if (!checkAndActiveAdmin()) {
            retryQrCode(WeChatResultStatus.CODE_ERROR)
            return
        }

        // The signature for the WeChat app is fetched first, and the QR flow starts only once it
        // arrives.
        userRepository.reqWeChatAppSignature()
            .subscribe(object : MyObserver<WxSignatureInfoEntity>(compositeDisposable) {
                override fun onNext(result: WxSignatureInfoEntity) {
                    super.onNext(result)
                    startShowWeChatCode(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMessage("获取二维码失败: ${e.message}")
                    retryQrCode(WeChatResultStatus.CODE_ERROR)
                }
            })
    }

    private fun startShowWeChatCode(result: WxSignatureInfoEntity) {
        WxHandlerUtils.auth(result = result, listener = object : OAuthListener {
            override fun onAuthFinish(errCode: OAuthErrCode, authCode: String?) {
                when (errCode) {
                    // A successful result without an auth code does nothing. Timeout and cancel
                    // map to their own statuses, and every other SDK code maps to CODE_ERROR.
                    OAuthErrCode.WechatAuth_Err_OK -> authCode?.also { wechatQrLogin(it) }
                    OAuthErrCode.WechatAuth_Err_Timeout -> retryQrCode(WeChatResultStatus.TIME_OUT)
                    OAuthErrCode.WechatAuth_Err_Cancel -> retryQrCode(WeChatResultStatus.CANCEL)
                    else -> retryQrCode(WeChatResultStatus.CODE_ERROR)
                }
            }

            override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {
                val bitmap = if (imgBuf != null) BitmapFactory.decodeByteArray(
                    imgBuf,
                    0, imgBuf.size
                ) else null
                weChatLoginQrCodeData.set(bitmap)
            }

            override fun onQrcodeScanned() {
                // A scanned code is reported through the same retry event, with the SCANNED
                // status.
                retryQrCode(WeChatResultStatus.SCANNED)
            }
        })
    }

    private fun wechatQrLogin(authCode: String) {
        accountRepository.weChatQrLogin(authCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<ZOptional<Account>>(compositeDisposable) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideProgress()
                    // A WeChatLoginException carries an account body. When that parses, the bind
                    // page opens with the auth code and the WeChat avatar and nickname, and its
                    // return restarts the QR flow through onActivityResult. If it does not parse,
                    // nothing further happens.
                    if (e is WeChatLoginException) {
                        val account = JsonUtil.parseJson(
                            e.response.responseBody,
                            Account::class.java
                        )
                        if (account != null) {
                            postcard.set(ZRouter.build("/user/login/wechat/bind").apply {
                                extras = Bundle().apply {
                                    putString("authCode", authCode)
                                    putString("headImgUrl", account.weChatHeadImgUrl)
                                    putString("nickName", account.weChatNickname)
                                }
                                requestCode = UserConstants.REQUEST_CODE_WECHAT_BIND
                            })
                        }
                    } else {
                        retryQrCode(WeChatResultStatus.LOGIN_ERROR)
                        loginError(e)
                    }
                }

                override fun onNext(result: ZOptional<Account>) {
                    super.onNext(result)
                    // An empty result ends here without showing anything.
                    if (!result.isPresent) {
                        return
                    }
                    val account = result.get()
                    // The QR path goes from checkLoginReturn straight to loginSuccess, so the
                    // password-strength and account-transition checks do not apply to it.
                    if (!checkLoginReturn(account)) {//达到有效期限
                        return
                    }
                    loginSuccess(account)
                }
            })
    }

    private fun retryQrCode(message: WeChatResultStatus) {
        retryQrCodeData.set(message)
    }
    // endregion

    // region 开发者模式相关
    private val inputMode = InputMode()

    val showLocalKey = SingleLiveEvent<String>()
    val showRedPoint = SingleLiveEvent<Boolean>()

    /**
     * Resets the developer input mode and hides both indicators. login calls it after reading the
     * mode, so every login attempt starts from a fresh mode.
     */
    private fun clearInputMode() {
        inputMode.clear()
        showLocalKey.set(null)
        showRedPoint.set(false)
    }

    fun refreshInputModeA() {
        val networkType = SessionData.getNetworkType()
        // The input mode advances only while the network is not enabled. An enabled network resets
        // it, and the check task is then not scheduled.
        if (networkType.isEnable()) {
            inputMode.clear()
        } else {
            inputMode.a()
            // updateCheckModeTask is scheduled on a work thread with a delay of 1000.
            ThreadPlugins.runInWorkThread(updateCheckModeTask, 1000)
        }
    }

    fun refreshInputModeB() {
        val networkType = SessionData.getNetworkType()
        if (networkType.isEnable()) {
            inputMode.clear()
        } else {
            inputMode.b()
            ThreadPlugins.runInWorkThread(updateCheckModeTask, 1000)
        }
    }

    /**
     * Reflects the current input mode: the default mode shows the red point; developer mode
     * without a stored key generates a key; every other state hides both indicators.
     */
    private val updateCheckModeTask = Runnable {
        when {
            inputMode.isDefault() -> {
                showRedPoint.set(true)
                showLocalKey.set(null)
            }
            inputMode.isDev() && !hasHistorySecretKey -> {//创建本机验证密码
                showRedPoint.set(false)
                // The new key is six random characters, uppercased with the default locale. It
                // replaces curSecretKey, so the next login passes it to checkBrushCode.
                curSecretKey = SecretUtil.createRandomText(6).uppercase(Locale.getDefault())
                showLocalKey.set(curSecretKey)
            }
            else -> {
                showRedPoint.set(false)
                showLocalKey.set(null)
            }
        }
    }
    // endregion
}
