package com.zalnerex.launcher.component.webview

/**
 * Web page event listener; only onReceivedError has no default and must be implemented.
 */
interface WebViewCallback {

    /**
     * 接收到标题
     */
    fun onReceivedTitle(title: String?) {}

    /**
     * 加载页面完成
     */
    fun onPageFinished(uri: String?) {}

    /**
     * 接收到错误
     */
    fun onReceivedError()
}
