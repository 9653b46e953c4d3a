/*
 * Queues font downloads, runs at most two at a time, and reports each font's status to one
 * listener. addFontDownloadTask drops fonts whose storage path fails FontManager's check, and
 * fonts already waiting or downloading; it then appends the font to the wait list and calls
 * notifyIdle. notifyIdle moves fonts from the head of the wait list into the downloading list and
 * starts them. DownloadManager callbacks are posted to the UI thread. On success or failure they
 * call downloadFinish, which frees the slot, starts the next waiting font, and on success records
 * the font through FontManager.addOrUpdateFont.
 */
package com.zalnerex.launcher.data.util.font

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.provider.core.font.FontEntity

/**
 *@Description 负责字体的下载任务管理，同时保证下载过程中，实时刷新状态给UI 下载完成后，保证任务添加到正确的状态
 */
object FontDownloadManager {
    /**
     * process defaults to 100 when a caller omits it, as the waiting, finish and retry reports do.
     */
    interface FontDownloadCallback {
        fun onProcess(fontEntity: FontEntity, fontStatus: FontStatus, process: Int = 100)
    }

    /**
     * Fonts are taken from the front of this list, so it is first in, first out; contains() here
     * relies on FontEntity equality.
     */
    private val fontWaitDownloadTaskList = mutableListOf<FontEntity>()
    /**
     * notifyIdle never starts a download while this list holds two or more fonts.
     */
    private val fontDownloadingTaskList = mutableListOf<FontEntity>()
    /**
     * There is a single listener slot; while it is null, status reports are simply dropped.
     */
    var fontDownloadCallback: FontDownloadCallback? = null

    fun isFontDownloading(fontEntity: FontEntity): Boolean {
        return fontDownloadingTaskList.contains(fontEntity)
    }

    fun isFontWaitDownload(fontEntity: FontEntity): Boolean {
        return fontWaitDownloadTaskList.contains(fontEntity)
    }

    @JvmStatic
    fun addFontDownloadTask(fontEntity: FontEntity) {
        MyLog.d(
            "[Lc]::Download",
            "下载队列中已存在，待下载队列：$fontDownloadingTaskList,待下载队列：$fontWaitDownloadTaskList,字体:$fontEntity"
        )
        // A font whose md5 would resolve outside the font directory is never queued, so
        // downloadFont's own getFontPath call does not throw for queued fonts.
        if (!hasValidFontPath(fontEntity)) {
            MyLog.i("[Lc]::Debug", "字体路径无效:$fontEntity")
            return
        }
        // A duplicate request returns quietly and sends the listener no callback.
        if (!fontWaitDownloadTaskList.contains(fontEntity) && !fontDownloadingTaskList.contains(
                fontEntity
            )
        ) {
            fontWaitDownloadTaskList.add(fontEntity)
            fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_WAITTING_DOWNLOAD)
            notifyIdle()
        }
    }

    private fun hasValidFontPath(fontEntity: FontEntity): Boolean {
        return try {
            FontManager.getFontPath(fontEntity)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun downloadFont(fontEntity: FontEntity) {
        DownloadManager.download(
            fontEntity.fontUri,
            FontManager.getFontPath(fontEntity),
            fontEntity.md5,
            object : DownloadCallback {
                override fun onStart(id: Int) {
                    ThreadPlugins.runInUIThread({
                        fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_DOWNLOADING, 0)
                    })
                }

                override fun onProgress(
                    id: Int,
                    fileTotalSize: Double,
                    fileDownSize: Double,
                    speed: String?
                ) {
                    // Progress is scaled by 99, so the bar never reaches 100 while downloading:
                    // 512 of 1024 bytes gives 49, and a full file gives 99; FINISH then reports
                    // the default 100.
                    ThreadPlugins.runInUIThread({
                        fontDownloadCallback?.onProcess(
                            fontEntity,
                            FontStatus.STATUS_DOWNLOADING,
                            (fileDownSize / fileTotalSize * 99).toInt()
                        )
                    })
                }

                // The listener sees FINISH before downloadFinish changes the lists and starts the
                // next font.
                override fun onSuccess(id: Int, speed: String?, savePath: String) {
                    ThreadPlugins.runInUIThread({
                        fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_FINISH)
                        downloadFinish(fontEntity, true)
                    })
                }

                // A failed font is not re-queued; it runs again only if addFontDownloadTask is
                // called for it again.
                override fun onFailed(id: Int, code: Int, msg: String?, savePath: String) {
                    ThreadPlugins.runInUIThread({
                        fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_RETRY)
                        downloadFinish(fontEntity, false)
                    })
                }
            })
    }

    @JvmStatic
    private fun downloadFinish(font: FontEntity, isSuccess: Boolean) {
        // Removing the font before notifyIdle frees its slot for the next waiting font.
        fontDownloadingTaskList.remove(font)
        notifyIdle()
        if (isSuccess) {
            MyLog.i("[Lc]::Debug", "字体下载成功：${font.fontType}")
            // Only successful downloads are written into the current font config.
            FontManager.addOrUpdateFont(font)
        } else {
            MyLog.i("[Lc]::Debug", "字体下载失败：${font.fontType}")
        }
    }

    private fun notifyIdle() {
        synchronized(this) {
            val growSize = fontDownloadingTaskList.size
            val waitSize = fontWaitDownloadTaskList.size
            // 最多同时下载2个字体
            if (growSize < 2) {
                // With 1 active and 3 waiting, deltaCount is min(1, 3) = 1. With 0 active and 1
                // waiting, it is min(2, 1) = 1.
                val deltaCount = Math.min(2 - growSize, waitSize)
                for (i in 0 until deltaCount) {
                    fontWaitDownloadTaskList.removeAt(0).run {
                        fontDownloadingTaskList.add(this)
                        downloadFont(this)
                    }
                }
            }
        }
    }
}
