/*
 * Shows the "about us" page by loading a fixed URL into a web view stub under a toolbar. Below the
 * page, a text line shows the app version, the cached service hotline and the device time zone
 * name. A refresh button reloads the same URL.
 */
package com.zalnerex.launcher.user.center

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.component.webview.WebViewStubActivity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.ActivityAboutBinding
import java.util.TimeZone

/**
 * 关于页面
 */
class AboutActivity : WebViewStubActivity() {

    companion object {
        const val ABOUT_URL =
                "https://about-files.example/public/about.html"
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<ActivityAboutBinding>(this, R.layout.activity_about)
        // The progress bar flag is set before the stub is configured by setupWebViewStub.
        binding.webViewStub.needProgressBar = false
        setupWebViewStub(binding.webViewStub)

        binding.tvTitle.setText(R.string.title_about_us)
        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        val hotLine = SessionData.hotLine
        // With no cached hotline, this segment is empty, but the line below still keeps both " | "
        // separators around the blank spot.
        val schoolCall = if (hotLine == null) {
            ""
        } else {
            "服务热线：$hotLine"
        }
        binding.tvVersionInfo.text = "版本号：${XhApplication.getInstance().versionName} | $schoolCall  | ${TimeZone.getDefault().displayName}"

        binding.tvRefreshButton.setOnClickListener {
                // Hides the network error layout before reloading, so the page can show through
                // again.
                binding.llNetworkError.visibility = View.GONE
                binding.webViewStub.loadUrl(ABOUT_URL)
        }

        // First load of the page when the screen opens.
        binding.webViewStub.loadUrl(ABOUT_URL)
    }
}
