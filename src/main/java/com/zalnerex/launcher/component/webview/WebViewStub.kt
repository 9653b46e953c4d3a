/*
 * Wraps a CompatWebView and a ProgressBar, inflated from one layout, into a frame view. The view
 * tracks page-load state, blocks links whose domain urlFilter refuses, and reports titles,
 * finished pages and errors to webViewCallback. Each of the three constructors inflates the
 * layout, finds both children, initialises settings and installs the same WebViewClient and
 * WebChromeClient, so a change to one client must be repeated in all three. The clients write
 * webViewState as events arrive: PageLoading on start, progress updates, PageFinished on finish,
 * and PageError or Forbidden on failure or refusal, which keepsState then shields from being
 * overwritten. loadUrl and loadDataWithBaseURL reset the state and seed urlFilter before loading,
 * and camera results come back through onActivityResult and reach the page as a base64 data URL.
 */
package com.zalnerex.launcher.component.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.RequiresApi

import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.component.webview.js.JsCallback
import com.zalnerex.launcher.component.webview.js.LauncherJs
import com.zalnerex.launcher.data.util.RequestCode
import com.yalantis.ucrop.UCrop
import com.zaze.utils.DescriptionUtil
import com.zaze.utils.FileUtil

import java.io.FileInputStream

class WebViewStub : FrameLayout {

    /**
     * There is no primary constructor, so every constructor body must assign settings, webView and
     * progressBar. settings is read after initSettings, so it is the same WebSettings object the
     * inner view already configured.
     */
    val settings: WebSettings

    /**
     * Public so callers can reach the inner view. Loading through it directly skips the state
     * reset and urlFilter seeding that loadUrl performs.
     */
    val webView: CompatWebView
    private val progressBar: ProgressBar

    // web页面加载状态
    var webViewState: WebViewState = WebViewState.UnLoad
    /**
     * Read on every progress callback. Setting it to false hides the bar at the next progress
     * change, not at once.
     */
    var needProgressBar: Boolean = true // 是否显示进度条 默认开启
    /**
     * Every notification below is skipped while this is null.
     */
    var webViewCallback: WebViewCallback? = null

    /**
     * A PageError stays until the next load, and a Forbidden stays while the blank page replaces
     * the refused one.
     */
    private fun keepsState(url: String?) = webViewState is WebViewState.PageError ||
        (webViewState is WebViewState.Forbidden && url == LOCAL_EMPTY_URL)

    /** Function form of the webViewCallback setter, as callers use it. */
    @JvmName("setWebViewCallbackOf")
    fun setWebViewCallback(callback: WebViewCallback?) {
        webViewCallback = callback
    }
    /**
     * Holds the whitelist and base URL that loadUrl builds. Replacing it after a load drops them,
     * so later links are judged by the new filter alone.
     */
    var urlFilter: WebViewUrlFilter = WebViewUrlFilter()

