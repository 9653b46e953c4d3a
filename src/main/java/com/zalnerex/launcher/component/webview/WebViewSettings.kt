/*
 * Sets up a WebView in three steps. initSettings applies storage, cache, media, mixed-content and
 * zoom settings and consumes long presses. initJs enables JavaScript and registers LauncherJs
 * under LauncherJs.NAME. recycler tears the view down and must come last, because a destroyed
 * WebView accepts no further calls.
 */
package com.zalnerex.launcher.component.webview

import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.zalnerex.launcher.component.webview.js.JsCallback
import com.zalnerex.launcher.component.webview.js.LauncherJs

object WebViewSettings {

    /**
     * 初始化WebView
     */
    @JvmStatic
    fun initSettings(webView: WebView) {
        webView.settings.apply {
            // 设置存储密码
            savePassword = false
            // 设置支持Dom
            domStorageEnabled = true
            // 设置支持加载图片
            loadsImagesAutomatically = true
            // cache
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 播放
            if (Build.VERSION.SDK_INT >= 17) {
                mediaPlaybackRequiresUserGesture = false
            }
            // 混合模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
        // 关闭长按事件
        webView.setOnLongClickListener { true }
        webView.settings.textZoom = 100 // 禁用字体大小的调整
    }

    /**
     * 初始化Js
     */
    @JvmStatic
    fun initJs(webView: WebView, callback: JsCallback) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(LauncherJs(callback), LauncherJs.NAME)
    }

    /**
     * 回收数据
     */
    @JvmStatic
    fun recycler(webView: WebView?) {
        // A null view is ignored, so callers can pass a WebView that was never created.
        if (webView == null) {
            return
        }
        // The view is detached from its parent before destroy, as Android requires for WebView.
        if (webView.parent is ViewGroup) {
            (webView.parent as ViewGroup).removeView(webView)
        }
        // The clients are cleared first, so no callbacks reach them during teardown.
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.stopLoading()
        webView.clearHistory()
        webView.settings.javaScriptEnabled = false
        webView.removeAllViews()
        webView.destroy()
    }
}

/** WebViewStub calls the settings on the web view itself. */
fun WebView.initSettings() = WebViewSettings.initSettings(this)
