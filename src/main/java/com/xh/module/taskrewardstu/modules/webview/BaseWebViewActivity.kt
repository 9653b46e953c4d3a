/*
 * Hosts one WebView page. initView wires the buttons, configures the WebView with its clients and
 * a JavaScript bridge, then passes pageUrl through the overridable loadUrl(String?, action) hook
 * into loadPageUrl, which sets the token cookie and loads the page. MyWebViewClient records the
 * current page address and loading state and turns main-frame failures into the retry view.
 * MyWebChromeClient drives the progress bar and hands full-screen video to an IVideo when enabled.
 * The bridge's signing method answers only while the current page's origin equals the origin
 * recorded when the cookie was set. Subclasses change behaviour through open hooks such as
 * openH5Immersive, initSetting, getCacheMode and onShouldOverrideUrlLoading.
 */
package com.xh.module.taskrewardstu.modules.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.gyf.immersionbar.ImmersionBar
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.widget.webview.IVideo
import com.xh.module.taskrewardstu.widget.webview.VideoImpl
import com.xh.response.libcommon.extension.fromHtml
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.manager.LibUserManager
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.okhttp.interceptors.RequestSignUtil
import com.xh.xhcore.jni.XHCoreJniCache
import com.zalnerex.provider.core.db.CPVDUserData
import java.util.Locale

@SuppressLint("Registered")
abstract class BaseWebViewActivity<ViewModel : BaseViewModel> : BaseActivity<ViewModel>() {

    private val TAG = "WebViewActivity"
    @JvmField
    var pageTitle: String = ""
    /**
     * Overwritten by loadPageUrl with whatever address the loadUrl hook passes on; null or empty
     * makes the activity toast and finish.
     */
    @JvmField
    var pageUrl: String? = ""
    /**
     * False hides both the title bar and the progress bar, and lets onBackPressed ask onJsCallBack
     * once the page has finished loading.
     */
    @JvmField
    var needTitleBarAndProgress: Boolean = true

    //是否加载网页/h5页面失败
    var isLoadWebFailed: Boolean = false


    /**
     * Starts true and is flipped by updateLoading from onPageStarted and onPageFinished.
     */
    var isLoading = true

    // The page shown now, and the origin that was handed the user's token; the signing bridge
    // answers only while the two agree.
    @Volatile
    private var currentPageUrl: String? = null
    /**
     * Set only in initCookie, so it is null until the first address is loaded.
     */
    private var tokenOrigin: String? = null

    /**
     * Read once, on first use, and kept for the activity's lifetime; empty when there is no stored
     * user or no access token.
     */
    private val token: String by lazy {
        return@lazy CPVDUserData.getUser(this@BaseWebViewActivity)?.accessToken.orEmpty()
    }
    val userId: String by lazy {
        return@lazy (LibUserManager.get().userId ?: "").toString()
    }
    val studentID: String by lazy {
        return@lazy (LibUserManager.get().childUserId ?: "").toString()
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_act_web_view
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // In immersive mode the status bar is made transparent and its font dark or light per
        // isDark(), and the navigation bar takes statusBarColor().
        if (openH5Immersive()) {
            val mImmersionBar = ImmersionBar.with(this)
            mImmersionBar.statusBarDarkFont(isDark())
                .transparentStatusBar()
                .navigationBarColorInt(statusBarColor())
                .init()
        }
    }


