/*
 * Scales bitmaps by one factor on both axes so proportions stay: getZoomScale picks the factor,
 * zoomBitmapByScale redraws through a matrix, and a factor of exactly 1 returns the input bitmap
 * itself.
 */
package com.xh.response.libcommon.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * 位图工具类
 */
object BitmapUtils {

    /**
     * 强制指定位图的最大宽高 等比缩放至此尺寸
     */
    @JvmStatic
    fun zoomBitmapTo(bitmap: Bitmap, targetWidth: Int, targetHeight: Int = Int.MAX_VALUE): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val scale = getZoomScale(targetWidth, targetHeight, w, h)
        return zoomBitmapByScale(bitmap, scale)
    }


    /**
     * 当位图的宽高 或其一 超过（>）指定的宽高时，等比缩放至此尺寸
     */
    @JvmStatic
    fun zoomBitmapToMax(bitmap: Bitmap, maxWidth: Int = Int.MAX_VALUE, maxHeight: Int = Int.MAX_VALUE): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val scale = getZoomScale(maxWidth, maxHeight, w, h)
        // Only factors below 1 rescale, so small images come back unchanged and are never
        // enlarged.
        if (scale < 1) return zoomBitmapByScale(bitmap, scale)
        return bitmap
    }


    fun getZoomScale(targetWidth: Int, targetHeight: Int, width: Int, height: Int): Float {
        //强制指定位图大小
        if (targetWidth == width && targetHeight == height) return 1f

        // The smaller ratio keeps both sides within the box: 400x300 into width 200 with unbounded
        // height gives 0.5, so 200x150.
        return minOf(targetWidth * 1f / width, targetHeight * 1f / height)
    }

    private fun zoomBitmapByScale(bm: Bitmap, scale: Float): Bitmap {
        if (scale == 1f) return bm

        val width = bm.width
        val height = bm.height

        // 缩放
        val matrix = Matrix().apply {
            postScale(scale, scale, 0f, 0f)
        }

        // Pixel sizes truncate toward zero; a missing config falls back to RGB_565.
        val bitmap = Bitmap.createBitmap((width * scale).toInt(), (height * scale).toInt(), bm.config ?: Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bm, matrix, Paint())
        return bitmap
    }
}
