/*
 * Shows a daily recommendation web page in an immersive web view and sets a studentId cookie for
 * its URL. It exposes a "LauncherJs" bridge so page scripts can open linked detail pages through
 * RouterManager or close the screen. While the screen is resumed, it listens on FlowBus for
 * refresh events and tells the page to reload through window.refreshPage(). Back presses are
 * handed to the page's window.$$back().
 */
package com.xh.module.taskrewardstu.modules.webview

import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.flowbus.FlowBus
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class DailyRecommendDetailAct : BaseWebViewActivity<TreasureViewModel>() {

    private val TAG = "DailyRecommendDetailAct"

    override fun getCacheMode(): Int = WebSettings.LOAD_DEFAULT

    override fun initView() {
        // Assigned before super.initView() so the flag is already in place when the base setup
        // runs.
        needTitleBarAndProgress = false
        super.initView()

        // launchWhenResumed suspends collection whenever the screen drops below the resumed state,
        // so refreshes are not pushed to a page that is not showing.
        lifecycleScope.launchWhenResumed {
            //收到刷新事件，刷新h5界面
            launch {
                FlowBus.get().observeEvent(DailyRecommendRefreshEvents::class.java.name, false)
                    .filter { it is DailyRecommendRefreshEvents }
                    .debounce(1000)
                    .collect {
                        callJsRefreshPage()
                    }
            }
        }
    }

    override fun initCookie(cookieManager: CookieManager, url: String) {
        super.initCookie(cookieManager, url)
        // Set after the base cookies. userId comes from the base class.
        cookieManager.setCookie(url, "studentId=${userId}")
    }

    override fun initJavascriptInterface(webView: WebView) {
        webView.addJavascriptInterface(LauncherJsInterface(), "LauncherJs")
    }

    /**
     * js打开 沉浸式
     */
    override fun openH5Immersive() = true

    /**
     * 重写返回js 回调方法，调用 js 的 window.$$back()
     */
    override fun onJsCallBack(webView: WebView): Boolean {
        // The script's return value is ignored. Returning true reports the back action as handled.
        getWebView()?.evaluateJavascript("window.\$\$back()",ValueCallback {

        })
        return true
    }

    inner class LauncherJsInterface {

        @JavascriptInterface
        fun openUrl(url: String?) {

        }


        @JavascriptInterface
        fun openUrlV2(path: String?, id: String?) {
            Log.i(TAG, "openUrlV2() : path = $path, id = $id")
            // A null or empty path only shows a toast, while id is passed on as it is, even when
            // it is null.
            if (path.isNullOrEmpty()) {
                "地址为空，无法打开".toast()
            } else {
                RouterManager.openDailyRecommendLinkDetail(path, id)
            }
        }

        @JavascriptInterface
        fun doFinish() {
            finish()
        }
    }

    /**
     * 调用 js refreshPage() 刷新h5界面
     */
    private fun callJsRefreshPage() {
        LogUtils.i("收到 名师精选-刷新界面-调用 js refreshPage()")
        // The javascript: scheme runs the call inside the page that is already loaded, so the page
        // is not navigated away.
        getWebView()?.loadUrl("javascript:window.refreshPage()")
    }
}
