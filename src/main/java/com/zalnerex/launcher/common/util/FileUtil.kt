package com.zalnerex.launcher.common.util

/**
 * The launcher's file helpers, over the utility library's.
 */
object FileUtil {

    /** Deletes the file or the directory with all it holds; true when nothing is left at path. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return com.zaze.utils.FileUtil.deleteFile(path)
    }
}
