/*
 * Repairs the app's storage tree when a path that should be a directory has become a plain file,
 * by deleting that file. For file paths, it also recreates the parent directory. A fixed list of
 * known directories is filled at object init and grows with per-school directories. Every public
 * entry point hands its work to ThreadPlugins.runInFileThread, so checks and list updates happen
 * there rather than on the caller's thread. Errors are swallowed throughout.
 */
package com.zalnerex.launcher.common.util

import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

import java.io.File

import kotlin.jvm.JvmStatic

/**
 * 文件检查工具类
 */
object FileCheckUtil {
    private const val TAG = "FileCheckUtil"
    /**
     * Directories to check; school directories are appended from file-thread tasks, with a
     * contains check before each add to avoid duplicates.
     */
    private val xhDirList = ArrayList<String>()

    init {
        xhDirList.add(FilePath.BASE_PATH)
        xhDirList.add(FilePath.DOWNLOAD_DIR)
        xhDirList.add(FilePath.DOWNLOAD_APP_DIR)
        xhDirList.add(FilePath.DOWNLOAD_CACHE_DIR)
        xhDirList.add(FilePath.DOWNLOAD_MEDIA_DIR)
        xhDirList.add(FilePath.DOWNLOAD_IMG_DIR)
        xhDirList.add(FilePath.ZIP_DIR)
        xhDirList.add(FilePath.LOG_DIR)
        xhDirList.add(FilePath.LOG_DIR_CACHE)
        xhDirList.add(FilePath.LOG_DIR_ERROR)
        xhDirList.add(FilePath.CONFIG_DIR)
        xhDirList.add(FilePath.KEEP_DIR)
        xhDirList.add(FilePath.THIRD_PARTY_DIR)
        xhDirList.add(FilePath.BAK_APP_DIR)
        xhDirList.add(FilePath.APP_STATS_DIR)
        xhDirList.add("${FilePath.BASE_PATH}/bak")
        xhDirList.add("${FilePath.BASE_PATH}/oom")
        xhDirList.add("${FilePath.BASE_PATH}/sec")
        xhDirList.add("${FilePath.BASE_PATH}/0")
    }

    /**
     * 检测各目录是否变成了文件，是文件则删除
     */
    @JvmStatic
    fun autoCheckXhDir(schoolId: Long? = null) {
        MyLog.i(TAG, "$TAG autoCheckXhDir")
        ThreadPlugins.runInFileThread {
            // 学校目录：BASE_PATH/schoolId
            if (schoolId != null && schoolId > 0L) {
                val schoolDir = "${FilePath.BASE_PATH}/${schoolId}"
                if (!xhDirList.contains(schoolDir)) {
                    xhDirList.add(schoolDir)
                }
            }
            // Only deletes files occupying these paths; no directories are created here.
            for (path in xhDirList) {
                autoCheckDirIsFileAndDelete(path)
            }
        }
    }

    /**
     * 检测学校ID对应目录是否变成了文件，是文件则删除
     */
    @JvmStatic
    fun autoCheckSchoolIdDir(schoolId: Long?) {
        // Invalid IDs are rejected before any work is posted.
        if (schoolId == null || schoolId <= 0L) return
        MyLog.i(TAG, "$TAG autoCheckXhDir")
        ThreadPlugins.runInFileThread {
            val schoolDir = "${FilePath.BASE_PATH}/${schoolId}"
            if (!xhDirList.contains(schoolDir)) {
                xhDirList.add(schoolDir)
            }
            autoCheckDirIsFileAndDelete(schoolDir)
        }
    }

    /**
     * 检查下目标目录是否为文件，为文件则删除, 返回是否删除
     */
    @JvmStatic
    private fun autoCheckDirIsFileAndDelete(path: String): Boolean {
        // Returns true only when a file sat at the path and a delete was attempted; the delete's
        // own result is only logged.
        return try {
            if (XHFileUtil.isFile(path)) {
                MyLog.i(TAG, "$TAG 该目录变成了文件，需要先删除该目录同名文件：$path")
                MyLog.i(TAG, "$TAG 删除路径为：$path，该目录同名文件结果：${XHFileUtil.deleteFile(path)}")
                true
            } else {
                false
            }
        } catch (ignore: Throwable) {
            false
        }
    }

    /**
     * 检查文件所在目录是否创建，未创建则创建
     */
    @JvmStatic
    fun autoCheckFileDirIsCreated(filePath: String?) {
        if (filePath == null) return
        MyLog.i(TAG, "$TAG autoCheckFileDirIsCreated")
        ThreadPlugins.runInFileThread {
            try {
                var dir: String = filePath
                // Any dot anywhere counts, so "/a/b.c/d" is also treated as a file path and
                // reduced to "/a/b.c".
                if (dir.lastIndexOf(".") != -1) {
                    // 路径中含有"."，视为文件路径
                    val name = getFolderName(dir)
                    // E.g. "/sdcard/a/b.txt" gives "/sdcard/a"; "/b.txt" gives an empty name, so
                    // File's parent "/" is used instead.
                    if (name.isNotEmpty()) {
                        dir = name
                    } else {
                        dir = File(dir).run { parent ?: absolutePath } // 尝试检查下父目录，没有父目录再取本身
                    }
                }
                autoCheckAndMkDirs(dir)
            } catch (ignore: Throwable) {
            }
        }
    }

    @JvmStatic
    private fun autoCheckAndMkDirs(path: String): String {
        try {
            // A same-named file is removed first because it would block creating the directory.
            autoCheckDirIsFileAndDelete(path)
            XHFileUtil.createOrExistsDir(path)
        } catch (ignore: Throwable) {
        }
        return path
    }

    /**
     * 根据全路径获取目录名
     */
    @JvmStatic
    private fun getFolderName(filePath: String): String {
        try {
            if (filePath.isNullOrEmpty()) {
                return filePath
            }
            // A path with no separator is returned unchanged, e.g. "b.txt" stays "b.txt".
            val lastIndexOf = filePath.lastIndexOf(File.separator)
            var name = filePath
            if (lastIndexOf != -1) {
                name = filePath.substring(0, lastIndexOf)
            }
            return name
        } catch (ignore: Throwable) {
        }
        return filePath
    }
}
