package com.zalnerex.launcher.application.storage

import android.os.Build
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.AutoLogActionStepState
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AutoLogTaskData
import com.zalnerex.launcher.common.data.entity.SubmitUploadLogDetailsData
import com.zalnerex.launcher.common.data.entity.UploadLogData
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.log.ClientLogManager
import com.zaze.utils.ZCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Log reports the platform asks for: each task names apps whose logs are packed into one zip
 * (CopyLogFile), uploaded to the log service (UploadLogFile) and then reported back with the
 * uploaded address; the platform's acceptance removes the task.
 */
object AutoLogReportManager {
    private const val TAG = "[Lc]::AutoLogReport"
    private val running = AtomicBoolean(false)

    /**
     * Resumes the work when a report request was received and is still stored locally.
     */
    @JvmStatic
    fun checkLocalTaskWithAutoLogReportAsync() {
        ModelFactory.getAutoLogReportModel().checkLocalReceiveTaskState()
            .subscribeOn(ThreadPlugins.ioScheduler())
            .subscribe({ received ->
                if (received) dealWithAutoLogReportAsync()
            }, { MyLog.e(TAG, "检查本地日志上报任务失败", it) })
    }

    /**
     * Asks the platform for the report tasks and works through them, one run at a time.
     */
    @JvmStatic
    fun dealWithAutoLogReportAsync() {
        if (!running.compareAndSet(false, true)) {
            return
        }
        val model = ModelFactory.getAutoLogReportModel()
        model.saveLocalReceiveTaskState()
        model.requestAutoLogReportInfo()
            .subscribeOn(ThreadPlugins.ioScheduler())
            .subscribe({ entity ->
                val tasks = entity.tasks?.filter { it.taskId > 0 } ?: emptyList()
                MyLog.i(TAG, "日志上报任务: ${tasks.size}")
                tasks.forEach { dealWithTask(it) }
                if (tasks.isEmpty()) running.set(false)
            }, {
                MyLog.e(TAG, "获取日志上报任务失败", it)
                running.set(false)
            })
    }

    private fun dealWithTask(task: AutoLogTaskData) {
        val model = ModelFactory.getAutoLogReportModel()
        val ids = listOf(task.taskId)
        var zipPath = task.logZipPath
        if (zipPath.isNullOrEmpty() || !File(zipPath).exists()) {
            val dir = FilePath.ZIP_DIR
            zipPath = "$dir/autoLog_${task.taskId}.zip"
            zipLogs(task, File(zipPath))
            val path = zipPath
            model.updateLocalTask(ids) {
                it.logZipPath = path
                it.dirFilePath = dir
                it.actionStepState = AutoLogActionStepState.CopyLogFile.value
            }
        }
        ClientLogManager.uploadToLogService(zipPath, object : ZCallback<String>() {
            override fun onNext(result: String) {
                model.updateLocalTask(ids) {
                    it.logUrl = result
                    it.actionStepState = AutoLogActionStepState.UploadLogFile.value
                }
                submit(task.taskId, result)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                MyLog.e(TAG, "日志上传失败(${task.taskId}): $errorMsg($errorCode)")
                running.set(false)
            }
        })
    }

    private fun submit(taskId: Long, logUrl: String) {
        val mdmVersionName = ApplicationManager.getAppShortcut(ClientConfig.mdmPackageName).versionName
        ModelFactory.getAutoLogReportModel()
            .submitAutoLogReportInfo(SubmitUploadLogDetailsData(listOf(UploadLogData(logUrl, taskId, mdmVersionName, Build.DISPLAY))))
            .subscribe({
                MyLog.i(TAG, "日志上报完成: $taskId")
                running.set(false)
            }, {
                MyLog.e(TAG, "日志上报提交失败: $taskId", it)
                running.set(false)
            })
    }

    /**
     * Packs each app's catch log and the extra paths the task names (files or whole directories).
     */
    private fun zipLogs(task: AutoLogTaskData, zipFile: File) {
        zipFile.parentFile?.mkdirs()
        val sources = arrayListOf<File>()
        task.apps?.forEach { app ->
            app.packageName?.let { sources.add(File(ClientLogManager.getCatchLogPath(it))) }
            app.additionalUploadAddress?.forEach { sources.add(File(it)) }
        }
        ZipOutputStream(FileOutputStream(zipFile)).use { out ->
            sources.filter { it.exists() }.forEach { addToZip(out, it, it.name) }
        }
    }

    private fun addToZip(out: ZipOutputStream, file: File, name: String) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { addToZip(out, it, "$name/${it.name}") }
            return
        }
        out.putNextEntry(ZipEntry(name))
        FileInputStream(file).use { it.copyTo(out) }
        out.closeEntry()
    }
}
