/*
 * Shows the password entry view, passes its input to AppLockPasswordViewModel and updates the view
 * from the model's hint, error and status LiveData. Status 1 prepares verification and status 2
 * prepares setting a new password; both clear the input and the error text. A forget-password tap
 * logs analytics and, in a logged-in session, opens the find-password page through the host
 * activity. When needVerifyAgain becomes true, the fragment routes to user verification and
 * finishes the host.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.applock.findpassword.VerifyFindPasswordAnswerActivity
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.router.ZRouter

class AppLockPasswordFragment : AbsFragment() {
    private lateinit var viewModel: AppLockPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_app_lock, container, false)
    }

    /**
     * initViewModel runs first so viewModel is set before any input callback uses it. The
     * observers are bound to viewLifecycleOwner, so they stop when the view does.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
    }

    private fun initView() {
        requireView().findViewById<UnlockView>(R.id.unlockView).setPasswordInputListener(object : UnlockView.OnInputListener {
            // Any new typing clears the previous error message.
            override fun onStartInput(password: String) {
                set(viewModel.errorText, "")
            }

            // The finished entry goes to the view model, then the view is cleared so the next
            // entry starts empty whatever the result.
            override fun onFinishInput(password: String) {
                viewModel.inputFinish(password)
                requireView().findViewById<UnlockView>(R.id.unlockView).clearPassword()
            }


        })
        requireView().findViewById<UnlockView>(R.id.unlockView).setOnForgetPasswordClickListener {
            toFindPasswordActivity()
        }
    }

    private fun toFindPasswordActivity() {
        // Analytics is recorded before the login check, so a tap is counted even when the page
        // does not open.
        forgetPasswordBury()
        if (!SessionData.isLogin()) {
            showToast(R.string.app_current_not_login_please_login)
            return
        }
        // Launched from the host activity so the result reaches
        // AppLockPasswordActivity.onActivityResult. If the fragment has no activity, nothing
        // opens.
        activity?.startActivityForResult(
            Intent(context, VerifyFindPasswordAnswerActivity::class.java),
            AppLockPasswordActivity.START_FIND_PASSWORD_PAGE
        )
    }

    private fun forgetPasswordBury() {
        // Only the verify and other-verify flows log a forget-password click, each with its own
        // code.
        if (viewModel.objectiveType == AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD) {
            BuryDetail.onClick("10028")
        } else if (viewModel.objectiveType == AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD){
            //校验密码中的忘记密码
            BuryDetail.onClick("10037")
        }
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(this, AppLockPasswordViewModel::class.java)
        viewModel.hintText.observe(viewLifecycleOwner) {
            requireView().findViewById<UnlockView>(R.id.unlockView).setHintText(it)
        }
        viewModel.errorText.observe(viewLifecycleOwner) {
            requireView().findViewById<UnlockView>(R.id.unlockView).setErrorText(it)
        }
        viewModel.currentStatus.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    verifyPasswordStatus()
                }
                2 -> {
                    setPasswordStatus()
                }
            }
        }
        viewModel.needVerifyAgain.observe(viewLifecycleOwner) {
            // A false value does nothing. True opens the verify-user route with verify_type 1 and
            // finishes the current screen.
            if (it) {
                val bundle = Bundle()
                bundle.putInt("verify_type", 1)
                val navigation = ZRouter.build("/application/applock/verifyUser")
                navigation.setExtras(bundle)
                navigation.setFinish(true)
                navigation.navigate(activity)
            }
        }
    }


    private fun verifyPasswordStatus() {
        // The forget-password link appears only for objectiveType 2 or 5; every other type hides
        // it.
        when (viewModel.objectiveType) {
            2 -> {
                requireView().findViewById<UnlockView>(R.id.unlockView).showForgetPassword()
            }
            5 -> {
                requireView().findViewById<UnlockView>(R.id.unlockView).showForgetPassword()
            }
            else -> {
                requireView().findViewById<UnlockView>(R.id.unlockView).hideForgetPassword()
            }
        }
        requireView().findViewById<UnlockView>(R.id.unlockView).clearPassword()
        requireView().findViewById<UnlockView>(R.id.unlockView).setHintText("输入解锁密码")
        requireView().findViewById<UnlockView>(R.id.unlockView).setErrorText("")
    }

    private fun setPasswordStatus() {
        requireView().findViewById<UnlockView>(R.id.unlockView).hideForgetPassword()
        requireView().findViewById<UnlockView>(R.id.unlockView).clearPassword()
        requireView().findViewById<UnlockView>(R.id.unlockView).setHintText("设置解锁密码")
        requireView().findViewById<UnlockView>(R.id.unlockView).setErrorText("")
        // Clearing firstInput drops any stored first entry, so setting starts over.
        viewModel.firstInput = null
    }

}
