/*
 * Screen for changing a password: each edit in the old, new and repeat fields is reported to the
 * view model under its own index, and the finish button submits all three texts at once. The view
 * model answers through LiveData, one state per field plus an enabled flag, which this activity
 * turns into visible or hidden error labels and the finish button's enabled state. The activity
 * registers with EventBus in init and unregisters in onDestroy, and a LogoutEvent closes it.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.LogoutEvent
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.ext.invisible
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.util.InputMethodUtil
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.ActivityModifyPwdBinding
import com.zalnerex.launcher.user.utils.setupPasswordTransformation
import com.zalnerex.launcher.user.vm.ModifyPwdViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ModifyPasswordActivity : AbsActivity() {

    private lateinit var binding: ActivityModifyPwdBinding
    private val viewModel: ModifyPwdViewModel by myViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views inflated later pick it up.
        this.setTheme(ModelFactory.getViewPageModel().getPageTheme().userCenter)
        super.onCreate(savedInstanceState)
    }

    override fun init(savedInstanceState: Bundle?) {
        // binding is lateinit and assigned only here, so touching it before init runs throws
        // UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_modify_pwd)

        // This registration is paired with the unregister in onDestroy and is what lets logout
        // below receive events.
        EventBus.getDefault().register(this)

        binding.tvTitle.setText(R.string.title_modify_pwd)

        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }

        binding.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        binding.toolbar.setNavigationOnClickListener {
            // The soft keyboard is dismissed before leaving, so it does not stay open over the
            // previous screen.
            InputMethodUtil.dismiss(this)

            onBackPressed()
        }

        binding.tvFinish.setOnClickListener {
            // Raw texts of all three fields are sent as they are; validation and the resulting
            // states come back through the observers below.
            viewModel.commit(
                    binding.etOldPassword.text.toString(),
                    binding.etNewPassword.text.toString(),
                    binding.etNewPasswordAgain.text.toString()
            )
        }

        binding.etOldPassword.addTextChangedListener(TextWatchAdapter {
            // Index 0 means the old field, 1 the new field and 2 the repeat field, matching the
            // three listeners; a null Editable is sent as an empty string.
            viewModel.passwordChange(0, it?.toString() ?: "")
        })
        binding.etOldPassword.setupPasswordTransformation(binding.showOldPasswordIv)

        binding.etNewPassword.addTextChangedListener(TextWatchAdapter {
            viewModel.passwordChange(1, it?.toString() ?: "")
        })
        binding.etNewPassword.setupPasswordTransformation(binding.showNewPasswordIv)

        binding.etNewPasswordAgain.addTextChangedListener(TextWatchAdapter {
            viewModel.passwordChange(2, it?.toString() ?: "")
        })
        binding.etNewPasswordAgain.setupPasswordTransformation(binding.showNewRePasswordIv)

        // Scroll the finish button into view once the last field gains focus
        binding.etNewPasswordAgain.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The scroll target is the bottom edge of the finish button, for example y 800
                // plus height 120 gives 920; it is posted with a 100 ms delay rather than run
                // inside the focus callback.
                binding.scrollView.postDelayed({
                    binding.scrollView.scrollTo(0,
                            (binding.tvFinish.y + binding.tvFinish.height).toInt())
                }, 100)
            }
        }

        viewModel.oldPasswordSetState.observe(this, Observer {
            if (it is PasswordSetState.PasswordOldError) {
                binding.userOldPasswordErrTv.visible()
            } else {
                binding.userOldPasswordErrTv.invisible()
            }
        })

        viewModel.newPasswordSetState.observe(this, Observer {
            // One label serves both new-password errors, and only its text changes, so a single
            // state decides which message shows.
            if (it is PasswordSetState.PasswordFormatError) {
                binding.userNewPasswordErrTv.text = this.getText(R.string.user_password_err_type_tip1)
                binding.userNewPasswordErrTv.visible()
            } else if (it is PasswordSetState.PasswordNewEqualsOldError) {
                binding.userNewPasswordErrTv.text = this.getText(R.string.user_password_err_type_tip2)
                binding.userNewPasswordErrTv.visible()
            } else {
                binding.userNewPasswordErrTv.invisible()
            }
        })

        viewModel.newPasswordAgainSetState.observe(this, Observer {
            if (it is PasswordSetState.PasswordDiffError) {
                binding.userNewPasswordAgainErrTv.visible()
            } else {
                binding.userNewPasswordAgainErrTv.invisible()
            }
        })

        viewModel.enableState.observe(this, Observer {
            // The finish button is clickable only while the view model reports true.
            binding.tvFinish.isEnabled = it
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The click code is sent after super.onBackPressed, so it is recorded for both the toolbar
        // arrow and the system back key.
        BuryDetail.onClick("10198")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This override is left empty, so a home-key press triggers nothing here.
     */
    override fun onHomeKeyDown() {
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish is safe to call whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(event: LogoutEvent) {
        finish()
    }

    override fun statusBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.white
    }
}
