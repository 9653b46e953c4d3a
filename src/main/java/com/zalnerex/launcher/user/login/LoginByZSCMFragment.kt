/*
 * Phone-and-password login screen that draws on two view models. The login call goes to a
 * LoginViewModel kept in the activity's viewModelStore. A LoginByZSCMViewModel kept in this
 * fragment's store supplies the last used phone number for the phone field. onCreateView inflates
 * the view binding, and onViewCreated then wires the button, registers the prefill observer and
 * starts the load.
 */
package com.zalnerex.launcher.user.login

import com.zalnerex.launcher.common.base.deviceId_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.util.InputMethodUtil
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.databinding.UserLoginByZscmFragBinding

class LoginByZSCMFragment : AbsFragment() {

    // Shared with the hosting activity
    private val loginViewModel: LoginViewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        LoginViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Kept in this fragment's own viewModelStore, so its data lives only as long as the fragment.
     */
    private val viewModel: LoginByZSCMViewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        LoginByZSCMViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Set in onCreateView, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: UserLoginByZscmFragBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return UserLoginByZscmFragBinding.inflate(inflater, container, false).apply {
            dataBinding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.loginByPhoneBtn.onClick {
            // Hides the keyboard before the request starts.
            InputMethodUtil.dismiss(requireActivity())
            // Field texts are read at tap time and passed on unchecked, so empty fields arrive as
            // empty strings.
            loginViewModel.login(LoginRequest.zheShuLogin(getInputPhone(), getInputPassword(), XhApplication.getInstance().deviceId_2))
        }

        viewModel.latelyPhoneData.observe(viewLifecycleOwner) {
            dataBinding.loginPhoneEdt.setText(it)
        }

        // When the stored number arrives, the observer above replaces anything the user has
        // already typed in the phone field.
        viewModel.load()
    }

    /**
     * Converts the field's Editable to a String.
     */
    private fun getInputPhone() = dataBinding.loginPhoneEdt.text.toString()

    private fun getInputPassword() = dataBinding.loginPasswordEdt.text.toString()
}
