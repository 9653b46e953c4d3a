/*
 * Writes a bitmap, or a base64 data string decoded into one, as a full-quality JPEG in the public
 * DCIM folder, and returns the saved File through a Flow that runs on the IO dispatcher. Both
 * saveToAlbum overloads pass their bitmap to saveBitmapToAlbum. That method returns null rather
 * than throwing, and the flows turn each null into a customError with a message for the user.
 */
package com.xh.module.taskrewardstu.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.xh.response.libcommon.exception.customError
import com.xh.xhcore.common.http.strategy.LogUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.joda.time.LocalDateTime

object SystemAlbumHelper {
    private const val TAG = "SystemAlbumHelper"

    //保存图片方法
    fun saveToAlbum(
        context: Context,
        bitmap: Bitmap,
        fileName: String = createName()
    ): Flow<File> {
        return flow<File> {
            val file = saveBitmapToAlbum(context, bitmap, fileName)
            // emit needs a non-null File, so customError must end the flow here; the message asks
            // for permission because a missing grant is one cause of null.
            if (file == null) {
                customError("保存到相册失败，请授予保存权限")
            }
            emit(file)
        }.flowOn(Dispatchers.IO)
    }

    fun saveToAlbum(
        context: Context,
        base64: String,
        fileName: String = createName()
    ): Flow<File> {
        return flow<File> {
            val bitmap: Bitmap? = base64ToBitmap(base64)
            if (bitmap == null) {
                customError("图片生成失败，请稍后再试")
            }
            val file = saveBitmapToAlbum(context, bitmap, fileName)
            if (file == null) {
                customError("保存到相册失败，请授予保存权限")
            }
            emit(file)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Any failure is caught, logged and turned into null, including a string with no comma, where
     * index 1 throws; decodeByteArray also gives null for bytes that are not an image.
     */
    internal fun base64ToBitmap(base64: String): Bitmap? {
        return kotlin.runCatching {
            // the data lies after the "data:...;base64," prefix
            val bitmapArray: ByteArray = Base64.decode(base64.split(",")[1], Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        }.onFailure {
            LogUtils.e(TAG, "base64 转成 bitmap 失败 ${it.message}")
        }.getOrNull()
    }

    fun createName(): String {
        // The name only goes down to the second, so two saves in the same second get the same name
        // and saveBitmapToAlbum deletes the earlier file.
        return "${LocalDateTime.now().toString("yyyyMMddHHmmss")}.JPEG"
    }

    internal fun saveBitmapToAlbum(
        context: Context,
        bitmap: Bitmap,
        fileName: String = createName()
    ): File? {
        val granted =
            XXPermissions.isGranted(context, Permission.WRITE_EXTERNAL_STORAGE)
        if (!granted) {
            LogUtils.e(TAG, "判断没有写入权限")
            return null
        }

        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
        val filePath = path + "/" + fileName
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        try {
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.use {
                // Quality 100 is the highest JPEG setting; returning null inside use still closes
                // the stream.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    return null
                }
                fileOutputStream.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        val uri = Uri.fromFile(file)
        // This is sent only after the stream is closed, so the media scanner indexes the finished
        // file.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        return file
    }

}
