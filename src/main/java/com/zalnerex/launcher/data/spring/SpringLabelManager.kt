/*
 * Keeps one boolean flag per Spring label day in a multi-process MMKV store under the app's keep
 * directory. Each key is the label's day-start millis as a string. saveToLocal writes a flag,
 * localSpringLabels turns each key set to true back into a SpringLabel, and isHasSpringLabel reads
 * the flag for a given time's day. Each call opens the store again through returnMMKV.
 */
package com.zalnerex.launcher.data.spring

import com.tencent.mmkv.MMKV
import com.xh.xhcore.common.util.XHFileUtil
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.date.DateUtil

import kotlin.jvm.JvmStatic

object SpringLabelManager {
    /**
     * 获取mmkv本地路径
     *
     * @return localPath
     */
    private val mmkvLocalCachePath: String
        private get() =
            FilePath.KEEP_DIR + "/filebases/" + BaseApplication.getInstance().getPackageName() + "/spring_label"

    /**
     * 获取mmkv
     *
     * @return mmkv
     */
    private fun returnMMKV(filePath: String = mmkvLocalCachePath): MMKV? {
        // A blank path throws, and so does a path that doesn't split into a separate file name and
        // parent directory. The name becomes the MMKV id and the parent becomes its root
        // directory.
        if (XHStringUtil.isSpace(filePath)) {
            throw NullPointerException("Filepath must not be empty!")
        }
        val fileName = XHFileUtil.getFileName(filePath)
        val fileParentPath = XHFileUtil.getFileParentPath(filePath)
        if (fileName == filePath || fileParentPath == filePath) {
            throw IllegalArgumentException("It's must be file!")
        }
        var mmkv: MMKV? = null
        try {
            mmkv = MMKV.mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE, "", fileParentPath)
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return mmkv
    }

    /**
     * 设置春节标签
     */
    @JvmStatic
    fun saveToLocal(
        springLabel: SpringLabel,
        flag: Boolean = true,
    ) {
        returnMMKV()?.run {
            putBoolean(springLabel.dayStart().toString(), flag).apply()
        }
    }

    /**
     * 已本地存储的春节标签信息
     *
     * @return 春节标签信息
     */
    val localSpringLabels: List<SpringLabel>?
        get() {
            val mmkv = returnMMKV() ?: return null
            val keys = mmkv.allKeys()
            // Returns null rather than an empty list when the store can't open or holds no keys.
            // Keys whose day falls outside the label range are dropped.
            if (keys.isNullOrEmpty()) {
                return null
            }
            val springLabels: MutableList<SpringLabel> = ArrayList(keys.size)
            for (key in keys) {
                if (mmkv.getBoolean(key, false)) {
                    SpringLabel.getSpringLabel(key.toLong())?.let {
                        springLabels.add(it)
                    }
                }
            }
            return springLabels
        }

    fun isHasSpringLabel(timeMillis: Long = System.currentTimeMillis()): Boolean {
        val dayStart = DateUtil.getDayStart(timeMillis)
        // The day start here comes from DateUtil, while saved keys come from DayUtils, so a hit
        // needs both to give the same millis.
        return returnMMKV()?.getBoolean(dayStart.toString(), false) ?: false
    }
}
