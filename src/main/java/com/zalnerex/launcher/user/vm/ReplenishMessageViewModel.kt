/*
 * Lets a user request an SMS verification code and then either complete their profile with a phone
 * number or rebind their account to a new phone. Results reach the UI only through showMessage,
 * the progress calls and two event LiveData fields. A code is requested first with getCaptcha or
 * getSmsCode. Then commit or changeBindPhone checks the input and hands off to a private submitter
 * that calls UserRepository with a callback. A successful rebind also rewrites the locally stored
 * recent account before it signals completion.
 */
package com.zalnerex.launcher.user.vm

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.UserEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.utils.PatternUtils
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable

class ReplenishMessageViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val userRepository: UserRepository = UserRepository()
    private val accountRepository: AccountRepository = AccountRepository()

    /**
     * Fired with action() once profile completion succeeds; it carries no value, so observers
     * react only to the event itself.
     */
    val replenishFinish: MutableLiveData<Void> = MutableLiveData()//补全信息 完毕
    /**
     * Fired once a rebind succeeds, and only after the stored recent account has been updated.
     */
    val changePhoneFinish: MutableLiveData<Void> = MutableLiveData()//换绑手机 完毕

    /**
     * Callback-based code request; a null or empty number returns at once with no message and no
     * analytics event.
     */
    fun getCaptcha(phoneNumber: String?){
        if (phoneNumber.isNullOrEmpty()) return
        BuryDetail.onClick("10193")
        userRepository.reqCompletedCode(phoneNumber, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage.set(LResponse.buildErrorMessage("获取验证码失败", errorMsg, errorCode))
                // The failure category is chosen by exact match on the server's error text; any
                // other text records nothing beyond the shown message.
                if ("该手机号已被其它账号使用" == errorMsg){
                    BuryDetail.complementedUserInfoGetCaptchaFail("0")
                }else if ("手机号码不正确" == errorMsg){
                    BuryDetail.complementedUserInfoGetCaptchaFail("1")
                }
            }
            override fun onNext(result: String) {
                BuryDetail.onClick("10194")
            }
            override fun onCompleted() {}
        })

    }

    /**
     * Rx-based code request with PHONE_VERIFY usage; compositeDisposable is passed to MyObserver
     * so the subscription is tied to this ViewModel's disposables.
     */
    fun getSmsCode(phoneNumber: String?) {
        if (phoneNumber.isNullOrEmpty()) return
        BuryDetail.onClick("10193")
        val observable: Observable<LResponse> = userRepository.sendMobileCode(MobileCodeRequest(phoneNumber, MobileCodeRequest.Usage.PHONE_VERIFY))
        observable.subscribe(object : MyObserver<LResponse>(compositeDisposable) {
            override fun onNext(result: LResponse) {
                super.onNext(result)
                BuryDetail.onClick("10194")
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Shows the throwable's message as is, which may be null.
                showMessage.set(e.message)
            }
        })
    }
    /**
     * Only emptiness is checked here; an empty phone or captcha shows a prompt, records error
     * category "3" and sends no request.
     */
    fun commit(phoneNumber: String, captcha: String) {
        BuryDetail.onClick("10190")
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(captcha)) {
            showMessage.set("请填写手机号和验证码！")
            BuryDetail.complementedTeacherInfoError("3")
            return
        }
        dealWithTeacher(phoneNumber, captcha)
    }

    /**
     * authCode is not checked and is passed through unchanged, even when empty.
     */
    fun changeBindPhone(phoneNumber: String, captcha: String, authCode: String) {
        BuryDetail.onClick("10190")
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(captcha)) {
            showMessage.set("请填写手机号和验证码！")
            BuryDetail.complementedTeacherInfoError("3")
            return
        }
        changeBindWithTeacher(phoneNumber, captcha, authCode)
    }

    private fun dealWithTeacher(phone: String, vertifyCode: String) {
        showProgress("正在提交")
        // Only mobile is set on the entity; the verification code travels as a separate argument.
        val userInfo = UserEntity()
        userInfo.mobile = phone
        userRepository.replenishMessage(userInfo, vertifyCode, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage.set(ZStringUtil.format("补全用户信息失败:\n%s(%s)", errorMsg, errorCode))
                // Progress is hidden on this error path after the message is shown.
                hideProgress()
                // A wrong-code error records category "2"; every other server error records "3",
                // the same category as the empty-input case.
                if ("手机验证码不正确" == errorMsg) {
                    BuryDetail.complementedTeacherInfoError("2")
                } else {
                    BuryDetail.complementedTeacherInfoError("3")
                }
            }

            override fun onNext(result: String) {
                BuryDetail.onClick("10191")
                showMessage.set(getApplication<Application>().resources.getString(R.string.tip_replenish_msg_success))
                replenishFinish.action()
            }

            override fun onCompleted() {}
        })
    }

    private fun changeBindWithTeacher(phone: String, vertifyCode: String, authCode: String) {
        showProgress("正在提交")
        userRepository.changeBindPhoneInfo(phone, vertifyCode, authCode, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage.set(ZStringUtil.format("换绑用户信息失败:\n%s(%s)", errorMsg, errorCode))
                hideProgress()
                if ("手机验证码不正确" == errorMsg) {
                    BuryDetail.complementedTeacherInfoError("2")
                } else {
                    BuryDetail.complementedTeacherInfoError("3")
                }
            }

            override fun onNext(result: String) {
                BuryDetail.onClick("10191")
                showMessage.set(getApplication<Application>().resources.getString(R.string.tip_change_phone_msg_success))
                // When no recent account is stored, nothing is saved but changePhoneFinish still
                // fires. The saved phone is whatever PatternUtils.convert returns, not the raw
                // input.
                accountRepository.getLatelyAccount()?.apply {
                    this.phone = PatternUtils.convert(phone)
                    accountRepository.saveLatelyAccount(this)
                }
                changePhoneFinish.action()
            }

            override fun onCompleted() {}
        })
    }
}
