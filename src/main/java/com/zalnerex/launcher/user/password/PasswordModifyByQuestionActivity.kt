/*
 * Runs the security-question step of password recovery. It reads the account from the launching
 * intent and shows VerifySecurityQuestionFragment with that account in the layout container. It
 * also watches the view model's verifyCodeData, and each code that arrives opens
 * PasswordSetActivity with the same account and that code.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.replaceFragmentInActivity
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R

/**
 * 密码找回, 通过安全问题校验账号
 */
class PasswordModifyByQuestionActivity : AbsActivity() {
    /**
     * Stays null when the intent has no such extra, and is then passed on as null to both the
     * fragment and PasswordSetActivity.
     */
    private var account: String? = null

    companion object {
        /**
         * Intent extra key that callers must use to supply the account.
         */
        private const val ACCOUNT = "account"
    }

    private lateinit var viewModel: PasswordModifyByQuestionViewModel

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.password_modify_by_question_act)

        // 初始化数据
        account = intent?.getStringExtra(ACCOUNT)

        viewModel = obtainViewModel(PasswordModifyByQuestionViewModel::class.java)
        viewModel.verifyCodeData.observe(this, Observer {
            // Uses the account read above, so this screen passes the account through to the next
            // one.
            PasswordSetActivity.startByVerifyCode(this, account, it)
        })

        findViewById<Toolbar>(R.id.passwordModifyByQuestionToolbar).let { toolbar ->
            setupActionBar(toolbar) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }

            toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
            // The toolbar back arrow acts like the system back button.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        replaceFragmentInActivity(R.id.passwordModifyByQuestionLayout, VerifySecurityQuestionFragment.getInstance(account))
    }
}
