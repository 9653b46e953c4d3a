/*
 * Runs a WeChat bind-login for the launcher: it can request an SMS code, submits the bind request,
 * then passes the returned account through a chain of gates before navigating home. Results reach
 * the screen only through observable state such as showMessage, tipDialog, postcard, progress and
 * the single-shot events. A gate either lets the flow continue or routes to another screen and
 * stops. Screens opened with a request code report back through onActivityResult, which resumes
 * from latelyAccount or the stored signatureInfo, so the hosting screen must forward its results
 * there.
 */
package com.zalnerex.launcher.user.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.utils.PasswordCheckUtil
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.entity.WeChatBindRequest
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.manager.CheckSpecialPermissionViewModel
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.SignatureRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.utils.UserConstants
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds per-attempt state (latelyAccount, loginType, signatureInfo) that later callbacks read, so
 * one instance serves one login flow at a time.
 */
class WeChatLoginBindModel(application: Application) : AbsAndroidViewModel(application) {

    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()

    /**
     * Filled from the launching intent by initExtras; it is null when the intent or the extra is
     * absent.
     */
    var authCode: String? = null

    val nickName = MutableLiveData<String>()
    val headImgUrl = MutableLiveData<String>()

    /**
     * Fired before the code request is sent, so it fires even when that request later fails.
     */
    val startReqMobileCode = SingleLiveEvent<Unit>()

    val showVerifyDeviceDialog = SingleLiveEvent<Unit>()

    val showSpecialPermission = SingleLiveEvent<Unit>()

    /**
     * Set only while the user agreement screen is open, so its partsStatus is still available when
     * that screen returns; cleared on each new status request and on every jump to the signature
     * screen.
     */
    private var signatureInfo: SignatureInfo? = null

    private val signatureRepository = SignatureRepository()

    /**
     * The last account that passed the graduation check; onActivityResult resumes the flow from
     * it.
     */
    var latelyAccount: Account? = null

    /**
     * Copied from the request in login; the value 5 is the only case that runs the password and
     * account-transition checks.
     */
    var loginType: Int? = null

