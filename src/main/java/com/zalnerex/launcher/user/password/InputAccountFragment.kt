/*
 * Collects the account name for password recovery, sharing state with the activity-scoped
 * ForgotPasswordViewModel. On view creation the field is prefilled from the view model's account
 * and locked when accountEnable is false. The next button is enabled only while the field holds
 * text, and a tap passes that text to inputAccountFinish.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.databinding.UserFragmentInputAccountBinding

class InputAccountFragment : AbsFragment() {
    private lateinit var binding: UserFragmentInputAccountBinding

    // Shared with the host activity's ForgotPasswordViewModel
    private val viewModel: ForgotPasswordViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        ForgotPasswordViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserFragmentInputAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.userEtAccount.setText(viewModel.account)
        binding.userEtAccount.isEnabled = viewModel.accountEnable
        binding.userEtAccount.addTextChangedListener(TextWatchAdapter {
            binding.userInputAccountNext.isEnabled = !TextUtils.isEmpty(it?.toString())
        })
        binding.userInputAccountNext.onClick {
            viewModel.inputAccountFinish(binding.userEtAccount.text?.toString() ?: "")
        }
        // The text was set before the watcher was attached, so the watcher has not run yet. This
        // line sets the starting state: an editable field starts with the button disabled even if
        // prefilled, and a locked field starts with it enabled.
        binding.userInputAccountNext.isEnabled = !viewModel.accountEnable
    }
}
