/*
 * Hosts a web view stub that first loads a bundled asset page. Each tap on the switch view toggles
 * the stub between that page and a remote address.
 */
package com.zalnerex.launcher.debug

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.zalnerex.launcher.R
import com.zalnerex.launcher.component.webview.WebViewStubActivity
import com.zalnerex.launcher.databinding.ActivityWebViewBinding

/**
 * WebViewActivity
 */
class WebViewActivity : WebViewStubActivity() {

    private lateinit var dataBinding: ActivityWebViewBinding

    private val urlOne = "file:///android_asset/html/index.html"
    private val urlTwo = "http://203.0.113.10:8080/#/teacher/index"

    private var curUrl = urlOne

    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)

        // The stub is set up before the first loadUrl call.
        setupWebViewStub(dataBinding.webViewStub)

        dataBinding.webViewStub.loadUrl(curUrl)

        dataBinding.webViewSwitch.setOnClickListener {
            // curUrl records which page is showing, so each tap loads the other one.
            curUrl = if (curUrl == urlOne) urlTwo else urlOne
            dataBinding.webViewStub.loadUrl(curUrl)
        }
    }

}