    /**
     * An empty phone number only shows a tip and sends nothing. On success nothing further happens
     * here; a failure only shows a message.
     */
    fun sendMobileCode(phone: String) {
        if (phone.isEmpty()) {
            showMessage.set(getString(R.string.tip_input_phone_number))
            return
        }
        startReqMobileCode.action()
        userRepository.sendMobileCode(MobileCodeRequest(phone, MobileCodeRequest.Usage.LOGIN))
            .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set("获取验证码失败: " + e.message)
                }
            })
    }

    fun login(weChatBindRequest: WeChatBindRequest) {
        showProgress("")
        loginType = weChatBindRequest.loginType
        // doFinally hides the progress whenever the stream ends or is disposed, including after an
        // error.
        accountRepository.reqWeChatAppBindLogin(weChatBindRequest)
            .doFinally {
                hideProgress()
            }
            .subscribe(object : MyObserver<Account>(compositeDisposable) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showMessage.set("登录失败: " + e.message)
                }

                override fun onNext(result: Account) {
                    super.onNext(result)
                    // A false result means checkLoginReturn has already routed to another screen
                    // or raised an event, so the login stops here.
                    if (!checkLoginReturn(result)) {
                        hideProgress()
                        return
                    }
                    checkLoginAccount(result, weChatBindRequest.password)
                }
            })
    }

    /**
     * A null account, which can arrive from the reminder result, goes to the error path. For
     * loginType 5 the steps chain as password check, then transition check, then loginSuccess;
     * each step runs the next only when no dialog is needed or its positive button is pressed.
     */
    private fun checkLoginAccount(account: Account?, password: String?) {
        if (account == null) {
            loginError(NullPointerException("未获取到账号信息"))
            return
        }
        if (loginType == 5) {
            checkPasswordSecurity(account, password) {
                checkAccountTransition(account) {
                    loginSuccess(account)
                }
            }
            return
        }
        loginSuccess(account)
    }

    fun loginSuccess(account: Account) {
        // needToSign runs on the IO dispatcher, and the branch then continues in viewModelScope.
        // The download start and QR reset happen before the signature decision, so they run on
        // both branches.
        viewModelScope.launch {
            DownloadManager.start()
            SessionData.setLoginQr(null)
            val needToSignature = withContext(ThreadPlugins.getIoDispatcher()) {
                return@withContext signatureRepository.needToSign()
            }
            if (needToSignature) {
                reqSignatureStatus(account)
            } else {
                verifyLoginSuccess(account)
            }
        }
    }

    /**
     * The progress text stays up because toHome navigates away and finishes the current screen.
     */
    private fun verifyLoginSuccess(account: Account) {
        showProgress("登录成功")
        doOnlineConfig()
        toHome()
    }

    fun toHome() {
        // Auto login is turned on only here, once every gate has passed.
        SessionData.markAutoLogin(true)
        postcard.set(Postcard("/app/home").apply {
            // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when home starts, so the login
            // screens cannot be returned to.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            isFinish = true
        })
    }

    private fun doOnlineConfig() {
        // Runs only on the student client with SDK support; otherwise OTA policy is left
        // untouched.
        if (ClientConfig.isStudentClient() && DeviceSupportCompat.isSDKSupport()) {
            // 允许OTA
            val isOtaEnabled = SessionData.isConfigEnabled("IS_OTA_ENABLED")
            PolicyManager.getRestrictionPolicyProxy().allowOTAUpgrade(isOtaEnabled)
        }
    }

    private fun reqSignatureStatus(account: Account) {
        signatureInfo = null
        signatureRepository.reqSignatureInfo()
            .subscribe(object : MyObserver<SignatureInfo>(compositeDisposable) {

                override fun onNext(result: SignatureInfo) {
                    super.onNext(result)
                    // There are three outcomes. A receipted device, or one allowed to log in
                    // without a receipt, goes home. A pending protocol stores the info and opens
                    // the agreement. Anything else opens the signature screen with partsStatus.
                    if (result.isDeviceReceipt || result.allowLoginUnReceipt()) {
                        verifyLoginSuccess(account)
                    } else if (result.needDealProtocol()) {
                        // 显示服务协议
                        signatureInfo = result
                        showUserAgreement()
                    } else {
                        skipToSignature(result.partsStatus)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The progress must be hidden before the dialog, because no navigation follows
                    // this failure.
                    hideProgress()
                    tipDialog.set(DialogProvider.Builder().message("签收信息获取失败" + e.message).positive())
                }
            })
    }

    fun showUserAgreement() {
        postcard.set(ZRouter.build("/user/agreement").apply {
            val bundle = Bundle()
            bundle.putString("title", "用户服务协议")
            // The agreement URL comes from the repository.
            bundle.putString("url", userRepository.getUserAgreementUrls().userAgreementUrl)
            extras = bundle
            requestCode = UserConstants.REQUEST_CODE_USER_AGREEMENT
        })
    }

    fun skipToSignature(partsStatus: Int) {
        // Clearing the info here keeps a later agreement result from reopening the signature
        // screen.
        signatureInfo = null
        showProgress("跳转签收")
        postcard.set(Postcard("/user/signature").apply {
            requestCode = UserConstants.REQUEST_CODE_SIGNATURE
            val bundle = Bundle()
            bundle.putInt("partsStatus", partsStatus)
            extras = bundle
        })
    }

    /**
     * The flow blocks only when the account is in transition and has a non-empty message. The
     * dialog cannot be cancelled, so pressing the positive button is the only way to continue.
     */
    private fun checkAccountTransition(account: Account, doNext: () -> Unit) {
        if (account.isAccountTransition) {
            val upgradeUserNameMessage = account.upgradeUsernameMessage
            if (!upgradeUserNameMessage.isNullOrEmpty()) {
                val builder = DialogProvider.Builder()
                    .message(upgradeUserNameMessage)
                    .cancelable(false)
                    .positive(getString(R.string.sure)) {
                        doNext()
                    }
                tipDialog.set(builder)
                return
            }
        }
        doNext()
    }

    private fun checkPasswordSecurity(account: Account, password: String?, doNext: () -> Unit) {
        // The check applies only to a non-empty password that fails validateSimple. A weak
        // password whose account needs neither a forced nor a hinted change still falls through to
        // doNext without a dialog.
        if (!password.isNullOrEmpty() && !PasswordCheckUtil.validateSimple(password)) {
            val builder = DialogProvider.Builder()
                .title("账号安全提示")
                .message("你的密码安全强度较弱，为保障账号安全，请修改密码。")
                .cancelable(false)
            if (account.needForceModifyPassword()) {
                // A forced change leaves the login chain: doNext is never called, and the user
                // goes to the password screen instead.
                builder.positive("立即修改") {
                    hideProgress()
                    postcard.set(ZRouter.build("/user/password/modify"))
                }
                tipDialog.set(builder)
                return
            } else if (account.needHintModifyPassword()) {
                builder.positive("我知道了") {
                    doNext()
                }
                tipDialog.set(builder)
                return
            }
        }
        doNext()
    }

    private fun loginError(e: Throwable) {
        if (e is ResponseException) {
            // The server's body is shown with its code on a new line, for example "…\n(401)".
            tipDialog.set(DialogProvider.Builder().message(e.response.responseBody + "\n(${e.response.code})").positive())
        } else if (e is DeadObjectException) {
            showMessage.set("登录失败:\n请结束平台进程后重试")
        } else {
            showMessage.set("登录失败:" + e.message)
        }
    }

    /**
     * The order matters. A graduated account returns before latelyAccount is stored, so results
     * from the graduate screen have no account to resume. Expiry, activation and float-window
     * permission are checked next, and the method returns true only when all of them pass.
     */
    private fun checkLoginReturn(account: Account): Boolean {
        if (account.isStudentGraduated) {
            studentGraduated()
            return false
        }

        latelyAccount = account

        val accountExpireRemindContent = account .accountExpireRemindContent
        if (!accountExpireRemindContent.isNullOrEmpty()) {
            showReminder(accountExpireRemindContent)
            return false
        }
        if (ClientConfig.isStudentClient() && !account.isActivated) {
            // mark不自动登录
            SessionData.markAutoLogin(false)
            showVerifyDeviceDialog.action()
            return false
        }
        if (!CheckSpecialPermissionViewModel.checkFloatWindowPermission(getApplication())) {
            showSpecialPermission.action()
            return false
        }
        return true
    }

    private fun studentGraduated() {
        MyLog.i("[Lc]::Http", "学生已毕业")
        postcard.set(ZRouter.build("/user/graduate").apply {
            requestCode = UserConstants.REQUEST_CODE_USER_GRADUATED
        })
    }

    private fun showReminder(content: String) {
        // The progress is hidden because the reminder screen takes over the flow.
        hideProgress()
        postcard.set(ZRouter.build("/user/reminder").apply {
            val bundle = Bundle()
            bundle.putString("message", content)
            bundle.putString("imageUrl", "https://cdn.example/HTML/CODE/cli_500px.png")
            extras = bundle
            requestCode = UserConstants.REQUEST_CODE_REMINDER_TO_PAY
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Progress is hidden for every result, including unhandled request codes.
        hideProgress()
        val account = latelyAccount
        when (requestCode) {
            UserConstants.REQUEST_CODE_SIGNATURE -> {
                // The flow continues only if the signature is finished and an account was stored;
                // otherwise it stays on the current screen.
                if (signatureRepository.getSignatureStatus().isSignatureFinished) {
                    account?.let {
                        verifyLoginSuccess(it)
                    }
                }
            }
            UserConstants.REQUEST_CODE_REMINDER_TO_PAY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null accountLogin counts as allowed. A null account still reaches
                    // checkLoginAccount, which reports it as an error, and the earlier loginType
                    // still applies to this retry.
                    if (account == null || account.accountLogin != false) {
                        checkLoginAccount(account, accountRepository.getLatelyPassword(1))
                    }
                }
            }
            UserConstants.REQUEST_CODE_USER_AGREEMENT -> {
                // Any result code counts here: whenever info was stored, the signature screen
                // opens next.
                signatureInfo?.let {
                    skipToSignature(it.partsStatus)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A null intent sets all three values to null.
     */
    fun initExtras(intent: Intent?) {
        authCode = intent?.getStringExtra("authCode")
        nickName.set(intent?.getStringExtra("nickName"))
        headImgUrl.set(intent?.getStringExtra("headImgUrl"))
    }
}
