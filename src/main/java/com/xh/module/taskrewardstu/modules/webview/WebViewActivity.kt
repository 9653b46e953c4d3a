/*
 * Shows a web page named by intent extras in a WebView, with an optional title bar and progress
 * bar. initView reads the URL, the title and the bar flag, configures the WebView, writes token
 * and user cookies for the URL and then loads it. The web clients keep the progress bar and title
 * current and record each page URL as it starts. On a main-frame failure they blank the page, set
 * isLoadWebFailed and force the bar on. The 'zalnerex' bridge signs requests only while the
 * current page's origin matches the one recorded when the cookies were set.
 */
package com.xh.module.taskrewardstu.modules.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.okhttp.interceptors.RequestSignUtil
import com.xh.xhcore.jni.XHCoreJniCache
import com.zalnerex.provider.core.db.CPVDUserData
import com.xh.response.libcommon.manager.LibUserManager
import kotlinx.android.synthetic.main.taskrewardstu_act_web_view.*

import java.util.Locale

/**
 * 可以显示导航栏, 也可以不显示
 */
class WebViewActivity : BaseActivity<BaseViewModel>() {

    /**
     * 是否加载H5失败(加载失败需要显示导航栏)
     * [initView]
     */
    private var isLoadWebFailed = false

    /**
     * 页面地址
     * [initView]
     */
    @JvmField
    var pageUrl: String? = ""

    /**
     * 页面标题, 网页没有标题时使用
     * [initView]
     */
    @JvmField
    var pageTitle: String? = ""

    /**
     * 是否需要显示导航栏或者是导航栏的进度条, 总开关
     */
    @JvmField
    var needTitleBarAndProgress = true

    /**
     * Read lazily on first use, which is the token cookie in initCookie. A missing user or token
     * gives an empty string.
     */
    private val token by lazy { CPVDUserData.getUser(this)?.accessToken.orEmpty() }

    /**
     * Empty string when the user manager has no userId.
     */
    private val userId by lazy { LibUserManager.get().userId?.toString() ?: "" }

    // The page shown now, and the origin that was handed the user's token; the signing bridge
    // answers only while the two agree.
    @Volatile
    private var currentPageUrl: String? = null
    /**
     * Set only by initCookie, from the URL that initView loads.
     */
    private var tokenOrigin: String? = null

    override fun getLayoutResId(): Int = R.layout.taskrewardstu_act_web_view

    /**
     * 初始化View
     * 只有参数正确, 加载页面
     */
    override fun initView() {
        pageUrl = intent.getStringExtra("PARAMS_URL")
        pageTitle = intent.getStringExtra("PARAMS_TITLE")
        // Defaults to false when the extra is absent, which replaces the field's initial true, so
        // a caller must ask for the bar.
        needTitleBarAndProgress = intent.getBooleanExtra("PARAMS_NEED_TITLEBAR", false)

        if (pageUrl.isNullOrEmpty()) {
            "无效参数".toast()
            finish()
        } else {
            ivLeftImage?.shakeClickNoMsg { onBackPressed() }

            // The WebView gets its clients and bridges before the first loadUrl. Cookies are
            // written before the request so that it carries them.
            initWebView()
            pageUrl?.let {
                initCookie(it)
                web_view?.loadUrl(it)
            }

            showTitleBar()

            // 默认标题
            tvTitleText?.text = "加载中"
        }
    }

    /**
     * needTitleBarAndProgress 为 true, 显示导航栏
     * needTitleBarAndProgress 为 false, 隐藏导航栏和进度条
     */
    private fun showTitleBar() {
        // Only the hidden case also hides the progress bar. When the bar is shown,
        // MyWebChromeClient manages the progress bar.
        if (needTitleBarAndProgress.not()) {
            llTitleBar?.gone()
            myProgressBar?.gone()
        } else {
            llTitleBar?.visible()
        }
    }

    /**
     * 加载失败, 显示导航栏
     */
    private fun loadFailedShowTitleBar(view: WebView?) {
        isLoadWebFailed = true
        // Replaces the error page with a blank page. isLoadWebFailed makes later back presses
        // leave the activity instead of navigating this WebView.
        view?.loadUrl("about:blank")

        if (needTitleBarAndProgress.not()) {
            // Once forced on, the flag stays true for the rest of the activity.
            needTitleBarAndProgress = true
            showTitleBar()
        }
    }

    /**
     * 初始化cookie
     */
    private fun initCookie(url: String) {
        // Recorded before any cookie is written, for the origin check in addRestfulVerifyData.
        tokenOrigin = originOf(url)
        try {
            CookieSyncManager.createInstance(this)
            val instance = CookieManager.getInstance()
            instance.setAcceptCookie(true)
            //清除session Cookie
            instance.removeSessionCookie()
            //清除所有Cookie
            instance.removeAllCookie()
            // Every earlier cookie was removed above, so the URL ends with just these three, e.g.
            // token=abc, userId=42, studentID=42.
            instance.setCookie(url, "token=${token}")
            instance.setCookie(url, "userId=${userId}")
            instance.setCookie(url, "studentID=${userId}")
            // flush persists cookies on Lollipop and later. Older versions use
            // CookieSyncManager.sync instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                instance.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        } catch (e: Exception) {
            // Failures are only printed, so the page still loads, possibly without its cookies.
            e.printStackTrace()
        }
    }

