/*
 * Copies a file that the MDM service exposes as a ParcelFileDescriptor into the app's private
 * directory. copyData asks for a descriptor, streams it through readWithTimeout into a "_temp"
 * sibling of the target, and then renames the temp file onto the target only when it holds data.
 * readFileFromData catches every Throwable from LocalMdmInterface and reports null. copyData turns
 * null, failures and exceptions into false, so callers see only a Boolean.
 */
package com.zalnerex.launcher.common.sdk.proxy

import android.os.ParcelFileDescriptor

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zaze.utils.FileUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DataPolicyProxy(val proxy: LocalMdmInterface) {
    companion object {
        const val TAG = "DataPolicyProxy"
    }


    /**
     * Returns null both when the service hands back no descriptor and when the call throws; the
     * exception is only logged.
     */
    fun readFileFromData(filePath: String): ParcelFileDescriptor? {
        var pfd: ParcelFileDescriptor? = null
        try {
            pfd = proxy.readFileFromData(filePath)
        } catch (e: Throwable) {
            MdmLog.e(TAG, "获取MDM数据 发生异常:", e)
        }
        return pfd
    }

    /**
     * Uses the same relative path for the MDM source and for the target under the private
     * directory.
     */
    fun copyData(filePath: String): Boolean {
        return copyData(filePath, filePath)
    }

    fun copyData(inputPathSuffix: String, outputPathSuffix: String): Boolean {
        try {
            // The suffix is appended after a slash, so "cfg/a.db" becomes "<privateDir>/cfg/a.db",
            // with the temp file "<privateDir>/cfg/a.db_temp".
            val outputPath =
                ActivityUtil.getPrivateDir(BaseApplication.getInstance()) + "/$outputPathSuffix"
            val temp = "${outputPath}_temp"

            // Goes through the proxy that PolicyManager returns; a null descriptor returns false
            // before any file is created.
            val pfd = PolicyManager.getDataPolicyProxy().readFileFromData(inputPathSuffix)
                ?: return false
            // Caps the copy at 60000 ms. If time runs out, an exception is thrown and the
            // temp file is not renamed.
            readWithTimeout(
                temp,
                ParcelFileDescriptor.AutoCloseInputStream(pfd),
                60000L
            )
            pfd.close()

            val tempFile = File(temp)
            // A zero-length temp file means the source was empty, which counts as success: the
            // temp file is removed and any existing output is left as it was.
            if (!tempFile.exists()) {
                MyLog.i(TAG, "数据拷贝结果失败 , 地址是$inputPathSuffix")
                return false
            } else if (tempFile.length() == 0L) {
                MyLog.i(TAG, "无原数据 , 地址是$inputPathSuffix")
                tempFile.delete()
                return true
            }
            // Because the copy goes to the temp file first, the target is replaced only after a
            // full copy; a failed or timed-out copy throws before this rename.
            val pass = tempFile.renameTo(File(outputPath))
            MyLog.i(TAG, "移动拷贝信息,结果是$pass , 地址是$inputPathSuffix")
            return pass
        } catch (e: Throwable) {
            MyLog.e(TAG, "数据拷贝错误：" + e.message)
        }
        return false
    }

    /**
     * Copies the stream into [filePath] until end of stream or until [timeout] elapses.
     * I/O errors and running out of time are thrown to the caller; both streams are always closed.
     */
    private fun readWithTimeout(filePath: String, inputStream: InputStream, timeout: Long) {
        var outputStream: OutputStream? = null
        val endTime = System.currentTimeMillis() + timeout
        try {
            FileUtil.createFileNotExists(filePath)
            outputStream = FileOutputStream(filePath)
            val buff = ByteArray(4 * 1024)

            var byteCount: Int
            var completed = false
            // The deadline is checked only before each read, so a read that blocks is not cut
            // short; a stream that ends before endTime sets completed.
            while (System.currentTimeMillis() < endTime) {
                byteCount = inputStream.read(buff)
                if (byteCount != -1) {
                    outputStream.write(buff, 0, byteCount)
                } else {
                    completed = true
                    break
                }
            }
            // The flush runs before the timeout check, so partial data stays in the temp file.
            outputStream.flush()
            if (!completed) {
                throw IOException("Read timed out: $filePath")
            }
        } finally {
            inputStream.close()
            outputStream?.close()
        }
    }
}
