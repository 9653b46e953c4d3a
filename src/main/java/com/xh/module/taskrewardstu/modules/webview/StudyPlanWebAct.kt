/*
 * Study-plan page on BaseWebViewActivity with TreasureViewModel, which turns off the title bar and
 * progress bar and adds user cookies after the base ones. The base class calls the hooks here. The
 * 'LauncherJs' bridge lets the page close the activity. The 'XHShare' bridge is removed before the
 * base teardown runs.
 */
package com.xh.module.taskrewardstu.modules.webview

import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView

import com.xh.module.taskrewardstu.jsinterface.XHShareJsInterface

/**
 * 学习计划
 */
class StudyPlanWebAct :BaseWebViewActivity<TreasureViewModel>(){

    companion object {
        private const val TAG = "StudyPlanWebAct"
    }

    /**
     * 初始化View, 不显示导航栏
     */
    override fun initView() {
        // Set before super.initView() runs, so any base initialisation that reads the flag sees
        // false.
        needTitleBarAndProgress = false
        super.initView()
    }

    /**
     * 初始化cookie
     */
    override fun initCookie(cookieManager: CookieManager, url: String) {
        super.initCookie(cookieManager, url)
        // Both cookies carry the same userId value. They are written after the base cookies for
        // the same URL.
        cookieManager.setCookie(url, "userId=${userId}")
        cookieManager.setCookie(url, "studentID=${userId}")
    }


    /**
     * 添加JS交互
     */
    override fun initJavascriptInterface(webView: WebView) {
        webView.addJavascriptInterface(LetterJsInterface(), "LauncherJs")
        webView.addJavascriptInterface(XHShareJsInterface(this, mViewModel), "XHShare")
    }

    /**
     * 销毁WebView
     */
    override fun destroyWebView(webView: WebView?) {
        // Only 'XHShare' is removed here, and this happens before the base destroy runs.
        webView?.removeJavascriptInterface("XHShare")
        super.destroyWebView(webView)
    }

    /**
     * 设置缓存模式
     */
    override fun getCacheMode(): Int = WebSettings.LOAD_DEFAULT

    override fun openH5Immersive(): Boolean = true

    private inner class LetterJsInterface {
        @JavascriptInterface
        fun doFinish() {
            finish()
        }
    }

}
