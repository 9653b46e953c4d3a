/*
 * Shows HTML passed in the "content" intent extra inside a WebViewStub, under a toolbar whose back
 * arrow works like the back button. init configures the view first and then closes the activity if
 * the content is empty. Otherwise it loads the content and records a BuryDetail click. After each
 * page finishes, a script scales images to fit. A load error shows a panel whose refresh button
 * hides the panel and loads the same content again.
 */
package com.zalnerex.launcher.user.protocol

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.webview.WebViewCallback
import com.zalnerex.launcher.component.webview.WebViewStub
import com.zalnerex.launcher.component.webview.WebViewStubActivity
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.user.R

class DirectionActivity : WebViewStubActivity() {

    var content: String? = null

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_direction)
        initDensityAdaptation()
        initView()
        // checkContent also fills the content field, so it has to run before loadData. When it
        // returns true the activity is already finishing and nothing is loaded.
        if (checkContent()) {
            return
        }
        loadData(content)
        BuryDetail.onClick("10202")
    }

    private fun loadData(content: String?) {
        // The page is loaded with no base URL, and null content becomes an empty page.
        findViewById<WebViewStub>(R.id.webContent).loadDataWithBaseURL(null, content ?: "", "text/html", "UTF-8", null)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.title_user_need_know)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // The stub is set up before the callback and settings below are applied.
        setupWebViewStub(findViewById<WebViewStub>(R.id.webContent))

        findViewById<WebViewStub>(R.id.webContent).setWebViewCallback(object : WebViewCallback {
            override fun onReceivedTitle(title: String?) {
                super.onReceivedTitle(title)
            }

            override fun onPageFinished(uri: String?) {
                imgReset()
            }

            override fun onReceivedError() {
                findViewById<FrameLayout>(R.id.llNetworkError).visibility = View.VISIBLE
            }
        })

        findViewById<WebViewStub>(R.id.webContent).setBackgroundColor(Color.parseColor("#F5F5F5"));
        findViewById<WebViewStub>(R.id.webContent).settings.setSupportZoom(true); // 设置可以支持缩放
        findViewById<WebViewStub>(R.id.webContent).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN; // 自适应屏幕
        findViewById<WebViewStub>(R.id.webContent).settings.loadWithOverviewMode = true;


        // A retry reloads from the stored content field, not from the intent.
        findViewById<TextView>(R.id.tvRefreshButton).setOnClickListener {
            findViewById<FrameLayout>(R.id.llNetworkError).visibility = View.GONE
            loadData(content)
        }
    }



    private fun checkContent(): Boolean {
        // A missing or empty extra closes the activity.
        content = intent.getStringExtra("content")
        MyLog.d("[Lc]::Debug", "展示内容： $content")
        if (TextUtils.isEmpty(content)) {
            finish()
            return true
        }
        return false
    }

    private fun imgReset() {
        // Each img gets a maximum width of 100% and an automatic height, so wide images shrink to
        // the page width and keep their aspect ratio.
        findViewById<WebViewStub>(R.id.webContent).jsConsole("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()")
    }
}
