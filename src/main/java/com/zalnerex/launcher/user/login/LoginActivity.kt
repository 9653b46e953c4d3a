/*
 * The login screen: it inflates its layout, wires the buttons to LoginViewModel, and places
 * LoginModeFragment into the input container. It then observes the view model's LiveData to open
 * the activation dialog, show or hide the user agreement link, and start the MDM guide or safety
 * views. It also collects the networkType flow to colour the Wi-Fi label. Local cache loading
 * starts only after every observer is registered. Activity results go to the view model, and every
 * key press is swallowed.
 */
package com.zalnerex.launcher.user.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.xh.xhcore.common.util.XhSecretKeyUtils
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.widget.verify.ActivationCodeDialog
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.replaceFragmentInActivity
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.UserLoginActBinding
import com.zalnerex.launcher.user.device.DeviceInfoActivity
import com.zalnerex.launcher.user.utils.LogoWidget
import com.zalnerex.system.mdm.MdmRouter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LoginActivity : AbsActivity() {
    /**
     * Created lazily with the factory from obtainViewModelFactory; the first real access is the
     * observe call in init.
     */
    private val viewModel: LoginViewModel by myViewModels { obtainViewModelFactory() }

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<UserLoginActBinding>(
            this@LoginActivity, R.layout.user_login_act
        )
        LogoWidget.addClearListener(binding.loginLogoIv)
        // The debug and line-switch buttons are shown only in debug mode; otherwise they keep the
        // visibility set in the layout.
        if (Permission.isDebugMode()) {
            binding.loginDebugBtn.apply {
                visibility = View.VISIBLE
                text = Configuration.getEnvironmentDesc()
                onClick {
                    ZRouter.build("/app/config").navigate(this@LoginActivity)
                    // Closing the login screen means pressing back from the config screen does not
                    // return here.
                    finish()
                }
            }
            binding.loginSwitchLineBtn.apply {
                visibility = View.VISIBLE
                onClick {
                    ZRouter.build("/app/network/lines").navigate(this@LoginActivity)
                }
            }
        }
        // The label is a fixed prefix followed by the application's versionName.
        binding.loginVersionTv.text =
            String.format("\u7248\u672c\u53f7: " + BaseApplication.getInstance().versionName)
        binding.loginVersionTv.onClick {
            // The click is recorded with BuryDetail before the device info screen opens.
            BuryDetail.onClick("10014")
            startActivity(Intent(this@LoginActivity, DeviceInfoActivity::class.java))
        }
        binding.loginNetCheckTv.onClick {
            viewModel.startNetCheck()
        }
        binding.loginWifiTv.onClick { viewModel.selectWifi() }
        binding.loginAView.setOnClickListener { viewModel.refreshInputModeA() }
        binding.loginBView.setOnClickListener { viewModel.refreshInputModeB() }
        // The login input area is a fragment hosted in the loginInputLayout container.
        replaceFragmentInActivity(R.id.loginInputLayout, LoginModeFragment())

        // The emitted value is ignored, and each emission opens a new ActivationCodeDialog.
        viewModel.showVerifyDeviceDialog.observe(this) {
            ActivationCodeDialog().show(supportFragmentManager)
        }
        viewModel.userAgreementVisible.observe(this) { visible ->
            if (visible == true) {
                binding.loginUserAgreementTv.apply {
                    visibility = View.VISIBLE
                    onClick {
                        viewModel.showUserAgreement()
                    }
                }
            } else {
                binding.loginUserAgreementTv.apply {
                    setOnClickListener(null)
                    visibility = View.INVISIBLE
                }
            }
        }
        viewModel.activeAdmin.observe(this){
            // A new MdmRouter is created for each emission.
            MdmRouter().initGuideView(this)
        }
        viewModel.skipToMdmVerify.observe(this){
            MdmRouter().initSafeView(this)
        }
        // This collection lasts until the activity's lifecycle scope is cancelled on destroy.
        lifecycleScope.launch {
            viewModel.networkType.collect { type ->
                if (type.isDisable || !type.authState) {
                    binding.loginWifiTv.setTextColor(ContextCompat.getColor(this@LoginActivity,R.color.text_red))
                } else {
                    binding.loginWifiTv.setTextColor(ContextCompat.getColor(this@LoginActivity,R.color.text_light))
                }
            }
        }

        // Runs last, after the views, observers and collector above are in place.
        viewModel.loadLocalCache()
        XhSecretKeyUtils.deleteSecretFile()
    }

    override fun isFullScreen(): Boolean = true

    override fun isLayoutFullScreen(): Boolean = true

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        MyLog.i("[Lc]::", "LoginActivity onActivityResult: $requestCode $resultCode")
        // Every result is forwarded to the view model unchanged, after logging.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    //消费所有按键事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // super is never called, so no key, including Back, gets the default Activity handling
        // here.
        return true
    }
}
