package com.zalnerex.launcher.user.register

import com.zalnerex.launcher.common.base.deviceId_2
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.webview.WebViewStubActivity
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.databinding.ActivityRegisterByWebBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * "/user/register/web": asks the platform for this device's register page
 * (AccountRepository.reqRegisterUrl) and shows it.
 */
class RegisterByWebActivity : WebViewStubActivity() {

    override fun statusBarColor(): Int = R.color.white

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<ActivityRegisterByWebBinding>(this, R.layout.activity_register_by_web)
        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.tvTitle.setText(R.string.user_register)
        setupWebViewStub(binding.webViewStub)
        lifecycleScope.launch {
            AccountRepository().reqRegisterUrl(XhApplication.getInstance().deviceId_2, XhApplication.getInstance().imei)
                .catch { MyLog.e("[Lc]::", "reqRegisterUrl: ${it.message}") }
                .collect { binding.webViewStub.loadUrl(it) }
        }
    }
}
