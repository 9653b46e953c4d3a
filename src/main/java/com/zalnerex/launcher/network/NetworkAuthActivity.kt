/*
 * Shows a network login page in a WebView stub and closes itself once the shared network state
 * reports the network as disabled or authenticated. init sets up the toolbar, lets the stub accept
 * any URL, starts collecting the view model's networkType flow, and then has the view model start
 * polling before the page loads.
 */
package com.zalnerex.launcher.network

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.webview.WebViewStubActivity
import com.zalnerex.launcher.component.webview.WebViewUrlFilter
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.platform.databinding.NetworkAuthActBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NetworkAuthActivity : WebViewStubActivity() {

    override fun statusBarColor() = R.color.white

    private val viewModel by myViewModels<NetworkAuthViewModel> { obtainViewModelFactory() }

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<NetworkAuthActBinding>(this, R.layout.network_auth_act)
        binding.apply {
            setupActionBar(toolbar) {
                setHomeButtonEnabled(true) // back button
                setDisplayShowTitleEnabled(false) // hide default title
            }
            toolbar.setNavigationOnClickListener {
                this@NetworkAuthActivity.onBackPressed()
            }
            // The right toolbar text calls openWifi and closes this screen at once, without
            // waiting for that call to report back.
            toolbarRightTv.onClick {
                viewModel.openWifi()
                this@NetworkAuthActivity.finish()
            }
            setupWebViewStub(webViewStub)
            // the auth portal may redirect anywhere, so every URL is accepted
            webViewStub.urlFilter = object : WebViewUrlFilter() {
                override fun matchUrl(url: String?) = true
                override fun isUrlSupportingDomain(url: String?) = true
            }
        }
        // close once the network is gone or already authenticated
        lifecycleScope.launch {
            viewModel.networkType.collect {
                // Either flag ends the screen; a state with neither keeps it open while collection
                // goes on.
                if (it.isDisable || it.authState) {
                    this@NetworkAuthActivity.finish()
                }
            }
        }
        // checkConnect feeds the same NetworkUtil state that the collector above reads, and also
        // starts the view model's one-minute timeout.
        viewModel.checkConnect()
        binding.webViewStub.loadUrl("http://auth-portal.example/data/wifi.html")
    }
}
