/*
 * Holds the folder and file paths used to collect and upload logs, and maps a log type string to
 * the upload folder its files are moved into. Paths are built from the FilePath and
 * ConstStatistics roots; the upload tree sits under LOG_DIR_APP_UPLOAD, with file, io and unKnow
 * branches that ClientLogManager reads from.
 */
package com.zalnerex.launcher.log

import com.xh.xhcore.common.statistic.ConstStatistics
import com.zalnerex.launcher.common.constants.FilePath
import java.io.File

object LogFile {

    @Deprecated("旧版本")
    @JvmField
    val LOG_DIR_CRASH_AND_UPLOAD: String = FilePath.BASE_PATH + "/com.xh.logcatcher/local/logs/appLog"

    @Deprecated("旧版本")
    @JvmField
    val LOG_DIR_APP_ERROR = FilePath.LOG_DIR + "/local/appLog"

    /**
     * 网络检测生成的文件；暂时废弃，上传了也没人使用这块数据, 检测到就删除
     */
    @Deprecated("网络检测生成的文件；暂时废弃，上传了也没人使用这块数据, 检测到就删除")
    @JvmField
    val LOG_DIR_NET_CHECK = FilePath.LOG_DIR + "/local/netCheck"

    // 日志统计
    @Deprecated("")
    val LOG_STATISTICS = FilePath.LOG_DIR + "/StatisticsInfo.log"

    @Deprecated("")
    val LOG_STATISTICS_DIR = FilePath.LOG_DIR + "/StatisticsInfo"

    @Deprecated("")
    val LOG_DIR_APP_BURY = FilePath.LOG_DIR + "/bury"

    // 文件数据，待上传的目录
    val LOG_DIR_APP_UPLOAD = FilePath.LOG_DIR + "/local/upload"

    // 大数据根目录
    val LOG_DIR_UPLOAD_BY_FILE = LOG_DIR_APP_UPLOAD + "/file"

    // kibana根目录
    val LOG_DIR_UPLOAD_BY_IO = LOG_DIR_APP_UPLOAD + "/io"

    // 未知
    val LOG_DIR_UPLOAD_UN_KNOW = LOG_DIR_APP_UPLOAD + "/unKnow"

    // 操作 zip 的目录
    val LOG_DIR_APP_ZIP = FilePath.LOG_DIR + "/local/zip"


    val BURY_LOG_PATH = ConstStatistics.getBURY_LOG_PATH() // app埋点数据
    val APP_ERROR_LOG_PATH = ConstStatistics.getAPP_ERROR_LOG_PATH()
    val APM_LOG_PATH = ConstStatistics.getAPM_LOG_PATH()
    // io输出的数据
    val APP_TIMING_IO_LOG = ConstStatistics.STATISTICS_DIR + "timing/string"
    @JvmField
    val NETWORK_ERROR_LOG_PATH = ConstStatistics.getNETWORK_ERROR_LOG_PATH()
    @JvmField
    val CRASH_LOG_PATH = ConstStatistics.getCRASH_LOG_PATH()

    @JvmField
    val NETWROK_INFO_PATH = FilePath.LOG_DIR + "/networkinfo"

    /**
     * 上传文件路径：上传目录/原文件名_时间戳.扩展名
     */
    @JvmStatic
    fun createUploadFilePath(logType: String, originalFile: File): String {
        // Adds the current time in milliseconds between the base name and the extension: a.log
        // becomes <dir>/a_<millis>.log, so repeated moves of the same name get distinct targets.
        return getUploadFileDir(logType) + "/" + originalFile.nameWithoutExtension + "_" + System.currentTimeMillis() + "." + originalFile.extension
    }

    @JvmStatic
    fun getUploadFileDir(logType: String): String {
        // Both type and typeName of day and bury statistics lead to file/<logType>, so the same
        // kind of log lands in a different subfolder depending on which string is passed; only the
        // timing typeName leads to io, and anything else goes to unKnow.
        var targetDir = LOG_DIR_UPLOAD_UN_KNOW
        if (logType == ClientLogType.APP_DAY_STATISTICS.type) {
            targetDir = LOG_DIR_UPLOAD_BY_FILE + "/" + logType
        } else if (logType == ClientLogType.APP_DAY_STATISTICS.typeName) {
            targetDir = LOG_DIR_UPLOAD_BY_FILE + "/" + logType
        } else if (logType == ClientLogType.APP_BURY_STATISTICS.type) {
            targetDir = LOG_DIR_UPLOAD_BY_FILE + "/" + logType
        } else if (logType == ClientLogType.APP_BURY_STATISTICS.typeName) {
            targetDir = LOG_DIR_UPLOAD_BY_FILE + "/" + logType
        } else if (logType == ClientLogType.APP_TIMING_LOG.typeName) {
            targetDir = LOG_DIR_UPLOAD_BY_IO
        }
        return targetDir
    }
}
