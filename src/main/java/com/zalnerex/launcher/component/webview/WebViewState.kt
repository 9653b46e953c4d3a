/*
 * Lists the states a web view page can be in: not yet loaded, loading with progress, finished,
 * failed with an error code, or forbidden.
 */
package com.zalnerex.launcher.component.webview

sealed class WebViewState {
    object UnLoad : WebViewState()
    data class PageLoading(val url: String?, var progress: Int) : WebViewState()
    data class PageFinished(val url: String?) : WebViewState()
    data class PageError(val url: String?, val errorCode: Int, val description: String?) : WebViewState()
    data class Forbidden(val url: String?) : WebViewState()
}