    /**
     * Constructor for creating the view in code.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.web_view_layout, this)
        progressBar = findViewById(R.id.inner_web_view_progress_bar)
        webView = findViewById(R.id.inner_web_view)

        // 初始化WebSetting
        webView.initSettings()

        settings = webView.settings

        // For a refused link, both shouldOverrideUrlLoading overloads record Forbidden, load
        // LOCAL_EMPTY_URL and return true. The blank page's start and finish events then match
        // keepsState, so Forbidden remains visible to callers.
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                MyLog.i(TAG, "shouldOverrideUrlLoading: $url")
                return if (urlFilter.isUrlSupportingDomain(url)) {
                    // The base WebViewClient returns false here, which lets the WebView load the
                    // accepted URL itself.
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    webViewState = WebViewState.Forbidden(url)
                    view?.loadUrl(LOCAL_EMPTY_URL)
                    true
                }
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The request URL is turned into text and checked by the same filter as the legacy
                // overload above.
                val url = request?.url.toString() ?: ""
                MyLog.i(TAG, "shouldOverrideUrlLoading: $url")
                return if (urlFilter.isUrlSupportingDomain(url)) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    webViewState = WebViewState.Forbidden(url)
                    view?.loadUrl(LOCAL_EMPTY_URL)
                    true
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                MyLog.w(TAG, "onReceivedSslError ${view?.url}: $error")
                // No proceed path exists, so a page whose certificate fails never loads in this
                // view.
                handler?.cancel() // 证书校验失败时取消加载
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                MyLog.i(TAG, "onPageFinished: $url")
                // While keepsState holds, the finish of the blank page does not hide the earlier
                // error or refusal.
                if (!keepsState(url)) {
                    webViewState = WebViewState.PageFinished(url)
                }
                // Called even when the state was kept, so the callback also hears about the finish
                // of blank replacement pages.
                webViewCallback?.onPageFinished(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                MyLog.i(TAG, "onPageStarted: $url")
                if (!keepsState(url)) {
                    // Each new page starts again at progress 0. onProgressChanged then updates
                    // this same object in place.
                    webViewState = WebViewState.PageLoading(url, 0)
                }
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // The API 23+ overload passes main-frame errors to the deprecated one, so state,
                // logging and callback handling live in one place.
                if (request?.isForMainFrame == false) return
                val errorCode: Int = error!!.errorCode
                val description = error.description.toString()
                val failingUrl = request!!.url.toString()
                onReceivedError(view, errorCode, description, failingUrl)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                MyLog.w(
                    TAG, "onReceivedError：errorCode = $errorCode " +
                            ", description = $description ,failingUrl = $failingUrl"
                )
                // The state is set before the blank data load. That load's start and finish events
                // see PageError in keepsState and leave it alone, so the error lasts until loadUrl
                // or loadDataWithBaseURL sets UnLoad.
                webViewState = WebViewState.PageError(failingUrl, errorCode, description)
                // Replaces the WebView's own error page with empty HTML.
                view?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
                webViewCallback?.onReceivedError()
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
        }

        // The chrome client forwards titles and drives the progress bar, and it does so even when
        // the page was refused or failed.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                webViewCallback?.onReceivedTitle(title)
            }

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // 进度条
                webViewState.let { state ->
                    if(state is WebViewState.PageLoading) {
                        // Progress is stored only while loading. A value arriving after
                        // PageFinished or PageError is not recorded in the state.
                        state.progress = newProgress
                    }
                }
                if (!needProgressBar) {
                    progressBar.visibility = View.GONE
                    return
                }

                // Worked example: 40 shows the bar and sets it to 40. 100 starts a 500 ms fade
                // from full to zero alpha, and only then sets the bar to GONE.
                if (newProgress == 100) {
                    val anim = AlphaAnimation(1.0f, 0.0f)
                    anim.duration = 500L
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            progressBar.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    progressBar.startAnimation(anim)
                } else {
                    progressBar.visibility = View.VISIBLE
                }
                // Set after the visibility decision, so a fading bar still shows as full at 100.
                progressBar.progress = newProgress
            }
        }
    }

    /**
     * Constructor used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.web_view_layout, this)
        progressBar = findViewById(R.id.inner_web_view_progress_bar)
        webView = findViewById(R.id.inner_web_view)

        webView.initSettings()

        settings = webView.settings

        // Same client as in the single-argument constructor; edits there must be copied here.
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                MyLog.i(TAG, "shouldOverrideUrlLoading: $url")
                return if (urlFilter.isUrlSupportingDomain(url)) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    webViewState = WebViewState.Forbidden(url)
                    view?.loadUrl(LOCAL_EMPTY_URL)
                    true
                }
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString() ?: ""
                MyLog.i(TAG, "shouldOverrideUrlLoading: $url")
                return if (urlFilter.isUrlSupportingDomain(url)) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    webViewState = WebViewState.Forbidden(url)
                    view?.loadUrl(LOCAL_EMPTY_URL)
                    true
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                MyLog.w(TAG, "onReceivedSslError ${view?.url}: $error")
                handler?.cancel() // 证书校验失败时取消加载
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                MyLog.i(TAG, "onPageFinished: $url")
                if (!keepsState(url)) {
                    webViewState = WebViewState.PageFinished(url)
                }
                webViewCallback?.onPageFinished(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                MyLog.i(TAG, "onPageStarted: $url")
                if (!keepsState(url)) {
                    webViewState = WebViewState.PageLoading(url, 0)
                }
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Errors for subresources such as images or scripts leave the state untouched;
                // only main-frame failures are handled.
                if (request?.isForMainFrame == false) return
                val errorCode: Int = error!!.errorCode
                val description = error.description.toString()
                val failingUrl = request!!.url.toString()
                onReceivedError(view, errorCode, description, failingUrl)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                MyLog.w(
                    TAG, "onReceivedError：errorCode = $errorCode " +
                            ", description = $description ,failingUrl = $failingUrl"
                )
                // Stays sticky across the blank load that follows, as in the first constructor.
                webViewState = WebViewState.PageError(failingUrl, errorCode, description)
                view?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
                webViewCallback?.onReceivedError()
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
        }

        // Same progress and title handling as the single-argument constructor.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                webViewCallback?.onReceivedTitle(title)
            }

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // 进度条
                webViewState.let { state ->
                    if(state is WebViewState.PageLoading) {
                        state.progress = newProgress
                    }
                }
                if (!needProgressBar) {
                    progressBar.visibility = View.GONE
                    return
                }

                if (newProgress == 100) {
                    val anim = AlphaAnimation(1.0f, 0.0f)
                    anim.duration = 500L
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            progressBar.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    progressBar.startAnimation(anim)
                } else {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar.progress = newProgress
            }
        }
    }

    /**
     * Constructor used for XML inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.web_view_layout, this)
        progressBar = findViewById(R.id.inner_web_view_progress_bar)
        webView = findViewById(R.id.inner_web_view)

        webView.initSettings()

        settings = webView.settings

        // Same client as the other constructors; keep all three in step.
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                MyLog.i(TAG, "shouldOverrideUrlLoading: $url")
                return if (urlFilter.isUrlSupportingDomain(url)) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    webViewState = WebViewState.Forbidden(url)
                    view?.loadUrl(LOCAL_EMPTY_URL)
                    true
                }
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString() ?: ""
                MyLog.i(TAG, "shouldOverrideUrlLoading: $url")
                return if (urlFilter.isUrlSupportingDomain(url)) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    webViewState = WebViewState.Forbidden(url)
                    view?.loadUrl(LOCAL_EMPTY_URL)
                    true
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                MyLog.w(TAG, "onReceivedSslError ${view?.url}: $error")
                handler?.cancel() // 证书校验失败时取消加载
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                MyLog.i(TAG, "onPageFinished: $url")
                if (!keepsState(url)) {
                    webViewState = WebViewState.PageFinished(url)
                }
                webViewCallback?.onPageFinished(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                MyLog.i(TAG, "onPageStarted: $url")
                if (!keepsState(url)) {
                    webViewState = WebViewState.PageLoading(url, 0)
                }
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame failures reach the shared error handling in the overload below.
                if (request?.isForMainFrame == false) return
                val errorCode: Int = error!!.errorCode
                val description = error.description.toString()
                val failingUrl = request!!.url.toString()
                onReceivedError(view, errorCode, description, failingUrl)
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                MyLog.w(
                    TAG, "onReceivedError：errorCode = $errorCode " +
                            ", description = $description ,failingUrl = $failingUrl"
                )
                webViewState = WebViewState.PageError(failingUrl, errorCode, description)
                view?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
                webViewCallback?.onReceivedError()
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
        }

        // Same progress and title handling as the other constructors.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                webViewCallback?.onReceivedTitle(title)
            }

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // 进度条
                webViewState.let { state ->
                    if(state is WebViewState.PageLoading) {
                        state.progress = newProgress
                    }
                }
                if (!needProgressBar) {
                    progressBar.visibility = View.GONE
                    return
                }

                if (newProgress == 100) {
                    val anim = AlphaAnimation(1.0f, 0.0f)
                    anim.duration = 500L
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            progressBar.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    progressBar.startAnimation(anim)
                } else {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar.progress = newProgress
            }
        }
    }

    /**
     * 加载网页
     */
    fun loadUrl(url: String?) {
        MyLog.i(TAG, "loadUrl: $url")
        // The domain of the URL loaded here is whitelisted first, so links within that same domain
        // pass shouldOverrideUrlLoading.
        val domain = urlFilter.getDomainFromUrl(url)
        urlFilter.addSourceWhiteList(domain)
        // Resetting to UnLoad is what clears a sticky PageError or Forbidden. Without it,
        // keepsState would carry the old state through the new load.
        webViewState = WebViewState.UnLoad
        urlFilter.initBaseUrl(url)
        webView.loadUrl(url)
    }

