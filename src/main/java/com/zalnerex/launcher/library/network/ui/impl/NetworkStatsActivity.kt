package com.zalnerex.launcher.library.network.ui.impl

import android.app.Activity
import android.os.Bundle
import android.text.format.Formatter
import android.widget.ScrollView
import android.widget.TextView
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.library.network.traffic.AnalyzeTrafficCompat

/**
 * 流量统计：列出今天各应用的下行/上行流量。
 */
class NetworkStatsActivity : Activity() {

    private lateinit var statsView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statsView = TextView(this).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = "流量统计中..."
        }
        setContentView(ScrollView(this).apply { addView(statsView) })
        ThreadPlugins.runInIoThread(Runnable {
            val list = AnalyzeTrafficCompat.getInstance().dayNetworkTraffic
                .sortedByDescending { it.rxBytes + it.txBytes }
            val text = if (list.isEmpty()) {
                "今日暂无流量数据"
            } else {
                list.joinToString("\n") {
                    "${it.packageName}  ↓${Formatter.formatFileSize(this, it.rxBytes)}  ↑${Formatter.formatFileSize(this, it.txBytes)}"
                }
            }
            ThreadPlugins.runInUIThread(Runnable {
                if (!isFinishing) statsView.text = text
            })
        })
    }
}
