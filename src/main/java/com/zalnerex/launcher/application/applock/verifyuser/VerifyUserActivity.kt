/*
 * Asks the signed-in user to re-enter the account password before continuing to
 * AppLockPasswordActivity. The account name is prefilled from SessionData, and the verify button
 * stays disabled while the password field is empty. A match against SessionData.password, after
 * trimming, starts the next screen and closes this one. The verify_type extra selects between two
 * entry modes, which differ in the hint, the exit control and the type passed on.
 */
package com.zalnerex.launcher.application.applock.verifyuser

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.applock.unlock.AppLockPasswordActivity
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.bury.BuryDetail
import kotlinx.android.synthetic.main.activity_verify_user.*

class VerifyUserActivity : AbsActivity() {
    private var verifyType: Int = 0 // 验证类型

    override fun statusBarColor(): Int = R.color.color_white

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_verify_user)
        appEtAccount.setText(SessionData.getAccountName())
        // Type 1 shows a hint about repeated wrong passwords and a cancel button. Any other value,
        // including the default 0, shows a toolbar back arrow instead.
        verifyType = intent.getIntExtra("verify_type", 0)
        if (verifyType == 1) {
            view_hint?.text = "多次输入密码错误，请进行身份验证"
            tvCancel?.let {
                it.visible()
                it.onClick {
                    finish()
                }
            }
        } else {
            verifyUserToolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
            verifyUserToolbar.setNavigationOnClickListener { onBackPressed() }
        }
        appEtPassword.addTextChangedListener(TextWatchAdapter { text -> appTvVerify.isEnabled = !TextUtils.isEmpty(text?.toString()) })
        appTvVerify.setOnClickListener {
            if (appEtPassword.text.toString().trim() == SessionData.password) {
                // Maps verifyType 1 to type 2 and every other value to type 1 for
                // AppLockPasswordActivity.
                var type = 1
                if (verifyType == 1) {
                    type = 2
                }
                BuryDetail.userVerify(1)
                val intent = Intent(this@VerifyUserActivity, AppLockPasswordActivity::class.java)
                intent.putExtra("type", type)
                startActivity(intent)
                finish()
            } else {
                BuryDetail.userVerify(0)
                showToast(R.string.app_username_or_password_error)
            }
        }

        // The button starts disabled because the watcher only reacts to later edits of the
        // password field.
        appTvVerify.isEnabled = false
    }

    override fun onBackPressed() {
        // Logs a click event before the default back handling; the toolbar arrow also routes
        // through here.
        BuryDetail.onClick("10057")
        super.onBackPressed()
    }
}
