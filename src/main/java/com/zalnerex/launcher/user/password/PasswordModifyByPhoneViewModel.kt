/*
 * Drives the phone-verification form by keeping a captcha text in imageCodeData, validating inputs
 * in a fixed order, and calling UserRepository to send an SMS code or check the phone's binding.
 * Results reach the UI through showMessage, the progress calls and verifyCodeData. setup must run
 * before the requests, or they are sent with a null account.
 */
package com.zalnerex.launcher.user.password

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.util.SecretUtil
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback

class PasswordModifyByPhoneViewModel(application: Application) : AbsAndroidViewModel(application) {

    private var account: String? = null
    private val userRepository = UserRepository()
    val imageCodeData = MutableLiveData<String>()
    val verifyCodeData = MutableLiveData<String>()

    fun setup(account: String?) {
        this.account = account
    }

    fun refreshPicCaptcha() {
        // The new four-character text replaces the old one, so a code typed against the previous
        // captcha no longer matches.
        imageCodeData set SecretUtil.createRandomText(4)
    }

    /**
     * Returns true once the request is sent, not when it succeeds; call failures arrive later in
     * onError as a message. Returns false for an empty phone or a captcha mismatch.
     */
    fun reqCaptcha(phoneNumber: String, picVerifyCode: String): Boolean {
        BuryDetail.onClick("10177")
        // 规则：【检验手机号码】 ————》【底纹检测】————》【网络请求】
        if (TextUtils.isEmpty(phoneNumber)) {
            showMessage.set(getString(R.string.tip_input_phone_number))
            BuryDetail.forgetPasswordGetCaptchaResultFail("0")
            return false
        }
        // Case-insensitive, so a typed "abcd" matches a stored "ABCD". A null stored value, when
        // the captcha was never refreshed, never matches.
        if (!picVerifyCode.equals(imageCodeData.get(), true)) {
            showMessage set getString(R.string.tip_img_security_code_error)
            BuryDetail.forgetPasswordGetCaptchaResultFail("1")
            return false
        }
        userRepository.reqVerifyCode(account, phoneNumber, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage set LResponse.buildErrorMessage("手机验证码获取失败", errorMsg, errorCode)
                BuryDetail.forgetPasswordGetCaptchaResultFail(if (errorMsg == "未使用该手机号") "2" else "3")
            }

            override fun onNext(result: String?) {
                BuryDetail.onClick("10178")
            }

            override fun onCompleted() {

            }
        })
        return true
    }

    /**
     * Each failed check shows its own message and records its own result code. Only when all
     * checks pass are the progress shown and the binding check sent.
     */
    fun finishVerifyPhone(phoneNumber: String, picVerifyCode: String, verifyCode: String) {
        BuryDetail.onClick("10179")
        // 规则：【检验手机号码】 ————》【底纹检测】————》【检验验证码】————》【网络请求】
        if (TextUtils.isEmpty(phoneNumber)) {
            showMessage.set(getString(R.string.tip_input_phone_number))
            BuryDetail.forgetPasswordPutVerifyInfoResult("1")
            return
        }
        if (!picVerifyCode.equals(imageCodeData.get(), true)) {
            showMessage set getString(R.string.tip_img_security_code_error)
            BuryDetail.forgetPasswordPutVerifyInfoResult("2")
            return
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showMessage.set(getString(R.string.tip_security_code_empty))
            BuryDetail.forgetPasswordPutVerifyInfoResult("0")
            return
        }
        showProgress("验证信息中")
        userRepository.checkPhone(account, phoneNumber, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage set "验证绑定关系发生错误:\n$errorMsg($errorCode)"
            }

            override fun onNext(result: String?) {
                // The typed SMS code is published only after checkPhone succeeds; the code itself
                // is not part of that request.
                verifyCodeData set verifyCode
            }

            override fun onCompleted() {
                hideProgress()
            }
        })
    }

}
