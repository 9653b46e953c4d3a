/*
 * Drives the security-question check for one account. reqStudentQuestion fetches the questions as
 * JSON and publishes them to questionListData only if there are exactly three. reqVerifyStuAnswer
 * sends the three answers in order and publishes the returned code to verifyCodeData. Each request
 * shows progress before the repository call and hides it in onCompleted, and errors go to
 * showMessage.
 */
package com.zalnerex.launcher.user.password

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback

class PasswordModifyByQuestionViewModel(application: Application)
    : AbsAndroidViewModel(application) {

    private val userRepository = UserRepository()

    val questionListData: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Holds the code returned by a successful answer check; the activity forwards it to
     * PasswordSetActivity. A recreated screen doesn't get it again.
     */
    val verifyCodeData: MutableLiveData<String> = SingleLiveEvent()

    fun reqStudentQuestion(account: String?) {
        // A null or empty account returns at once, so no progress, message or request happens.
        if (account.isNullOrEmpty()) return
        showProgress("获取安全问题")
        userRepository.reqSecurityQuestions(account, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage.set(LResponse.buildErrorMessage("获取密码问题失败", errorMsg, errorCode))
            }

            override fun onNext(result: String?) {
                val questions = parseJsonToList(result, String::class.java)
                // Both a failed parse (null) and any count other than three fall to the error
                // branch; for example, two questions show the format message.
                if (questions?.size == 3) {
                    questionListData.set(questions)
                } else {
                    showMessage.set("获取密码问题失败:\n 内容格式不正确")
                }
            }

            override fun onCompleted() {
                hideProgress()
            }
        })
    }

    fun reqVerifyStuAnswer(account: String, answer1: String, answer2: String, answer3: String) {
        // The click is recorded before validation, so incomplete submissions are counted too.
        BuryDetail.onClick("10205")
        // isEmpty only rejects zero-length text, so an answer of a single space passes and is
        // sent.
        if (TextUtils.isEmpty(answer1) || TextUtils.isEmpty(answer2) || TextUtils.isEmpty(answer3)) {
            showMessage.set("请输入完整的答案！")
            BuryDetail.forgetPasswordAnswerQuestionError("0")
            return
        }

        showProgress("校验密码问题")
        userRepository.verifySecurityQuestions(account,
                arrayListOf(answer1, answer2, answer3),
                true, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                showMessage.set(LResponse.buildErrorMessage("验证密码问题失败", errorMsg, errorCode))
            }

            override fun onNext(result: String?) {
                // Whatever the server returns is passed on unchanged as the verify code.
                verifyCodeData.set(result)
            }

            override fun onCompleted() {
                hideProgress()
            }
        })
    }
}
