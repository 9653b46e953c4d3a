/*
 * Hosts the forgot-password flow: it binds the layout, sets up a toolbar whose navigation icon
 * acts as back, puts InputAccountFragment in the container, and seeds the view model with the
 * account passed in the intent.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.replaceFragmentInActivity
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.UserActivityForgotPasswordBinding

class ForgotPasswordActivity : AbsActivity() {

    lateinit var viewModel: ForgotPasswordViewModel

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<UserActivityForgotPasswordBinding>(this, R.layout.user_activity_forgot_password)
        viewModel = obtainViewModel(ForgotPasswordViewModel::class.java)
        binding.userForgotPasswordToolbar.apply {
            setupActionBar(this) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            setNavigationIcon(R.drawable.nav_back_grey_selector)
            setNavigationOnClickListener { onBackPressed() }
        }
        replaceFragmentInActivity(R.id.userForgotPasswordFragment, InputAccountFragment())
        // getStringExtra gives null when no account was passed, and initAccount turns that into an
        // empty account that must be typed in.
        viewModel.initAccount(intent.getStringExtra("account"))
    }
}
