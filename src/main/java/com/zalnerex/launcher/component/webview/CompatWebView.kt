/*
 * Calls DensityUtil.applyAdaptationDensity on the hosting Activity after every overscroll-mode
 * change, but only when the configured density adaptation mode is ADAPTATION_MODE_WIDTH. Android's
 * View constructor also calls setOverScrollMode, so this hook runs while the WebView is being
 * built. Any exception is printed and swallowed, so the overscroll change itself always goes
 * through.
 */
package com.zalnerex.launcher.component.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.xh.xhcore.common.config.DensityAdaptationMode
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.util.DensityUtil

/**
 * 兼容webview
 */
class CompatWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        try {
            // A local copy is needed because the inherited context property cannot be smart-cast
            // to Activity.
            val context = context
            if (context is Activity &&
                XHAppConfigProxy.getInstance().densityConfigBuilder.densityAdaptationMode == DensityAdaptationMode.ADAPTATION_MODE_WIDTH) {
                DensityUtil.applyAdaptationDensity(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
