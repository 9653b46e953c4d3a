/*
 * Shows a phone-number form and keeps its error label and submit button in step with a view model.
 * Each edit of the phone field goes to phoneNumberChanged. That call stores the text in inputPhone
 * and emits on phoneNumberIsError and submitEnable. Two coroutines tied to the view lifecycle
 * collect those flows and update the views. Pressing submit navigates to the sign screen with the
 * session username and the last entered phone.
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.SignatureContactsFragBinding
import kotlinx.coroutines.launch

class SignatureContactFragment : AbsFragment() {
    private val viewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        SignatureContactViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SignatureContactsFragBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SignatureContactsFragBinding.inflate(inflater, container, false)
        binding.title = resources.getText(R.string.user_tea_please_write_your_contact_way).toString()
        // Lets data-binding expressions in the layout observe lifecycle-aware values.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phoneInputEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is forwarded as null, which the view model counts as neither an
                // error nor a valid number.
                viewModel.phoneNumberChanged(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The button's enabled state comes only from submitEnable, so clicks happen only after a
        // valid number has been typed.
        binding.submitTv.setOnClickListener {
            findNavController().navigate(
                SignatureContactFragmentDirections.signatureSignAction(
                    SessionData.getUsername(),
                    viewModel.inputPhone ?: ""
                )
            )
        }

        // These collectors stop with the view. The shared flows have no replay, so values emitted
        // before collection starts are lost, and the button keeps its layout state until the first
        // edit.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.phoneNumberIsError.collect {
                binding.phoneErrorTv.showView(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.submitEnable.collect {
                binding.submitTv.isEnabled = it
            }
        }
    }
}
