/*
 * Takes broadcasts with FONT_ACTION and queues the FontEntity carried in the "fontConfig"
 * serializable extra. A null intent, any other action, or an extra of another type is ignored.
 */
package com.zalnerex.launcher.data.util.font

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.provider.core.font.FontEntity

/**
 * 接收字体下载的广播
 */
class FontReceiver : BroadcastReceiver() {
    companion object {
        const val FONT_ACTION = "com.xh.zhitongyun.action.download_font"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent?.action != FONT_ACTION) return
        val font = intent.getSerializableExtra("fontConfig")
        if (font is FontEntity) {
            MyLog.i("[Lc]::Debug", "收到字体下载请求:${font.fontType}")
            FontDownloadManager.addFontDownloadTask(font)
        }
    }
}
