/*
 * Shows a username-and-password login screen and sends password login requests to a view model
 * shared with the activity. A second view model, owned by this fragment, loads saved credentials
 * into the fields, can trigger a login itself, and receives QR scan results. The binding must
 * exist from onCreateView before onViewCreated's observers write to it. The shared model drives
 * the red point, tip text, QR icon visibility and agreement checks, and all requests are built
 * from the same two input readers.
 */
package com.zalnerex.launcher.user.login

import com.zalnerex.launcher.common.base.deviceId_2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.xh.inputmethod.InputMethodConfig
import com.xh.inputmethod.constant.BooleanExtras
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.ext.requestCameraPermission
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.util.InputMethodUtil
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.databinding.UserLoginByAccountFragBinding
import com.zalnerex.launcher.user.utils.QrUtil
import com.zalnerex.launcher.user.utils.setupPasswordTransformation
import com.zaze.utils.ZOnClickHelper
import java.util.Locale

class LoginByAccountFragment : AbsFragment() {
    private lateinit var dataBinding: UserLoginByAccountFragBinding

    // Shared with the hosting activity
    private val loginViewModel: LoginViewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        LoginViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Uses the fragment's own store, unlike loginViewModel, so this state belongs to this fragment
     * instance and is not shared with the activity.
     */
    private val viewModel: LoginByAccountViewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        LoginByAccountViewModel::class,
        { this.viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. The raw ActivityResult is passed unchanged to the
     * view model.
     */
    internal val qrScannerRequest: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.qrScannerResult(it)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding the view model and a lifecycle owner lets layout expressions observe its
        // LiveData.
        dataBinding = UserLoginByAccountFragBinding.inflate(inflater, container, false).apply {
            viewModel = this@LoginByAccountFragment.viewModel
            lifecycleOwner = this@LoginByAccountFragment
        }
        // Dismisses the keyboard first, then reads the current field text at click time.
        dataBinding.loginByAccountBtn.onClick {
            // 关闭键盘
            InputMethodUtil.dismiss(requireActivity())
            val accountName = getInputAccountName()
            val pwd = getInputPassword()
            loginViewModel.login(LoginRequest.passwordLogin(accountName, pwd, XhApplication.getInstance().deviceId_2))
        }
        dataBinding.loginForgetPwdTv.visibility = View.VISIBLE
        dataBinding.loginForgetPwdTv.onClick {
            // Records a click event before navigating.
            BuryDetail.onClick("10004")
            val postcard = ZRouter.build("/library/password/forget")
            // Prefills the forgot-password screen with the lowercased account, which may be empty.
            postcard.setExtras(Bundle().apply { putString("account", getInputAccountName()) })
            postcard.navigate(activity)
        }
        // Every edit re-runs the agreement check on the lowercased account.
        dataBinding.loginAccountEdt.addTextChangedListener(TextWatchAdapter {
            loginViewModel.processUserAgreement(getInputAccountName())
        })
        // Turns off input suggestions for the account field.
        InputMethodConfig.updateInputExtras(
            dataBinding.loginAccountEdt,
            BooleanExtras.SUGGESTION_ENABLE,
            false
        )
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty saved name leaves the field as typed, but the agreement check still
        // runs. A non-empty name is written and the cursor moves to the end.
        viewModel.accountNameData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                dataBinding.loginAccountEdt.setText(it)
                dataBinding.loginAccountEdt.setSelection(dataBinding.loginAccountEdt.text.length)
            }
            loginViewModel.processUserAgreement(getInputAccountName())
        }
        // Only null is skipped, so an empty string clears the password field.
        viewModel.passwordData.observe(viewLifecycleOwner) {
            if (it != null) {
                dataBinding.loginPasswordEdt.setText(it)
            }
        }
        // The emitted value is ignored. This builds the same request as the button but does not
        // dismiss the keyboard.
        viewModel.loginAction.observe(viewLifecycleOwner) {
            val accountName = getInputAccountName()
            val pwd = getInputPassword()
            loginViewModel.login(LoginRequest.passwordLogin(accountName, pwd, XhApplication.getInstance().deviceId_2))
        }
        loginViewModel.showRedPoint.observe(viewLifecycleOwner) {
            dataBinding.loginPointIv.showView(it)
        }
        loginViewModel.showLocalKey.observe(viewLifecycleOwner) {
            dataBinding.loginTipTv.text = it
        }
        // Each true value replaces the click listener. A scan starts only if checkAndActiveAdmin
        // returns true and the camera permission callback runs. False hides the icon and removes
        // its listener.
        loginViewModel.showQRScanner.observe(viewLifecycleOwner) {
            if (it == true) {
                dataBinding.loginQrScannerIv.visibility = View.VISIBLE
                ZOnClickHelper.setOnClickListener(dataBinding.loginQrScannerIv) {
                    if (loginViewModel.checkAndActiveAdmin()) {
                        requireActivity().requestCameraPermission {
                            BuryDetail.onClick("10003")
                            qrScannerRequest.launch(QrUtil.createScanIntent(requireContext()))
                        }
                    }
                }
            } else {
                dataBinding.loginQrScannerIv.visibility = View.GONE
                dataBinding.loginQrScannerIv.setOnClickListener(null)
            }
        }
        // 显示密码
        dataBinding.loginPasswordEdt.setupPasswordTransformation(dataBinding.loginShowPasswordIv)

        // Runs after every observer is attached, so the loaded values fill the fields.
        viewModel.loadLocalData()
    }

    private fun getInputAccountName(): String {
        // The account is lowercased with the root locale. Login, the forgot-password extra and
        // the agreement check all see this same lowercased value.
        return dataBinding.loginAccountEdt.text.toString().lowercase(Locale.ROOT)
    }

    /**
     * Unlike the account, the password is neither lowercased nor trimmed.
     */
    private fun getInputPassword(): String {
        return dataBinding.loginPasswordEdt.text.toString()
    }

}
