/*
 * Download states of a font, each with its display text; FontDownloadManager reports four of them.
 */
package com.zalnerex.launcher.data.util.font

/**
 * @Description 字体下载状态
 */
enum class FontStatus(val text: String) {
    STATUS_UNKNOW("未知"),
    STATUS_NEED_DOWNLOAD("下载"),
    STATUS_UPDATE("更新"),
    STATUS_FINISH("可用"),
    STATUS_WAITTING_DOWNLOAD("等待下载..."),
    STATUS_DOWNLOADING("正在下载..."),
    STATUS_RETRY("重试");
}
