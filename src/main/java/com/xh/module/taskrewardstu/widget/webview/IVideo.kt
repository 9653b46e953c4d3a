/*
 * Contract for a web view's video host that takes the chrome client's custom full-screen view and
 * handles back presses.
 */
package com.xh.module.taskrewardstu.widget.webview

import android.view.View
import android.webkit.WebChromeClient

interface IVideo {
    /** @return 如果在视频播放状态，返回true，则不处理页面回退
     */
    val isVideoState: Boolean

    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)

    fun onHideCustomView()

    /** 如果是全屏状态，点击后退，则退出全屏  */
    fun onBack(): Boolean
}
