/*
 * Moves finished log files from collection folders into per-type upload folders and sends them on:
 * files in the io folder go to Kibana, each subfolder of the file folder is re-chunked and sent to
 * the big-data upload, and a per-package catch log is merged and sent to the log service. Every
 * entry point first passes its folder to formatDir, so a missing path or a non-directory is
 * recreated before listing. A file is handled only once isUnused sees it untouched for at least a
 * second, so files still being written are left alone. Upload targets come from LogFile paths and
 * from the "#"-separated fields of file names.
 */
package com.zalnerex.launcher.log

import android.text.TextUtils
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.http.UploadHelper
import com.zalnerex.launcher.common.util.FileCheckUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZCommand
import com.zaze.utils.ZStringUtil
import com.zaze.utils.date.DateUtil
import java.io.File

object ClientLogManager {

    private const val TAG = "[Lc]::Log"
    private const val LIMIT_SIZE = 524288L // 0.5M
    private const val NAME_SPLIT = "#"

    @JvmStatic
    fun checkAndUploadKibanaLog(dirPath: String) {
        val parent = File(dirPath)
        formatDir(parent)
        MyLog.i(TAG, "检查io上传目录 : $dirPath")
        // sortFileByModified keeps only the five newest entries once there are five or more, so
        // one call uploads at most five files; with four entries nothing is dropped and listing
        // order is kept.
        val fileArray = sortFileByModified(parent.listFiles())

        if (fileArray == null || fileArray.isEmpty()) {
            return
        }

        val fileList = ArrayList<File>()
        for (file in fileArray) {
            if (isUnused(file)) {
                fileList.add(file)
            }
        }

        // Entries that are not regular files, such as subfolders, are deleted rather than
        // uploaded.
        for (file in fileList) {
            if (file.isFile) {
                uploadClientLogToKibana(file)
            } else {
                FileUtil.deleteFile(file)
            }
        }
    }

    @JvmStatic
    fun checkAndUploadFileLogDir(dirPath: String) {
        val parent = File(dirPath)
        formatDir(parent)
        MyLog.i(TAG, "检查上传目录 : $dirPath")
        // Here the roles are reversed: each subfolder is handled as one big-data batch and loose
        // files at this level are deleted.
        val fileArray = parent.listFiles()
        fileArray?.forEach {
            if (it.isDirectory) {
                checkBigDataLog(it.absolutePath)
            } else {
                FileUtil.deleteFile(it)
            }
        }
    }

    private fun formatDir(parent: File) {
        // 不存在或不是文件夹
        if (!parent.exists() || !parent.isDirectory) {
            FileUtil.reCreateDir(parent.absolutePath)
        }
    }

    /**
     * 将各统计目录下的日志迁移到上传目录
     */
    @JvmStatic
    fun dumpAllTimingLog() {
        dumpLog(LogFile.LOG_STATISTICS, ClientLogType.APP_DAY_STATISTICS)
        dumpLog(LogFile.LOG_STATISTICS_DIR, ClientLogType.APP_DAY_STATISTICS)
        dumpLog(LogFile.LOG_DIR_APP_BURY, ClientLogType.APP_BURY_STATISTICS)
        dumpLog(LogFile.BURY_LOG_PATH, ClientLogType.APP_BURY_STATISTICS)
        // Each child of the timing folder is dumped as its own source folder; APP_TIMING_LOG's
        // typeName maps to LOG_DIR_UPLOAD_BY_IO in getUploadFileDir, so these files end up in the
        // Kibana folder.
        File(LogFile.APP_TIMING_IO_LOG).listFiles()?.forEach {
            dumpLog(it.absolutePath, ClientLogType.APP_TIMING_LOG)
        }

    }