    /**
     * 获取状态栏高度
     */
    private fun getStatusBarFitHeight(): Int {
        // Below KitKat this yields 0, so the statusBarHeight cookie then carries 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.getStatusBarHeight(this)
        } else {
            0
        }
    }

    override fun initStatusBar() {
        if (openH5Immersive()) {
            // titleBarMarginTop pushes llTitleBar down by the status bar height so the transparent
            // status bar does not cover it.
            ImmersionBar.with(this)
                .statusBarDarkFont(isDark())
                .transparentStatusBar()
                .titleBarMarginTop(R.id.llTitleBar)
                .init()
        } else {
            super.initStatusBar()
        }
    }

    open fun openH5Immersive(): Boolean {
        return false
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivLeftImage)?.shakeClickNoMsg {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_close)?.shakeClickNoMsg {
            finish()
        }
        // Runs before the first load so the clients, settings and bridge already apply to it.
        initWebView()

        // Blanks the title until onPageFinishedBindTitle fills it in.
        showTitleBar()
        findViewById<TextView>(R.id.tv_error_retry)?.text =
            "加载异常，<font color=\"#3091F2\">点击重试</font>".fromHtml()
        findViewById<LinearLayout>(R.id.v_error)?.shakeClickNoMsg {
            reload()
        }
        //网页页面地址
        loadUrl(pageUrl) {
            loadPageUrl(it)
        }

    }

    //加载失败，点击后重试
    private fun reload() {
        // Clearing the failure flag lets the back button walk WebView history again; the load then
        // reruns the same path initView used.
        findViewById<LinearLayout>(R.id.v_error)?.show(false)
        isLoadWebFailed = false
        loadUrl(pageUrl) {
            loadPageUrl(it)
        }
    }

    /**
     * The default passes the address through unchanged; a subclass may override this to rewrite or
     * fetch the address before calling action.
     */
    internal open fun loadUrl(pageUrl: String?, action: (String?) -> Unit) {
		action(pageUrl)
    }

    private fun loadPageUrl(url: String?) {
        pageUrl = url
        // An empty or missing address cannot be loaded, so the user is told and the screen closes.
        if (url.isNullOrEmpty()) {
            toast("无效参数")
            finish()
            return
        }
        // The cookie is set first so the very first page request already carries the token.
        initCookie(url)
        loadUrl(url)
    }

    open fun loadUrl(url: String) {
        findViewById<WebView>(R.id.web_view)?.loadUrl(url)
    }

    /**
     * With needTitleBarAndProgress true only the title bar is shown; the progress bar's visibility
     * is then left to onProgressChanged.
     */
    internal fun showTitleBar(titleText: String? = "") {
        setTitleText(titleText)
        if (!needTitleBarAndProgress) {
            findViewById<LinearLayout>(R.id.llTitleBar)?.gone()
            findViewById<ProgressBar>(R.id.myProgressBar)?.gone()
        } else {
            findViewById<LinearLayout>(R.id.llTitleBar)?.visible()
        }
    }

    private fun setTitleText(titleText: String?) {
        findViewById<TextView>(R.id.tvTitleText)?.text = titleText
    }

    fun getWebView(): WebView? {
        return findViewById(R.id.web_view)
    }

    open fun loadFailedShowTitleBar(view: WebView?) {
        // Marking the failure makes onBackPressed leave the screen instead of going back through
        // history.
        isLoadWebFailed = true
        // Replacing the failed content with about:blank also sets currentPageUrl to an address
        // with no host, so the signing bridge refuses while the error view is up.
        view?.loadUrl("about:blank")
        if (needTitleBarAndProgress) {
            showTitleBar("")
        }
        showErrorRetryView()
    }

    open fun showErrorRetryView() {
        findViewById<LinearLayout>(R.id.v_error)?.show(true)
    }

    open fun initCookie(url: String) {
        tokenOrigin = originOf(url)
        try {
            CookieSyncManager.createInstance(this)
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // All existing cookies are dropped first, so only the token and whatever the overload
            // below adds remain.
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            cookieManager.setCookie(url, "token=${token}")
            initCookie(cookieManager, url)
            // Lollipop and later persist with flush; older versions sync through
            // CookieSyncManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        } catch (e: Exception) {
            // Failures are printed and swallowed; the page still loads, without the cookie.
            e.printStackTrace()
        }
    }

    /**
     * Adds the statusBarHeight cookie only in immersive mode; subclasses override this to add more
     * cookies to the same manager before the flush.
     */
    open fun initCookie(cookieManager: CookieManager, url: String) {
        val statusBarHeight = getStatusBarFitHeight()
        if (openH5Immersive()) {
            cookieManager.setCookie(url, "statusBarHeight=${statusBarHeight}")
        }
    }

    private fun initWebView() {
        // Any exception during setup is swallowed, leaving the WebView with whatever had been
        // configured so far.
        kotlin.runCatching {
            findViewById<WebView>(R.id.web_view)?.settings?.apply {
                initSetting(this)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                findViewById<WebView>(R.id.web_view)
                    ?.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            findViewById<WebView>(R.id.web_view)?.apply {
                webViewClient = MyWebViewClient()
                webChromeClient = MyWebChromeClient()
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Returning true consumes long presses, so the WebView's default long-press
                // behaviour never runs.
                setOnLongClickListener {
                    true
                }
                // Page scripts reach WebJsInterface's methods through the global name "zalnerex".
                addJavascriptInterface(WebJsInterface(), "zalnerex")
                initJavascriptInterface(this)
            }
        }
        // Without an IVideo, full-screen requests fall back to WebChromeClient's default handling.
        if (openVideoFull()){
            getWebView()?.let {
                iVideo = VideoImpl(this, it)
            }
        }
    }

    open fun initSetting(settings: WebSettings) {
        // A fixed textZoom of 100 keeps page text from following the system font-size setting.
        settings.textZoom = 100
        settings.loadsImagesAutomatically = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.cacheMode = getCacheMode()
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8" //设置默认为utf-8
        settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
    }

    open fun getCacheMode(): Int {
        // By default every load goes to the network and ignores the cache.
        return WebSettings.LOAD_NO_CACHE
    }

    /**
     * 适用于 h5 与客户端的交互
     */
    open fun initJavascriptInterface(webView: WebView) {

    }

    private inner class WebJsInterface {
        @android.webkit.JavascriptInterface
        fun finishView() {
            finish()
        }

        /**
         * 给h5调用
         */
        @android.webkit.JavascriptInterface
        fun addRestfulVerifyData(method: String, url: String, requestBody: String): String {
            val origin = originOf(currentPageUrl)
            if (origin == null || origin != tokenOrigin) return ""
            val signature = XHCoreJniCache.getXhSignatureKey()
            // The stored token is sent as a Bearer credential together with the signature key, and
            // the result of RequestSignUtil is returned to the page as is.
            val token = String.format(Locale.getDefault(), "Bearer %s", this@BaseWebViewActivity.token)
            return RequestSignUtil.addRestfulVerifyData(method, url, signature, requestBody, token, null)
        }
    }

    private var iVideo: IVideo? = null
    open fun openVideoFull(): Boolean {
        return false
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Recorded at the start of every load, including about:blank, so the bridge's check
            // follows the page actually shown.
            currentPageUrl = url
            updateLoading(true)
            LogUtils.i(TAG, "onPageStarted")
        }

        /**
         * Both overloads funnel into onShouldOverrideUrlLoading: this one for N and later, the
         * string one for older versions.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            return onShouldOverrideUrlLoading(view, url)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            return onShouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            updateLoading(false)
            // Turns image loading back on in case a subclass switched it off before the load.
            if (!view.settings.loadsImagesAutomatically) {
                view.settings.loadsImagesAutomatically = true
            }
            onPageFinishedBindTitle(view.title)
            onPageFinishedVal(view, url)
            LogUtils.i(TAG, "onPageFinished")
        }

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            LogUtils.e(
                TAG,
                "onReceivedError(23), url = ${request.url}, errorCode = ${error.errorCode}, description = ${error.description}"
            )
            // Only main-frame errors and failed .js files show the error view; errors on other
            // subresources are only logged.
            if (request.isForMainFrame || request.url?.toString()?.endsWith(".js") == true) {
                loadFailedShowTitleBar(view)
            }
        }

        @Suppress("OverridingDeprecatedMember")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            LogUtils.e(
                TAG,
                "onReceivedError, failingUrl = $failingUrl, errorCode = $errorCode, description = $description"
            )
            // Every error reported through this older callback shows the error view.
            loadFailedShowTitleBar(view)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            LogUtils.e(TAG, "onReceivedSslError error=${error}")
            // 证书校验失败时不继续加载
            handler.cancel()
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            LogUtils.e(
                TAG,
                "onReceivedHttpError, failingUrl = ${request?.url}, errorCode = ${errorResponse?.statusCode}"
            )
            super.onReceivedHttpError(view, request, errorResponse)
            // A missing response counts as 0 and so never shows the error view; only 404 and 500
            // on the main frame do, while for example a 403 is only logged.
            val statusCode: Int = errorResponse?.statusCode ?: 0
            if (request?.isForMainFrame == true && (404 == statusCode || 500 == statusCode)) { // 处理404, 500错误
                loadFailedShowTitleBar(view)
            }
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // Null lets the WebView load the request itself.
            return onShouldInterceptRequest(view, request)
        }
    }

    open fun updateLoading(loading: Boolean) {
        this.isLoading = loading
    }

    open fun onPageFinishedBindTitle(title: String?) {
        // For example, a page whose title is blank shows pageTitle instead.
        findViewById<TextView>(R.id.tvTitleText)?.text = if (title.isNullOrBlank()) {
            pageTitle
        } else {
            title
        }
    }

    // return true means the host application handles the url, while return false means the current WebView handles the url.
    open fun onShouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Below O the URL is loaded into the same WebView and reported as handled; on O and later
        // the WebView is left to load it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            view.loadUrl(url)
            return true
        }
        return false
    }

    open fun onPageFinishedVal(view: WebView, url: String) {
    }

    open fun onShouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return null
    }

    /**
     * Returning true consumes the back press; it is consulted only without a title bar and after
     * loading has finished.
     */
    open fun onJsCallBack(webView: WebView): Boolean {
        return false
    }

    private inner class MyWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            LogUtils.i(TAG, "onProgressChanged($newProgress)")
            // At 100 the bar is hidden; below that it is shown again if hidden and updated, so
            // each new load brings it back.
            if (newProgress >= 100) {
                findViewById<ProgressBar>(R.id.myProgressBar)?.gone()
            } else {
                if (findViewById<ProgressBar>(R.id.myProgressBar)?.visibility == View.GONE) {
                    findViewById<ProgressBar>(R.id.myProgressBar)?.visible()
                }
                findViewById<ProgressBar>(R.id.myProgressBar)?.progress = newProgress
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // With an IVideo, the full-screen view goes to it unless the view or callback is null,
            // which falls back to the default.
            iVideo?.let {
                if (view == null || callback == null) {
                    super.onShowCustomView(view, callback)
                    return
                }
                it.onShowCustomView(view, callback)
            } ?: let {
                super.onShowCustomView(view, callback)
            }
        }

        override fun onHideCustomView() {
            iVideo?.let {
                iVideo?.onHideCustomView()
            } ?: let {
                super.onHideCustomView()
            }
        }

        override fun onShowCustomView(
            view: View?,
            requestedOrientation: Int,
            callback: CustomViewCallback?
        ) {
            // The IVideo path ignores requestedOrientation.
            iVideo?.let {
                if (view == null || callback == null) {
                    super.onShowCustomView(view, requestedOrientation, callback)
                    return
                }
                it.onShowCustomView(view, callback)
            } ?: let {
                super.onShowCustomView(view, requestedOrientation, callback)
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Below M onReceivedHttpError is not delivered, so error pages are recognised by title
            // instead, such as "Error 404" or the two Chinese error phrases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (null != title) {
                    if ((title.contains("404")) || (title.contains("500") || (title.contains(
                            "Error"
                        )))
                        || (title.contains("找不到网页")) || title.contains("网页无法打开")
                    ) { //判断标题 title 中是否包含有“404”
                        loadFailedShowTitleBar(view)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val webView: WebView? = findViewById(R.id.web_view)
        // Back handling order: after a failure or without a WebView leave the screen; then let
        // IVideo exit full screen; then the page hook; then WebView history; finally the default.
        if (isLoadWebFailed || webView == null) {
            super.onBackPressed()
            return
        }
        iVideo?.let {
            if (it.onBack()) return
        }
        if (!needTitleBarAndProgress && !isLoading) {
            if (onJsCallBack(webView)) return
        }
        if (findViewById<WebView>(R.id.web_view)?.canGoBack() == true) {
            findViewById<WebView>(R.id.web_view)?.goBack()
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is torn down before the activity's own destruction.
        destroyWebView(findViewById(R.id.web_view))
        super.onDestroy()
    }

    open fun destroyWebView(webView: WebView?) {
        if (webView == null) {
            return
        }
        runCatching {
            // Emptying the content and history and detaching it from its parent precede destroy;
            // any exception along the way is swallowed.
            webView.loadDataWithBaseURL(null, "",
                "text/html", "utf-8", null)
            webView.clearHistory()
            val parent = webView.parent
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }
            webView.destroy()
        }
    }
}

/**
 * The scheme, host and port of a page address, or null for one without a host (about:blank).
 */
internal fun originOf(url: String?): String? =
    url?.let { Uri.parse(it) }?.takeIf { it.host != null }?.let { "${it.scheme}://${it.host}:${it.port}".lowercase() }
