/*
 * Appends timestamped network diagnostics to one text file per day under NETWORK_INFO_PATH. It
 * moves the day's file to a backup once it grows past 5 MB, and prunes files outside the three
 * most recent days. writeCurrentNetworkInfo collects Wi-Fi, address and link details into a JSON
 * string and passes a formatted message to writeNetworkInfo. writeNetworkInfo does all file work
 * on the ThreadPlugins file thread. Pruning runs only when the day's T1 file is first created.
 */
package com.zalnerex.launcher.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.log.LogFile
import com.zaze.utils.FileUtil
import com.zaze.utils.NetUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min
import org.json.JSONObject

object NetworkFile {
    /**
     * Directory scanned by pruning; any entry whose name does not start with a kept day is
     * deleted.
     */
    val NETWORK_INFO_PATH = LogFile.NETWROK_INFO_PATH
    /**
     * Besides formatting dates, this pattern's 8-character length is used to slice the date prefix
     * out of file names.
     */
    private const val FILE_PREFIX = "yyyyMMdd"
    private const val FILE_SUFFIX1 = "T1.txt"
    private const val FILE_SUFFIX2 = "T2.txt"
    private var cursorySdf = SimpleDateFormat(FILE_PREFIX)
    private val detailSdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    /**
     * Count of distinct days, newest first, whose files survive pruning.
     */
    private const val MAX_SAVE_DAYS = 3
    /**
     * Set to receive each formatted line on the file thread before it is appended; null skips it.
     */
    var callback: ((message: String) -> Unit)? = null

    /**
     * Any Throwable while gathering fields is logged, and nothing is written.
     */
    fun writeCurrentNetworkInfo(
        networkStatus: String, network: Network? = null
    ) {
        try {
            val context = XhBaseApplication.mContext
            val manager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val wifiInfo = NetworkUtil.getConnectionInfo(context)
            val jsonObject = JSONObject()
            jsonObject.put("ssid", wifiInfo?.ssid)
            jsonObject.put("bssid", wifiInfo?.bssid)
            jsonObject.put("rssi", wifiInfo?.rssi)
            jsonObject.put("ip", NetUtil.getIpAddress(context))
            jsonObject.put("dns", NetUtil.getDNS(context))
            jsonObject.put("gateWay", NetUtil.getGateway(context))
            jsonObject.put("networkType", NetUtil.getNetwork(context))
            jsonObject.put("wlanMacAddress", XhApplication.getInstance().getMacAddress())
            jsonObject.put("linkSpeed", "${wifiInfo?.linkSpeed}Mbps")
            jsonObject.put("frequency", "${wifiInfo?.frequency}MHz")
            // Nested try so that a failure here drops only these two fields; a null manager or
            // result yields empty strings.
            try {
                jsonObject.put(
                    "networkCapabilities",
                    manager?.getNetworkCapabilities(network)?.toString() ?: ""
                )
                jsonObject.put(
                    "linkProperties",
                    manager?.getLinkProperties(network)?.toString() ?: ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val networkMessage = jsonObject.toString()
            writeNetworkInfo("当前网络状态 = $networkStatus , 当前网络信息 = $networkMessage")
        } catch (e: Throwable) {
            MyLog.w("[Lc]::Wifi", "写网络信息错误", e)
        }
    }

    /**
     * 记录网络信息
     */
    fun writeNetworkInfo(networkInfo: String) {
        // Callers return at once; creation, pruning, appending and rollover all run together on
        // the file thread.
        ThreadPlugins.runInFileThread {
            val filePath = getTodayNetworkFilePath(FILE_SUFFIX1)
            val wifiFile = File(filePath)
            // The first write of the day creates the file and then prunes older days.
            if (!wifiFile.exists()) {
                // 当天第一次写日志
                FileUtil.createFileNotExists(filePath)
                // 清理过期日志
                deleteOverdueFiles()
            }
            // Each line is a timestamp, three spaces, the message and a newline.
            val msg = detailSdf.format(Date()) + "   " + networkInfo + "\n"
            callback?.invoke(msg)
            XHFileUtil.writeFileFromString(wifiFile, msg, true)
            // Checked after appending: past 5,242,880 bytes, T1 is renamed to T2, replacing any
            // older T2, so the next write starts a fresh T1 and prunes again.
            if (wifiFile.length() > (5 * 1024 * 1024)) {
                // 大于5M 移到备份文件
                val netInfo2 = File(getTodayNetworkFilePath(FILE_SUFFIX2))
                if (netInfo2.exists()) {
                    netInfo2.delete()
                }
                MyLog.d("[Lc]::Wifi", "移动网络信息到备份文件中")
                wifiFile.renameTo(netInfo2)
            }
        }
    }

    /**
     * 清理保存多天的网络日志
     */
    private fun deleteOverdueFiles() {
        val logFileArr = File(NETWORK_INFO_PATH)
        if (logFileArr.exists() && logFileArr.isDirectory) {
            val netLogFileList = logFileArr.listFiles()
            if (netLogFileList != null) {
                // 保留最近 MAX_SAVE_DAYS 天的日志
                val dayList =
                    netLogFileList.filter { it.name.length == FILE_PREFIX.length + FILE_SUFFIX1.length }
                        .map { it.name.substring(0, FILE_PREFIX.length) }
                        .distinct().sorted().reversed()
                val needSaveFileDays = dayList.subList(0, min(MAX_SAVE_DAYS, dayList.size))
                // Files shorter than 8 characters or not starting with a kept day are deleted, so
                // a kept day's T2 file survives.
                netLogFileList.forEach {
                    if (!(it.name.length >= FILE_PREFIX.length && needSaveFileDays.contains(
                            it.name.substring(
                                0, FILE_PREFIX.length
                            )
                        ))
                    ) {
                        MyLog.d("[Lc]::Wifi", "删除过期网络信息文件: ${it.name}")
                        it.delete()
                    }
                }
            }
        }
    }

    private fun getTodayNetworkFilePath(suffix: String): String {
        // The file name is today's date in the formatter's default time zone, so writes switch
        // files at local midnight.
        val fileName = cursorySdf.format(Date(System.currentTimeMillis()))
        return "${NETWORK_INFO_PATH}/$fileName$suffix"
    }
}
