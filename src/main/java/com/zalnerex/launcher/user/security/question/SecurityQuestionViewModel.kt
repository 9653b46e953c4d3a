package com.zalnerex.launcher.user.security.question

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.UserEntity
import com.zalnerex.launcher.common.data.entity.UserEntity.SecurityQuestionsBean
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback

/**
 * @ClassName : SecurityQuestionViewModel
 */
class SecurityQuestionViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()
    var modifyPassword = false
    private var needToLogin = false
    val questionsData = MutableLiveData<List<SecurityQuestion>>()

    /**
     * The flags are only read by replenishFinish after a successful submit.
     */
    fun setup(modifyPassword: Boolean, needToLogin: Boolean) {
        this.modifyPassword = modifyPassword
        this.needToLogin = needToLogin
    }

    fun requestQuestion() {
        // There are always exactly three blank entries, and realCommit reads indices 0 to 2.
        questionsData.set(listOf(SecurityQuestion(), SecurityQuestion(), SecurityQuestion()))
    }

    /**
     * A new list is built on each call, so the adapter can remove entries from it freely.
     */
    fun getQuestions(): ArrayList<String> {
        val questions: ArrayList<String> = ArrayList()
        questions.addAll(getApplication<Application>().resources.getStringArray(R.array.security_question))
        return questions
    }

    fun commit(securityQuestions: List<SecurityQuestion>?) {
        // These are parallel lists: index i of each holds the same row's question and answer.
        val questions: ArrayList<String?> = ArrayList()
        val answer: ArrayList<String?> = ArrayList()
        securityQuestions?.let {
            for (question in it) {
                questions.add(question.question)
                answer.add(question.answer)
            }
        }
        // Questions are checked before answers. If one question and one answer are both blank,
        // only the question message appears. TextUtils.isEmpty treats null and "" as empty, but
        // whitespace passes.
        for (question in questions) {
            if (TextUtils.isEmpty(question)) {
                showMessage.set("问题不能为空")
                BuryDetail.complementedUserInfoSetQuestionResult("0")
                return
            }
        }
        for (info in answer) {
            if (TextUtils.isEmpty(info)) {
                showMessage.set("答案不能为空")
                BuryDetail.complementedUserInfoSetQuestionResult("0")
                return
            }
        }
        // Nothing is sent until the positive button is pressed. The negative button is given no
        // action here.
        tipDialog.set(DialogProvider.Builder()
                .message("密保问题的答案很重要噢!\n请认真回答并牢记。")
                .positive("已牢记") {
                    // 点击已牢记 提交密保
                    BuryDetail.onClick("10215")
                    realCommit(questions, answer)
                }
                .negative("再看一下")
        )

    }

    private fun realCommit(questions: ArrayList<String?>, answer: ArrayList<String?>) {
        val securityQuestions: ArrayList<SecurityQuestionsBean> = ArrayList()
        // Only the first three pairs are sent.
        securityQuestions.add(SecurityQuestionsBean(questions[0], answer[0]))
        securityQuestions.add(SecurityQuestionsBean(questions[1], answer[1]))
        securityQuestions.add(SecurityQuestionsBean(questions[2], answer[2]))
        // The request carries a fresh UserEntity with only securityQuestions set.
        val user = UserEntity()
        user.securityQuestions = securityQuestions
        // Progress is shown before the request. Only the error path below hides it.
        showProgress("")
        userRepository.replenishMessage(user, null, object : ZCallback<String>() {
            override fun onNext(result: String?) {
                showMessage.set(getString(R.string.tip_replenish_msg_success))
                BuryDetail.complementedUserInfoSetQuestionResult("1")
                replenishFinish()
            }

            override fun onCompleted() {}
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                // The error message combines a fixed prefix with the server's message and code.
                showMessage.set(LResponse.buildErrorMessage("补全用户信息失败", errorMsg, errorCode))
                hideProgress()
                BuryDetail.complementedUserInfoSetQuestionResult("2")
            }
        })
    }

    fun replenishFinish() {
        // modifyPassword takes priority. If both flags are true, the user is routed to password
        // change and no logout happens.
        if (modifyPassword) {
            // The modify-by-question route receives the current account name from SessionData.
            postcard.set(ZRouter.build("/user/password/modifyByQuestion").apply {
                extras = Bundle().apply {
                    putString("account", SessionData.getAccountName())
                }
            })
            finish.action()
        } else if (needToLogin) {
            // The screen finishes only when the logout completes. doOnComplete does not run if the
            // logout ends in an error.
            accountRepository.userLogout()
                    .doOnComplete {
                        finish.action()
                    }
                    .subscribe(MyLogoutObserver(compositeDisposable))
        } else {
            finish.action()
        }
    }

}
