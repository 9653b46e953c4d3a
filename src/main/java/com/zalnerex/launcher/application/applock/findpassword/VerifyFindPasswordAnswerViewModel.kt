/*
 * Fetches the three security questions for SessionData.accountName into questionList, then submits
 * the user's three answers for the same account. A successful submission publishes true on
 * flowFinish. Messages for the user go out through showMessage. A spinner is shown before each
 * request and hidden only in that request's onCompleted. Questions must be loaded before a commit
 * can go through, because reqCommitAnswer rejects anything but three non-empty questions.
 */
package com.zalnerex.launcher.application.applock.findpassword

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import java.util.regex.Pattern

/**
 * 验证安全问题.
 */
class VerifyFindPasswordAnswerViewModel(application: Application) :
    AbsAndroidViewModel(application) {

    // 问题列表
    val questionList = MutableLiveData<List<String>>()

    // 验证通过, 流程结束
    val flowFinish: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Returns false and shows a message when any answer is empty. A true result only means the
     * answers were submitted, not that they were accepted.
     */
    fun localVerify(
        answer1: String,
        answer2: String,
        answer3: String
    ): Boolean {
        // TextUtils.isEmpty rejects null and "", but a whitespace-only answer such as " " passes.
        if (TextUtils.isEmpty(answer1)
            || TextUtils.isEmpty(answer2)
            || TextUtils.isEmpty(answer3)
        ) {
            showMessage.set("请输入完整的答案！")
            return false
        }
        reqCommitAnswer(
            answer1,
            answer2,
            answer3
        )
        return true
    }

    private fun reqCommitAnswer(answer1: String, answer2: String, answer3: String) {
        // Reads the current questionList value, which is still null until reqQuestion has
        // delivered a valid list.
        if (!verifyQuestion(questionList.get())) {
            showMessage.set("找回问题缺失，请退出重试！")
            return
        }
        showProgress("")
        ModelFactory.userModel.verifySecurityQuestions(
            SessionData.accountName,
            listOf(answer1, answer2, answer3),
            false,
            object : ZCallback<String>() {
                // A failure is recorded with status 0 and the error message, then shown together
                // with the error code.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    BuryDetail.forgetpasswordVerifyAnswer(0, errorMsg ?: "")
                    showMessage.set(
                        ZStringUtil.format(
                            "验证密码问题失败:\n%s(%s)",
                            errorMsg,
                            errorCode
                        )
                    )
                }

                override fun onCompleted() {
                    hideProgress()
                }

                // Only a UUID-shaped result counts as success. Any other text is recorded with
                // status 0, shown as a parse error and written to the error log.
                override fun onNext(result: String?) {
                    if (isValidUUID(result)) {
                        BuryDetail.forgetpasswordVerifyAnswer(1, "")
                        flowFinish.set(true)
                    } else {
                        BuryDetail.forgetpasswordVerifyAnswer(0, result ?: "")
                        showMessage.set("验证密码问题失败\n数据解析异常")
                        MyLog.saveAppErrorLog("验证密码问题失败: $result")
                    }
                }
            })
    }

    /**
     * Accepts only lowercase hex in 8-4-4-4-12 groups, for example
     * "123e4567-e89b-12d3-a456-426614174000". Uppercase letters or extra characters make it fail.
     */
    private fun isValidUUID(uuid: String?): Boolean {
        if (uuid == null) {
            return false
        }
        val uuidRegex =
            "[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"
        val uuidPat = Pattern.compile("^$uuidRegex$")
        return uuidPat.matcher(uuid).matches()
    }

    /**
     * Returns false for a null list, a size other than three, or any null or empty entry.
     */
    private fun verifyQuestion(questions: List<String>?): Boolean {
        if (questions == null || questions.size != 3) {
            return false
        }
        for (question in questions) {
            if (TextUtils.isEmpty(question)) {
                return false
            }
        }
        return true
    }

    /**
     * 请求问题列表
     */
    fun reqQuestion() {
        showProgress("")
        ModelFactory.userModel.reqSecurityQuestions(
            SessionData.accountName,
            object : ZCallback<String>() {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    showMessage.set(
                        ZStringUtil.format(
                            "获取密码问题失败:\n%s(%s)",
                            errorMsg,
                            errorCode
                        )
                    )
                }

                override fun onCompleted() {
                    hideProgress()
                }

                // The result is parsed as a JSON list of strings. A null parse or a list without
                // exactly three items shows an error and leaves questionList unchanged. Empty
                // entries still get through here, and verifyQuestion catches them later.
                override fun onNext(result: String?) {
                    val questions = JsonUtil.parseJsonToList<String>(
                        result,
                        object : TypeToken<List<String?>?>() {}.type
                    )
                    if (questions == null || questions.size != 3) {
                        showMessage.set("验证发生错误，请重试！")
                        return
                    }
                    // The qualified receiver targets the view model's LiveData from inside the
                    // anonymous callback.
                    this@VerifyFindPasswordAnswerViewModel.questionList.set(
                        questions
                    )
                }
            })
    }
}
