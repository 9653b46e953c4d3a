/*
 * Shows a sign-in or user-center web page and returns the result to the app by broadcast. init
 * picks an endpoint from the "source" extra and asks the server for a redirect address. A
 * callback-based LCall is wrapped as a suspend call inside lifecycleScope. The "redirectUri" from
 * the JSON reply is loaded into the WebViewStub, and the LoginJS bridge is then added. When the
 * page calls dataToClient, the code and state are broadcast inside this package and the screen
 * closes. Back presses step through web history before leaving the activity.
 */
package com.zalnerex.launcher.component.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.databinding.ActivityTyLoginWebviewBinding
import com.zalnerex.launcher.component.ext.toast
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.ext.NetworkException
import com.zalnerex.launcher.ext.gson
import com.zalnerex.launcher.ext.stringOfType
import com.zaze.utils.ZCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TYWebViewActivity : WebViewStubActivity() {

    /**
     * Defaults to 1 when the extra is missing. Only 2 switches to the user-center page; any other
     * value keeps the sign-in page.
     */
    private val source: Int by lazy {
        intent.getIntExtra("source", 1)
    }

    override fun statusBarColor(): Int {
        return com.zalnerex.launcher.component.R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<ActivityTyLoginWebviewBinding>(
            this,
            com.zalnerex.launcher.component.R.layout.activity_ty_login_webview
        )
        binding.webViewStub.needProgressBar = false

        setupWebViewStub(binding.webViewStub)
        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationIcon(com.zalnerex.launcher.component.R.drawable.nav_back_grey_selector)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tvTitle.text = "登录"
        // The sign-in title and endpoint are the defaults, and source 2 replaces both.
        var url = "${UrlCache.getHttpUrl()}/api/v1/pub/platform/tyzx/oauth/login-url"
        if (source == 2) {
            binding.tvTitle.text = "个人中心"
            url = "${UrlCache.getHttpUrl()}/api/v1/pub/platform/tyzx/oauth/user-center"
        }

        lifecycleScope.launch {
            // Network errors, parse errors and a reply without "redirectUri" all end up in this
            // one Result, because JSONObject.getString throws when the key is absent. For example,
            // a body of {"redirectUri":"x"} yields "x".
            val runCatching = runCatching {
                val builder = LRequest.Builder()
                builder.get().url(url, null)
                val request = builder.build()
                // onError and onNext each resume the continuation once. onError resumes with an
                // exception; onNext resumes with either a value or a parse exception. onCompleted
                // does nothing, so it never resumes a second time.
                suspendCancellableCoroutine<String> { continuation ->
                    LCall(request).execute(object : ZCallback<String>() {
                        override fun onError(errorCode: Int, errorMsg: String?) {
                            super.onError(errorCode, errorMsg)
                            continuation.resumeWithException(NetworkException(errorCode, errorMsg))
                        }

                        override fun onNext(result: String?) {
                            runCatching {
                                val type = object : TypeToken<String>() {}.type
                                // When stringOfType accepts the type, the raw body is used as is.
                                // A null body then fails the cast and is reported as
                                // ERROR_PARSER_JSON.
                                if (stringOfType(type)) {
                                    result as String
                                } else {
                                    gson.fromJson<String>(result, type)
                                }
                            }.onSuccess {
                                continuation.resume(it)
                            }.onFailure {
                                MyLog.e("suspendRequest->onFailure${it.message}")
                                // 解析失败统一按 JSON 解析错误返回
                                continuation.resumeWithException(
                                    NetworkException(
                                        ErrorCode.ERROR_PARSER_JSON.code,
                                        ErrorCode.ERROR_PARSER_JSON.msg
                                    )
                                )
                            }
                        }

                        override fun onCompleted() {}
                    })
                }
            }.mapCatching { JSONObject(it).getString("redirectUri") }

            // The page is loaded and the bridge is registered only on success.
            runCatching.getOrNull()?.let { redirectUri ->
                binding.webViewStub.loadUrl(redirectUri)
                binding.webViewStub.webView.addJavascriptInterface(
                    LoginJs(),
                    "LoginJS"
                )
            }

            // A failure whose exception has no message shows no toast.
            runCatching.exceptionOrNull()?.message?.let { msg ->
                toast(msg)
            }
        }

    }

    override fun onBackPressed() {
        // The stub is looked up by id on each press. The activity closes only once the WebView has
        // no history left.
        if (findViewById<WebViewStub>(com.zalnerex.launcher.component.R.id.web_view_stub).webView.canGoBack()) {
            findViewById<WebViewStub>(com.zalnerex.launcher.component.R.id.web_view_stub).webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class LoginJs {
        @JavascriptInterface
        fun dataToClient(code: String?, state: String?) {
            runOnUiThread {
                notifyLoginSuccess(XhApplication.mContext, code, state)
            }
        }

        private fun notifyLoginSuccess(context: Context?, code: String?, state: String?) {
            // setPackage limits the broadcast to this app's own receivers. A null application
            // context skips the broadcast, but the activity still finishes.
            if (context != null) {
                context.sendBroadcast(
                    Intent("ACTION_LOGIN_TY_COMPLETE").apply {
                        setPackage(context.packageName)
                        putExtra("code", code)
                        putExtra("state", state)
                    }
                )
            }
            // Any exception from finish is discarded.
            runCatching {
                finish()
            }
        }
    }

}
