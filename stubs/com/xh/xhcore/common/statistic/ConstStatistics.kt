// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.statistic

import com.xh.xhcore.common.base.XhBaseApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the statistics are written: one folder per kind under STATISTICS_DIR, one file a day
 * (yyyyMMdd.log) in each; the file of today is still being written.
 */
object ConstStatistics {
    @JvmField
    val STATISTICS_DIR: String = XHEnvironment.getExternalStorageDirectory().absolutePath +
            "/statistics/" + (XhBaseApplication.mContext?.packageName ?: "default") + "/"

    /** Bury event types of whole-link tracing start here. */
    val WHOLE_LINK_BASE_TYPE: Int = 10000

    @JvmStatic
    fun getBURY_LOG_PATH(): String = STATISTICS_DIR + "bury"

    @JvmStatic
    fun getAPP_ERROR_LOG_PATH(): String = STATISTICS_DIR + "appError"

    @JvmStatic
    fun getAPM_LOG_PATH(): String = STATISTICS_DIR + "apm"

    @JvmStatic
    fun getNETWORK_ERROR_LOG_PATH(): String = STATISTICS_DIR + "networkError"

    @JvmStatic
    fun getCRASH_LOG_PATH(): String = STATISTICS_DIR + "crash"

    /** Today's file of a statistics folder. */
    @JvmStatic
    fun currentFile(dir: String): File =
        File(dir, SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + ".log")

    /** True when the path is a statistics file still being written (today's file of a folder). */
    @JvmStatic
    fun isFile(path: String?): Boolean {
        if (path == null) return false
        val target = File(path).absolutePath
        return listOf(getBURY_LOG_PATH(), getAPP_ERROR_LOG_PATH(), getAPM_LOG_PATH(),
                getNETWORK_ERROR_LOG_PATH(), getCRASH_LOG_PATH(), STATISTICS_DIR + "timing/string")
            .any { currentFile(it).absolutePath == target }
    }
}