    /**
     * Moves each regular file idle for a second into the upload folder for logType.typeName,
     * adding a millisecond timestamp to its name so repeated moves of the same name do not
     * collide; the logged count includes files that are then skipped.
     */
    private fun dumpLog(logFileDir: String, logType: ClientLogType) {
        MyLog.i(TAG, "检查日志目录数据（$logFileDir）")
        val parentDir = File(logFileDir)
        formatDir(parentDir)
        val logFileArray = parentDir.listFiles()
        if (logFileArray != null) {
            MyLog.i(TAG, "存在${logFileArray.size}个日志文件需要迁移到上传目录")
            logFileArray.filter { it.isFile && isUnused(it) }
                .forEach {
                    MyLog.d(TAG, "移动(${it.absolutePath})")
                    FileUtil.move(it.absolutePath, LogFile.createUploadFilePath(logType.typeName, it))
                }
        } else {
            MyLog.i(TAG, "暂无需要上传的日志!($logFileDir)")
        }
    }

    /**
     * Gets a folder ready for the big-data upload: old archives are removed, large files are
     * split, small files are merged and the merge is split again, then every remaining entry is
     * uploaded.
     */
    private fun checkBigDataLog(filePath: String) {
        MyLog.i(TAG, "检查大数据日志!($filePath)")
        if (!FileUtil.exists(filePath)) {
            MyLog.i(TAG, "暂无需要上传的日志!($filePath)")
            return
        }
        val dir = File(filePath)
        formatDir(dir)
        // 目录的情况，将目录下的文件 合并 分割
        // 文件的情况，直接上传
        if (dir.isDirectory) {
            // 先删除目录中所有 压缩包
            dir.listFiles()?.forEach {
                // Archives are removed first so they are neither merged nor uploaded again.
                if (it.extension == "7z") {
                    try {
                        FileUtil.deleteFile(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            MyLog.i(TAG, "筛选出>$LIMIT_SIZE 的文件进行分割...")
            // 筛选出>0.5M 的文件进行分割
            dir.listFiles()?.filter { it.length() > LIMIT_SIZE }?.forEach {
                LogProcessor.splitFile(it, LIMIT_SIZE)
            }
            MyLog.i(TAG, "将目录下小文件进行合并成一份文件...")
            // 将目录下小文件进行合并(<0.3 合并), 输出到一个文件
            val mergedFile = File(dir.path + "/" + dir.nameWithoutExtension + "_" + DateUtil.timeMillisToString(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS") + "_merged.log")
            MyLog.i(TAG, "将目录下的所有日志文件进行合并: ${mergedFile.name}")
            // The merge threshold is 0.6 × 524288 = 314572.8 bytes: a 300000-byte file is merged,
            // a 400000-byte one is not.
            dir.listFiles()?.filter { it.length() < LIMIT_SIZE * 0.6 }?.let {
                LogProcessor.mergeFile(it, mergedFile)
            }
            // 将合并后的文件 再进行一次分割
            MyLog.i(TAG, "将合并后的日志文件再次进行分割:${mergedFile.name}")
            // The merged output can exceed the limit, so it goes through the same split.
            LogProcessor.splitFile(mergedFile, LIMIT_SIZE)
            // 遍历目录下 文件进行上传
            dir.listFiles()?.forEach {
                LogUpload.uploadBuryToBigData(it.absolutePath)
            }
        } else {
            // 不是目录, 直接上传
            LogUpload.uploadBuryToBigData(filePath)
        }
    }

    /**
     * 按最后修改时间倒序排序，最多取前 5 个
     */
    private fun sortFileByModified(fileArray: Array<File>?): List<File>? {
        // Returns null for a null or empty array; otherwise the list, sorted newest first by
        // lastModified only when it has five or more entries.
        var result: List<File>? = null
        if (fileArray != null && fileArray.isNotEmpty()) {
            result = fileArray.toList()
            if (result.size >= 5) {
                result = result.sortedWith { o1, o2 ->
                    o2.lastModified().compareTo(o1.lastModified())
                }.subList(0, 5)
            }
        }
        return result
    }

    @JvmStatic
    fun isUnused(file: File, offset: Long = 1000): Boolean {
        return Math.abs(System.currentTimeMillis() - file.lastModified()) >= offset
    }

    @JvmStatic
    fun uploadCatchLog(packageName: String, callback: ZCallback<String>) {
        // Runs on the log thread. The ".1" file is appended to the .bak file before the current
        // file, so older content comes first; the result is renamed back to the catch path and
        // uploaded.
        ThreadPlugins.runInLogThread {
            val catchFile = getCatchLogPath(packageName)
            // 合并
            val bak = "$catchFile.bak"
            mergeFile(bak, "$catchFile.1")
            mergeFile(bak, catchFile)
            // 重命名回原文件
            File(bak).renameTo(File(catchFile))
            // 上传
            uploadToLogService(catchFile, callback)
        }
    }

    @JvmStatic
    fun getCatchLogPath(packageName: String): String {
        // For package "a.b" this gives LOG_DIR/catch#a.b#.log; the parent folder is checked before
        // the path is returned.
        val path = "${FilePath.LOG_DIR}/catch${NAME_SPLIT}${packageName}${NAME_SPLIT}.log"
        FileCheckUtil.autoCheckFileDirIsCreated(path)
        return path
    }

    /**
     * Does nothing when the source is missing; otherwise makes sure the destination's folder
     * exists, writes the source into the destination and deletes the source.
     */
    private fun mergeFile(destPath: String, sourcePath: String) {
        var sourceFile = File(sourcePath)
        if (sourceFile.exists()) {
            var destFile = File(destPath)
            destFile.parentFile?.let { formatDir(it) }
            FileUtil.writeToFile(destFile, sourceFile.inputStream(), true)
            FileUtil.deleteFile(sourceFile)
        }
    }

    /**
     * 从待上传文件名中解析日志类型和时间，上传到 Kibana
     * 文件命名规则：$type#$date#...
     * 这里使用 #分割，来确定字段的含义
     */
    @JvmStatic
    fun uploadClientLogToKibana(file: File) {
        // A name like x#y#z.log yields type x and time y; a name without "#" or with an empty
        // first or second field is skipped.
        if (!file.exists() || !file.isFile || !file.canRead()) {
            return
        }

        val absolutePath = file.absolutePath
        val splitIndex = absolutePath.lastIndexOf('/')
        val fileName = absolutePath.substring(splitIndex + 1)
        val nameList = fileName.split(NAME_SPLIT)
        if (nameList.size <= 1) {
            return
        }
        var type = nameList[0]
        val time = nameList[1]
        if (type.isEmpty() || time.isEmpty()) {
            return
        }

        // One of the four known typeName values is swapped for its type; any other type is passed
        // on unchanged.
        if (type == ClientLogType.CRASH.typeName) {
            type = ClientLogType.CRASH.type
        } else if (type == ClientLogType.UPLOAD.typeName) {
            type = ClientLogType.UPLOAD.type
        } else if (type == ClientLogType.ERROR.typeName) {
            type = ClientLogType.ERROR.type
        } else if (type == ClientLogType.NET_ERROR.typeName) {
            type = ClientLogType.NET_ERROR.type
        }
        LogUpload.uploadLogToKibana(time, absolutePath, type)
    }


    @JvmStatic
    fun uploadToLogService(filePath: String, callback: ZCallback<String>) {
        var file = File(filePath)
        if (file.exists()) {
            // When the file does not exist, no callback method is ever called.
            UploadHelper.uploadFileLogService(filePath, object : ZCallback<String>() {
                override fun onNext(result: String) {
                    // 上传成功删除当前日志
                    if (!TextUtils.isEmpty(result) && file.exists()) {
                        file.delete()
                    }
                    callback.onNext(result)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    callback.onError(errorCode, errorMsg)
                }

                override fun onCompleted() {
                    callback.onCompleted()
                }
            })
        }
    }

    /**
     * 使用ps 命令查找包所对应的pid，未找到时返回 0
     */
    private fun getAppPid(packageName: String): Int {
        MyLog.d(TAG, "getAppPid : $packageName")
        val commandResult = ZCommand.execCmdForRes("ps | grep $packageName")
        if (ZCommand.isSuccess(commandResult) && commandResult.successList.size > 0) {
            val result = commandResult.successList[0]
            MyLog.d(TAG, "getAppPid : $result")
            val procArray = result.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (procArray.size > 1) {
                return ZStringUtil.parseInt(procArray[1])
            }
        }
        return 0 // 默认
    }
}
