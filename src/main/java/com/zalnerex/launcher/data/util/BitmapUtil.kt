/*
 * Bitmap helpers: decode options sized toward a target, a snapshot of a View drawn into a new
 * bitmap, and a RenderScript Gaussian blur over a copy of a bitmap. The methods are independent
 * and share no state.
 */
package com.zalnerex.launcher.data.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

object BitmapUtil {

    fun buildBitmapOptions(
        width: Int = -1,
        height: Int = -1,
        path: String? = null,
    ): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888 // 32
        // Sampling is set only when both target sides are positive; otherwise the options decode
        // at full size.
        if (width > 0 && height > 0) {
            // A bounds-only pass over the file gives the image's size, from which the sample size
            // is taken.
            if (path != null) {
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                options.inJustDecodeBounds = false
            }
            // Zero sizes mean there was no path or an undecodable file, so the target size is
            // written into outWidth and outHeight and no sample size is set. Otherwise the longer
            // image side is divided by the matching target side using integer division. For
            // example, a 4000x3000 image with width 1000 gives inSampleSize 4, and a result below
            // 1 decodes unsampled.
            if (options.outWidth == 0 || options.outHeight == 0) {
                options.outWidth = width
                options.outHeight = height
            } else {
                options.inSampleSize =
                    if (options.outWidth >= options.outHeight) options.outWidth / width else options.outHeight / height
            }
        }
        return options
    }

    fun getViewBitmap(view: View): Bitmap? {
        val width = view.width
        val height = view.height
        // A View that hasn't been laid out yet has zero size and gives null.
        if (width <= 0 || height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun blur(context: Context, radius: Float, bitmapOriginal: Bitmap?): Bitmap? {
        // A null bitmap, or API below 17 where ScriptIntrinsicBlur is unavailable, gives null.
        if (bitmapOriginal == null || Build.VERSION.SDK_INT < 17) {
            return null
        }
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        var bitmapBlurred: Bitmap? = null
        // Any failure, including a radius outside the 0 to 25 range that ScriptIntrinsicBlur
        // accepts, is printed and gives null. Either way, the finally block destroys whichever
        // RenderScript objects were created.
        try {
            rs = RenderScript.create(context)
            //创建一个相同大小、内容的Bitmap供java操作
            bitmapBlurred = Bitmap.createBitmap(bitmapOriginal)
            //创建RS内存分配对象，用于RS内核操作的数据
            input = Allocation.createFromBitmap(rs, bitmapBlurred)
            output = Allocation.createTyped(rs, input.type)
            //创建具有默认值的新的高斯模糊内联函数。
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            //设置模糊半径
            blur.setRadius(radius)
            blur.setInput(input)
            blur.forEach(output)
            output.copyTo(bitmapBlurred)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            bitmapBlurred = null
        } finally {
            input?.destroy()
            output?.destroy()
            blur?.destroy()
            rs?.destroy()
        }
        return bitmapBlurred
    }
}