    /**
     * Unlike loadUrl, this adds nothing to the source whitelist. It hands both the base URL and
     * the fail URL to initBaseUrl and resets the state to UnLoad.
     */
    fun loadDataWithBaseURL(
        baseUrl: String? = null,

        data: String = "",

        mimeType: String = "text/html",

        encoding: String = "UTF-8",

        failUrl: String? = null
    ) {
        webViewState = WebViewState.UnLoad
        urlFilter.initBaseUrl(baseUrl)
        urlFilter.initBaseUrl(failUrl)
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl)
    }

    /**
     * Removing the old interface first means a second call rebinds the bridge to the new callback
     * instead of keeping the first. JavaScript is switched on here, so pages can reach LauncherJs
     * only after this call.
     */
    fun initJs(jsCallback: JsCallback) {
        webView.settings.javaScriptEnabled = true
        webView.removeJavascriptInterface(LauncherJs.NAME)
        webView.addJavascriptInterface(LauncherJs(jsCallback), LauncherJs.NAME)
    }

    /**
     * JavaScript is turned off and loading stopped before destroy. After destroy the inner WebView
     * is not usable again.
     */
    fun destroy() {
        webView.settings.javaScriptEnabled = false
        webView.stopLoading()
        webView.clearHistory()
        webView.destroy()
    }

    /**
     * Passes the script straight to webView.loadUrl as a javascript: URL. This bypasses the state
     * reset and the urlFilter seeding done by loadUrl.
     */
    fun jsConsole(js: String?) {
        MyLog.i(TAG, "jsConsole: $js")
        webView.loadUrl(js)
    }

    /**
     * A null intent ends handling at once. A crop error is matched by result code alone, whatever
     * the request code, and any other combination is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        when {
            resultCode == Activity.RESULT_OK && requestCode == RequestCode.CAMERA -> { // 拍照回传
                uploadPhoto(data)
            }
            resultCode == UCrop.RESULT_ERROR -> { // 编辑图片发生错误
                val error = UCrop.getError(data)
                MyLog.w(TAG, "编辑图片发生错误: ${error?.message}")
                CustomToast.showToast("编辑图片发生错误: ${error?.message}")
            }
        }
    }

    //上传单个照片
    @SuppressLint("LogNotTimber", "CheckResult")
    private fun uploadPhoto(data: Intent) {
        // The cropped image location comes from UCrop's result intent, and its path is read as a
        // local file.
        val uri = UCrop.getOutput(data)
        MyLog.i("[Lc]::", "CAMERA: ${uri?.path}")
        // Any exception, such as a null URI or a missing file, yields an empty string. The page's
        // upload function is still called, with an empty payload.
        val imgBase64: String = try {
            val bytes = FileUtil.readBytes(FileInputStream(uri?.path))
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (ignored: Exception) {
            ""
        }
        // Logs the length of the base64 text, which is about four thirds of the image's bytes. A 3
        // MB image, for example, logs as roughly 4 MB.
        MyLog.i(TAG, "imgBase64 : ${DescriptionUtil.toByteUnit(imgBase64.length)}")
        // Calls the page's global uploadPhoto function through jsConsole, passing the image as a
        // data URL.
        jsConsole("javascript:uploadPhoto('data:image/png;base64,$imgBase64');")
    }

    /** webview 是否到底部 */
    fun isBottom(): Boolean {
        // contentHeight is in CSS pixels, so it is multiplied by scale to get screen pixels, and
        // the check allows 10 px of slack. Example: content 1000 at scale 2.0 gives 2000; with
        // height 800 and scrollY 1195, 1995 + 10 = 2005, which is at least 2000, so the result is
        // true.
        return webView.contentHeight * webView.scale <= webView.scrollY + webView.height + 10
    }

    /**
     * Scroll events come from the inner WebView that actually scrolls, not from this frame, so the
     * listener is forwarded to it.
     */
    override fun setOnScrollChangeListener(l: OnScrollChangeListener?) {
        webView.setOnScrollChangeListener(l)
    }

    companion object {
        const val TAG = "[Lc]::WebViewStub"

        /**
         * The blank page shown in place of a refused link. keepsState compares against this exact
         * string to keep Forbidden.
         */
        const val LOCAL_EMPTY_URL = "file:///android_asset/html/empty.html"
    }
}
