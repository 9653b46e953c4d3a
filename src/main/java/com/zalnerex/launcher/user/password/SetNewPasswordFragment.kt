/*
 * Collects a new password twice and passes both entries to PasswordSetViewModel.commit when the
 * finish button is pressed. One shared text watcher re-runs verifyPassword on every edit of either
 * field, so the button stays disabled until both fields hold text. Whether the two entries match
 * is not checked here; that is left to commit.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.user.R
import kotlinx.android.synthetic.main.user_fragment_set_new_password.*

class SetNewPasswordFragment : AbsFragment() {

    lateinit var viewModel: PasswordSetViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.user_fragment_set_new_password, container, false)
        // The view model is obtained here, before onViewCreated sets up the click handler that
        // calls commit on it.
        viewModel = obtainViewModel(this, PasswordSetViewModel::class.java)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val watcher = TextWatchAdapter {
            verifyPassword()
        }
        userEtPasswordAgain.addTextChangedListener(watcher)
        userEtPassword.addTextChangedListener(watcher)
        userForgotPasswordFinish.onClick {
            //保存新密码
            viewModel.commit(userEtPassword.text.toString(), userEtPasswordAgain.text.toString())
        }
        // The button starts disabled because the watcher only fires on later edits; without this
        // it would be usable while both fields are empty.
        userForgotPasswordFinish.isEnabled = false
    }

    private fun verifyPassword() {
        userForgotPasswordFinish.isEnabled = !userEtPassword.text.isNullOrEmpty() && !userEtPasswordAgain.text.isNullOrEmpty()
    }
}
