/*
 * Stores network-traffic stats as JSON inside property files. One "lately" file also holds a boot
 * time. A separate file holds each day, named from DateUtil.getDayEnd(time), so times giving the
 * same value share a file. Every save and get goes through the private saveTrafficList and
 * getTrafficList helpers, which use a single key. getDayConfigs lists the day files, and
 * isNeedSaveBury picks which of them qualify.
 */
package com.zalnerex.launcher.library.network.traffic

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.data.util.DayUtils
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZStringUtil
import com.zaze.utils.config.ConfigHelper
import com.zaze.utils.date.DateUtil

import java.io.File
import kotlin.math.abs

object TrafficConfig {
    private val NET_TRAFFIC_DIR = FilePath.LOG_DIR + "/netStats"
    private val NET_TRAFFIC_DAY_DIR = "$NET_TRAFFIC_DIR/day"

    private val latelyTrafficStatsFile =
        ConfigHelper.newInstance("$NET_TRAFFIC_DIR/LatelyNetworkTraffic.stats")

    @JvmStatic
    fun saveLatelyBootTime(bootTime: Long) {
        latelyTrafficStatsFile.setProperty(KEY_BOOT_TIME, bootTime.toString())
    }

    @JvmStatic
    fun getLatelyBootTime(): Long {
        // A missing property reads as 0. A value that is not numeric makes toLong throw
        // NumberFormatException.
        return latelyTrafficStatsFile.getProperty(KEY_BOOT_TIME)?.toLong() ?: 0
    }

    @JvmStatic
    fun saveLatelyTrafficList(list: List<NetTrafficStats>) {
        saveTrafficList(latelyTrafficStatsFile, list)
    }

    @JvmStatic
    fun getLatelyTrafficList(): List<NetTrafficStats> {
        return getTrafficList(latelyTrafficStatsFile)
    }

    @JvmStatic
    fun saveDayTrafficList(
        time: Long = System.currentTimeMillis(), list: Collection<NetTrafficStats>,
    ) {
        // This replaces the list already stored for that day rather than merging with it.
        saveTrafficList(getDayTrafficStatsFile(time), list)
    }

    @JvmStatic
    fun getDayTrafficList(time: Long = System.currentTimeMillis()): List<NetTrafficStats> {
        return getTrafficList(getDayTrafficStatsFile(time))
    }

    private fun getDayTrafficStatsFile(time: Long = System.currentTimeMillis()): ConfigHelper {
        // The result looks like "<day dir>/DayNetworkTraffic_<dayEnd>.stats".
        return ConfigHelper.newInstance(
            ZStringUtil.format("%s/%s_%s.stats", NET_TRAFFIC_DAY_DIR,
                DAY_TRAFFIC,
                DateUtil.getDayEnd(time)))
    }

    @JvmStatic
    private fun saveTrafficList(config: ConfigHelper, list: Collection<NetTrafficStats>) {
        // The whole collection is written as one JSON string under KEY_TRAFFIC_LIST.
        config.setProperty(KEY_TRAFFIC_LIST, JsonUtil.objToJson(list))
    }

    @JvmStatic
    fun getTrafficList(file: File): List<NetTrafficStats> {
        // Opens any stats file by its absolute path, such as the entries returned by
        // getDayConfigs.
        return getTrafficList(ConfigHelper.newInstance(file.absolutePath))
    }


    @JvmStatic
    private fun getTrafficList(config: ConfigHelper): List<NetTrafficStats> {
        // Nothing saved yet (a new device or day) reads as an empty list.
        return JsonUtil.parseJsonToList(config.getProperty(KEY_TRAFFIC_LIST),
            object : TypeToken<List<NetTrafficStats>>() {}.type) ?: emptyList()
    }

    @JvmStatic
    fun isNeedSaveBury(file: File): Boolean {
        // A file with no create_time counts as 0, so it always passes the "before today" check.
        val createTime = ConfigHelper.newInstance(file.absolutePath)
            .getProperty("create_time")?.toLong() ?: 0
        // All three conditions must hold: created before today's start, name prefixed with
        // DAY_TRAFFIC, and last modified at least 1000 ms from now in either direction. For
        // example, a file modified 500 ms ago gives false.
        return DayUtils.floorToDayStart(System.currentTimeMillis()) > createTime && abs(System.currentTimeMillis() - file.lastModified()) >= 1000 && file.name.startsWith(
            DAY_TRAFFIC)
    }

    @JvmStatic
    fun getDayConfigs(): Array<File>? {
        // Returns null when the directory does not exist or cannot be listed.
        return File(NET_TRAFFIC_DAY_DIR).listFiles()
    }

    private const val KEY_BOOT_TIME = "boot_time"
    private const val KEY_TRAFFIC_LIST = "traffic_list"
    /**
     * This prefix is used both to name day files and in the name check in isNeedSaveBury.
     */
    private const val DAY_TRAFFIC = "DayNetworkTraffic"
}