    /**
     * 初始化web view
     */
    private fun initWebView() {
        // runCatching swallows any exception. A failure partway through leaves the remaining
        // settings, clients and bridges unapplied.
        runCatching {
            web_view?.settings?.apply {
                /**
                 * [setTextZoom] 的值是百分比
                 */
                textZoom = 100
                /**
                 * 低版本先不自动加载图片, 页面加载完成后再开启
                 */
                loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            }
            /**
             * 不允许混合内容
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            //软件绘制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                web_view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // No cache, so every load goes to the network.
            web_view?.settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
            web_view?.settings?.setDomStorageEnabled(true)
            web_view?.settings?.setJavaScriptEnabled(true)
            web_view?.settings?.setDefaultTextEncodingName("UTF-8")
            // Lets page scripts open windows without a user gesture.
            web_view?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
            web_view?.webViewClient = MyWebViewClient()
            web_view?.webChromeClient = MyWebChromeClient()
            // Called after the software layer call above, so the view ends with a hardware layer.
            web_view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            web_view?.apply {
                // Returning true consumes every long press, so the WebView's own long-press
                // handling does not run.
                setOnLongClickListener { true }
                // 'zalnerex' offers closing and request signing. 'LauncherJs' offers closing only.
                addJavascriptInterface(WebJsInterface(), "zalnerex")
                addJavascriptInterface(LetterJsInterface(), "LauncherJs")
            }
        }
    }

    override fun onBackPressed() {
        val webView = web_view

        // After a load failure, or with no view, back goes straight to the activity.
        if (isLoadWebFailed || webView == null) {
            super.onBackPressed()
        } else {
            if (needTitleBarAndProgress.not()) {
                // 这个为无 title 的界面返回，需添加此 js 逻辑
                webView.loadUrl("javascript:window.back()")
            } else {
                // With the bar shown, WebView history is used first, and the activity closes only
                // when there is none.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    private inner class WebJsInterface {
        @JavascriptInterface
        fun finishView() {
            finish()
        }

        @JavascriptInterface
        fun addRestfulVerifyData(method: String, url: String, requestBody: String): String {
            // Bridge calls arrive off the main thread, hence the volatile field. A null origin or
            // any mismatch returns an empty string, and nothing is signed.
            val origin = originOf(currentPageUrl)
            if (origin == null || origin != tokenOrigin) return ""
            // Gives e.g. "Bearer abc" from the lazily read token. An empty token gives "Bearer ".
            val auth = String.format(
                Locale.getDefault(), "Bearer %s", token
            )
            // Returns whatever RequestSignUtil produces from the method, URL, body, signature key
            // and auth header.
            return RequestSignUtil.addRestfulVerifyData(
                method, url, XHCoreJniCache.getXhSignatureKey(), requestBody, auth, null
            )
        }
    }

    private inner class LetterJsInterface {
        @JavascriptInterface
        fun doFinish() {
            finish()
        }
    }

    /**
     * 更新进度条, 并根据标题判断是否加载失败
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)

            // At 100 the bar hides. Below it the bar is re-shown if gone and set to the value,
            // e.g. 40.
            if (newProgress >= 100) {
                myProgressBar?.gone()
            } else {
                if (myProgressBar?.visibility == View.GONE) {
                    myProgressBar?.visible()
                }
                myProgressBar?.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Below Android M the request-based error callbacks do not exist, so error pages are
            // guessed from the title, e.g. one containing "404".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && title != null) {
                if (title.contains("404") ||
                    title.contains("500") ||
                    title.contains("Error") ||
                    title.contains("找不到网页") ||
                    title.contains("网页无法打开")
                ) {
                    loadFailedShowTitleBar(view)
                }
            }
        }
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The signing bridge compares this URL's origin with tokenOrigin.
            currentPageUrl = url
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Below Android O the URL is loaded here and true is returned. From O on, returning
            // false lets the WebView load it. Either way navigation stays in this view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (request != null && view != null) {
                    view.loadUrl(request.url.toString())
                }
                return true
            }
            return false
        }

        /**
         * String overload used by older systems, with the same version rule as above.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                view.loadUrl(url)
                return true
            }
            return false
        }


        /**
         * 页面加载完成时调用
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Turns images back on for versions before KitKat, where initWebView left them off.
            if (view.settings.loadsImagesAutomatically.not()) {
                view.settings.loadsImagesAutomatically = true
            }
            CookieManager.getInstance().getCookie(url)
            var title = view.title
            // A blank page title falls back to the intent title, which may be null.
            if (title.isNullOrBlank()) {
                title = pageTitle
            }
            tvTitleText?.text = title
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            LogUtils.e("onReceivedError, url = ${request.url}, errorCode = ${error.errorCode}, description = ${error.description}")

            // Sub-resource failures are only logged. A main-frame failure switches to the failure
            // state.
            if (request.isForMainFrame) {
                loadFailedShowTitleBar(view)
            }
        }

        /**
         * SDK23, 过时的
         */
        @Deprecated("SDK23, 过时的")
        override fun onReceivedError(
            view: WebView?, errorCode: Int, description: String, failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            LogUtils.e("onReceivedError, failingUrl = $failingUrl, errorCode = $errorCode, description = $description")
            // The toast appears on every version, before the version check.
            description.toast()
            // From M on, the request-based overload above handles failures, so this one only logs
            // and toasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return
            }

            loadFailedShowTitleBar(view)
        }

        /**
         * 证书校验失败时取消加载
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // cancel stops the load on any certificate error. There is no proceed path.
            handler.cancel()
        }

        override fun onReceivedHttpError(
            view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // A missing response gives 0, which matches neither code below.
            val statusCode = errorResponse?.statusCode ?: 0
            // Only main-frame 404 and 500 count. A 403 page or an image returning 404 is ignored.
            if (request?.isForMainFrame == true && (404 == statusCode || 500 == statusCode)) {
                loadFailedShowTitleBar(view)
            }
        }
    }
}
