/*
 * Hosts a web page in a full-screen WebView activity and keeps the page in step with native prize
 * events. Two FlowBus event streams are collected while the activity is resumed and passed to the
 * page by calling window.notifyDataRefresh with the event type. Cookies carry the user id, and a
 * bridge named LauncherJs lets the page close the activity.
 */
package com.xh.module.taskrewardstu.modules.webview

import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.xh.module.taskrewardstu.event.PrizeExchangeChangeRefreshEvent
import com.xh.module.taskrewardstu.event.PrizeRefreshEvent
import com.xh.response.libcommon.flowbus.FlowBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class TreasureAct : BaseWebViewActivity<TreasureViewModel>() {

    companion object{
        private const val TAG = "TreasureAct"
    }

    override fun initView() {
        needTitleBarAndProgress = false//隐藏顶部标题栏
        super.initView()
        onEvent()
    }

    /**
     * 事件监听
     */
    private fun onEvent(){
        // Collection pauses while the activity is not resumed; debounce(1000) means a burst of
        // events less than a second apart yields only the last one.
        lifecycleScope.launchWhenResumed {
            launch {
                FlowBus.get().observeEvent(PrizeRefreshEvent::class.java.name, false)
                    .filterIsInstance<PrizeRefreshEvent>()
                    .debounce(1000)
                    .collect {
                        getWebView()?.loadUrl("javascript:window.notifyDataRefresh('${it.type}')")
                    }
            }
        }
        lifecycleScope.launchWhenResumed {
            launch {
                FlowBus.get().observeEvent(PrizeExchangeChangeRefreshEvent::class.java.name, false)
                    .filterIsInstance<PrizeExchangeChangeRefreshEvent>()
                    .debounce(1000)
                    .collect {
                        getWebView()?.loadUrl("javascript:window.notifyDataRefresh('${it.type}')")
                    }
            }
        }
    }

    override fun initCookie(cookieManager: CookieManager, url: String) {
        super.initCookie(cookieManager, url)
        // The same userId value is sent under two cookie names.
        cookieManager.setCookie(url, "userId=$userId")
        cookieManager.setCookie(url, "studentID=$userId")
    }

    override fun initJavascriptInterface(webView: WebView) {
        webView.addJavascriptInterface(LetterJsInterface(), "LauncherJs")
    }


    override fun onJsCallBack(webView: WebView): Boolean {
        // Back handling is passed to the page's window.back(); the script result is ignored.
        this.getWebView()?.evaluateJavascript("window.back()") {}
        return true
    }

    override fun openH5Immersive() = true

    private inner class LetterJsInterface {
        /**
         * Android exposes only methods with this annotation to the page.
         */
        @JavascriptInterface
        fun doFinish() {
            finish()
        }
    }
}
