/*
 * Lets the user enter and submit a new password once the account is verified. Callers open it
 * through startByPhone or startByVerifyCode, which put the account, the optional phone number and
 * the code into the intent. init passes these extras to PasswordSetViewModel.setup, keeps the
 * finish button enabled only while both password fields are non-empty, and on click hands both
 * texts to commit.
 */
package com.zalnerex.launcher.user.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R

/**
 * 校验成功, 设置新密码, 或者短信密码
 */
class PasswordSetActivity : AbsActivity() {
    private lateinit var viewModel: PasswordSetViewModel

    companion object {
        private const val ACCOUNT = "account"
        private const val PHONE_NUMBER = "phoneNumber"
        private const val VERIFY_CODE = "verifyCode"

        /**
         * Entry for the phone path, which puts account, phone number and code as extras.
         */
        fun startByPhone(context: Context, account: String?, phoneNumber: String?, verifyCode: String?) {
            val intent = Intent(context, PasswordSetActivity::class.java)
            intent.putExtra(ACCOUNT, account)
            intent.putExtra(PHONE_NUMBER, phoneNumber)
            intent.putExtra(VERIFY_CODE, verifyCode)
            intent.putExtra(VERIFY_CODE, verifyCode)
            ActivityUtil.startActivity(context, intent)
        }

        /**
         * PHONE_NUMBER is not put, so getStringExtra returns null and the view model gets a null
         * phone number.
         */
        fun startByVerifyCode(context: Context, account: String?, verifyCode: String?) {
            val intent = Intent(context, PasswordSetActivity::class.java)
            intent.putExtra(ACCOUNT, account)
            intent.putExtra(VERIFY_CODE, verifyCode)
            ActivityUtil.startActivity(context, intent)
        }
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_fragment_set_new_password)

        findViewById<Toolbar>(R.id.passwordSetToolbar).let { toolbar ->
            setupActionBar(toolbar) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }

            toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }

        viewModel = obtainViewModel(PasswordSetViewModel::class.java)
        // setup runs here, before the click listener exists, so commit always sees the intent
        // values.
        viewModel.setup(intent.getStringExtra(ACCOUNT), intent.getStringExtra(PHONE_NUMBER),
                intent.getStringExtra(VERIFY_CODE))

        // Both fields are watched, so the button state follows edits to either one.
        findViewById<EditText>(R.id.userEtPasswordAgain).addTextChangedListener(TextWatchAdapter {
            verifyPassword()
        })

        findViewById<EditText>(R.id.userEtPassword).addTextChangedListener(TextWatchAdapter {
            verifyPassword()
        })

        findViewById<TextView>(R.id.userForgotPasswordFinish).run {
            onClick {
                // Reads the current text of both fields at click time, not a cached value.
                viewModel.commit(this@PasswordSetActivity.findViewById<EditText>(R.id.userEtPassword).text.toString(),
                        this@PasswordSetActivity.findViewById<EditText>(R.id.userEtPasswordAgain).text.toString())
            }
            // Starts disabled because both fields are empty when the layout is first set; the
            // watchers enable it later.
            isEnabled = false
        }
    }


    private fun verifyPassword() {
        // Only checks that both fields are non-empty. For example, "abc" and "" give disabled,
        // while "abc" and "xyz" give enabled; checking that the two passwords match is left to
        // commit.
        findViewById<TextView>(R.id.userForgotPasswordFinish).isEnabled = !TextUtils.isEmpty(findViewById<EditText>(R.id.userEtPassword).text)
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.userEtPasswordAgain).text)
    }
}
