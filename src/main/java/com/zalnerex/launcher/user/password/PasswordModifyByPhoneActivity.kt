/*
 * Hosts the phone-verification step of a password change. It reads the optional account extra,
 * obtains the PasswordModifyByPhoneViewModel, and gives the toolbar a back arrow that acts like
 * system back. It then places a VerifyPhoneFragment built from the account into the content
 * layout.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.replaceFragmentInActivity
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R

class PasswordModifyByPhoneActivity : AbsActivity() {

    companion object {
        private const val ACCOUNT = "account"
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    private var account: String? = null
    private lateinit var viewModel: PasswordModifyByPhoneViewModel

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.password_modify_by_phone_act)
        // Null when the intent or the extra is missing, and passed on to the fragment unchecked.
        account = intent?.getStringExtra(ACCOUNT)
        viewModel = obtainViewModel(PasswordModifyByPhoneViewModel::class.java)
        setupActionBar(findViewById(R.id.passwordModifyByPhoneToolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        findViewById<Toolbar>(R.id.passwordModifyByPhoneToolbar).apply {
            setNavigationIcon(R.drawable.nav_back_grey_selector)
            setNavigationOnClickListener { onBackPressed() }
        }
        replaceFragmentInActivity(
            R.id.passwordModifyByPhoneLayout,
            VerifyPhoneFragment.getInstance(account)
        )
    }
}
