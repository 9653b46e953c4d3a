/*
 * Starts a camera: either a per-device camera app picked by exact Build.MODEL match, or the system
 * image-capture activity with JPEG output requested.
 */
package com.zalnerex.launcher.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore

import com.zaze.utils.AppUtil

object CameraUtils {

    val xhCamera = "com.xh.camera"

    /**
     * Keys must equal Build.MODEL exactly; e.g. a device reporting "SM-P620" resolves to
     * "com.sec.android.app.camera", and any unlisted model to null.
     */
    val cameraMap = mapOf(
            "SM-P620" to "com.sec.android.app.camera",
            "SM-P615C" to "com.sec.android.app.camera",
            "SM-P200" to "com.sec.android.app.camera",
            "Lenovo TB-X6C6F" to "com.mediatek.camera"
    )

    fun openSystemCamera(context: Context) {
        // Unlisted models return without launching anything.
        val cameraPackage = searchCamera() ?: return
        AppUtil.startApplication(context, cameraPackage, null, true)
    }

    fun searchCamera(): String? {
        return cameraMap[Build.MODEL]
    }

    fun captureBySystem(context: Context) {
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val outputFormat = Bitmap.CompressFormat.JPEG.toString()
        imageCaptureIntent.putExtra("outputFormat", outputFormat)
        // Launch failures, such as no activity handling the intent, are silently swallowed.
        try {
            // NEW_TASK is required when context is not an Activity.
            imageCaptureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(imageCaptureIntent)
        } catch (ignore: Throwable) {
        }
    }

}
