/*
 * Turns files, Glide URLs, resources and drawables into bitmaps, and masks bitmaps to rounded or
 * circular shapes. It also keeps a small LRU cache of app icon bitmaps keyed by package name,
 * which CacheManager empties through evictAll under memory pressure. Decoding and loading failures
 * are logged and come back as null rather than thrown. Drawables are fitted into square bitmaps,
 * and the shape helpers always draw into a new bitmap, never into their input.
 */
package com.zalnerex.launcher.data.cache

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.util.LruCache

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.BitmapUtil
import com.zaze.utils.FileUtil

import kotlin.math.hypot

object IconCache {
    /**
     * The default LruCache sizeOf counts entries, so this holds 30 bitmaps whatever their byte
     * size and drops the least recently used.
     */
    private val BITMAP_CACHE = LruCache<String, Bitmap>(30) //应用 icon 缓存

    @JvmOverloads
    fun buildMediaIcon(path: String, width: Int = -1, height: Int = -1): Bitmap? {
        if (!FileUtil.exists(path)) {
            return null
        }
        var bitmap: Bitmap? = null
        try {
            // decodeFile returns null for undecodable data, and catching Throwable also turns an
            // OutOfMemoryError into a null result.
            bitmap = BitmapFactory.decodeFile(path, buildBitmapOptions(width, height, path))
        } catch (e: Throwable) {
            MyLog.w("Debug[ZZ]", "error media : " + path, e)
        }
        return bitmap
    }

    @JvmOverloads
    private fun buildBitmapOptions(width: Int = -1, height: Int = -1, path: String? = null): BitmapFactory.Options {
        return BitmapUtil.buildBitmapOptions(width, height, path).apply {
            // Forced to false whatever the helper set, so decodeFile returns pixels and not only
            // dimensions.
            inJustDecodeBounds = false
        }
    }

    /** 根据 [Glide] 获取指定缩放的bitmap */
    fun loadIconByGlide(iconUrl: String?, widthDp: Float, heightDp: Float): Bitmap? {
        if (iconUrl.isNullOrEmpty()) {
            return null
        }
        var bitmap: Bitmap?
        try {
            val context = BaseApplication.getInstance()
            // get() blocks the calling thread until Glide finishes. The dp sizes are converted to
            // pixels, and the image is centre-cropped to them.
            bitmap = Glide.with(context).load(iconUrl).asBitmap().centerCrop()
                    .into(DisplayUtil.dp2px(context, widthDp), DisplayUtil.dp2px(context, heightDp)).get()
        } catch (e: Exception) {
            bitmap = null
            MyLog.w("[Lc]::Error", "loadIconByGlide error", e)
        }
        return bitmap
    }

    /**
     * 获取原生的图片
     *
     * @param resources
     * @param iconId
     * @param density 大于 0 时按指定密度获取
     * @return
     */
    @JvmOverloads
    fun getFullResIcon(resources: Resources, iconId: Int, density: Int = -1): Drawable? {
        var drawable: Drawable? = null
        try {
            // A positive density asks for the variant of that density. Zero or negative uses the
            // device default.
            drawable = if (density > 0) {
                ResourcesCompat.getDrawableForDensity(resources, iconId, density, null)
            } else {
                ResourcesCompat.getDrawable(resources, iconId, null)
            }
        } catch (e: Resources.NotFoundException) {
            // Only a missing resource is caught, and it yields null. Other exceptions propagate.
            MyLog.w("[Lc]::Error", "getFullResIcon", e)
        }
        return drawable
    }

    /**
     * 获取应用的图片bitmap(图片会缩放)
     */
    fun makeIconBitmap(drawable: Drawable?, bmpSize: Int): Bitmap? {
        return drawable2Bitmap(drawable, bmpSize)
    }

    /**
     * Always produces a bmpSize by bmpSize bitmap with the drawable scaled to fit and centred.
     * bmpSize must be positive, because createBitmap rejects a zero or negative size.
     */
    private fun drawable2Bitmap(drawable: Drawable?, bmpSize: Int): Bitmap? {
        val canvas = Canvas()
        val oldBounds: Rect = Rect()
        if (drawable != null) {
            if (bmpSize > 0 && bmpSize > 0) {
                // A PaintDrawable has its intrinsic size set to the target, so it fills the
                // square. A BitmapDrawable with no density is given the display density first.
                if (drawable is PaintDrawable) {
                    val painter = drawable
                    painter.intrinsicWidth = bmpSize
                    painter.intrinsicHeight = bmpSize
                } else if (drawable is BitmapDrawable) {
                    val bitmapDrawable = drawable
                    if (bitmapDrawable.bitmap.density == Bitmap.DENSITY_NONE) {
                        bitmapDrawable.setTargetDensity(com.zaze.utils.DisplayUtil.getMetrics())
                    }
                }
            }
            val width: Int = drawable.intrinsicWidth
            val height: Int = drawable.intrinsicHeight
            val resizeWidth: Int
            val resizeHeight: Int
            // The longer side takes bmpSize and the other side keeps the aspect. For 200x100 at
            // 48, ratio 2 gives 48x24, placed at left 0, top 12. For 100x200 it gives 24x48 at
            // left 12, top 0.
            if (width > 0 && height > 0) {
                val ratio: Float = (width * 1.0f) / height
                if (width > height) {
                    resizeHeight = (bmpSize / ratio).toInt()
                    resizeWidth = bmpSize
                } else if (height > width) {
                    resizeWidth = (bmpSize * ratio).toInt()
                    resizeHeight = bmpSize
                } else {
                    resizeWidth = bmpSize
                    resizeHeight = bmpSize
                }
            } else {
                // A drawable with no intrinsic size, reported as zero or negative, is stretched
                // over the whole square.
                resizeWidth = bmpSize
                resizeHeight = bmpSize
            }
            val bitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888)
            val left: Int = (bmpSize - resizeWidth) / 2
            val top: Int = (bmpSize - resizeHeight) / 2
            canvas.setBitmap(bitmap)
            // The caller's bounds are saved and restored after drawing, so the drawable's layout
            // elsewhere is not changed.
            oldBounds.set(drawable.bounds)
            drawable.setBounds(left, top, left + resizeWidth, top + resizeHeight)
            drawable.draw(canvas)
            drawable.bounds = oldBounds
            canvas.setBitmap(null)
            return bitmap
        } else {
            return null
        }
    }

    //region Others
    /**
     * 把bitmap转成圆角图片
     *
     * @params bm 传入的bitmap
     * @params radius 输出圆角图片的圆角半径
     *
     * @return Bitmap 返回圆角bitmap
     */
    @JvmStatic
    fun toRoundRectBitmap(bm: Bitmap?, radius: Float): Bitmap? {
        if (bm == null) {
            return null
        }
        MyLog.i("[Lc]::", "toRoundRectBitmap bm : " + bm.width + ", " + bm.height)
        val output: Bitmap = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        val canvas: Canvas = Canvas(output)
        // An opaque rounded rectangle is drawn as a mask. SRC_IN then keeps bitmap pixels only
        // inside it, so corners become transparent at the input's size.
        canvas.drawRoundRect(RectF(0f, 0f, bm.width * 1f, bm.height * 1f), radius, radius, paint)
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bm, Matrix(), paint)
        return output
    }

    // 把bitmap转成圆形图片：isInner 为 true 时取内切圆，否则取外接圆
    @JvmOverloads
    fun toRoundBitmap(bm: Bitmap?, isInner: Boolean = false): Bitmap? {
        if (bm == null) {
            return null
        }
        return if (isInner) {
            innerRound(bm)
        } else {
            outRound(bm)
        }
    }

    private fun outRound(bm: Bitmap): Bitmap {
        // The side is the diagonal, truncated to an int. For 30x40 this gives 50, so the circle
        // has radius 25 and the whole image fits inside it.
        val ceil: Int = hypot(bm.width.toDouble(), bm.height.toDouble()).toInt()
        val radius: Float = ceil / 2f
        val output: Bitmap = Bitmap.createBitmap(ceil, ceil, Bitmap.Config.ARGB_8888)
        MyLog.i("[Lc]::", "toRoundBitmap bm : " + bm.width + ", " + bm.height + " -> " + ceil)
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        val canvas: Canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The bitmap is centred in the larger square. For 30x40 in 50 it is drawn at (10, 5),
        // which leaves its corners on the circle's edge.
        canvas.drawBitmap(bm, ((ceil - bm.width) / 2f), ((ceil - bm.height) / 2f), paint)
        return output
    }

    private fun innerRound(bm: Bitmap): Bitmap {
        val output: Bitmap = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The radius comes from the width alone, centred at (width/2, height/2). A 40x40 input
        // gives radius 20 at (20, 20). For an image wider than it is tall, the circle runs past
        // the top and bottom edges.
        val radius: Float = bm.width.toFloat() / 2
        val roundPx: Float = bm.height.toFloat() / 2
        val left: Float = (bm.width).toFloat() / 2
        MyLog.i(
                "[Lc]::",
                "toRoundBitmap bm : " + output.width + ", " + output.height + " ->" + 2 * radius + " "
        )
        val canvas: Canvas = Canvas(output)
        canvas.drawCircle(left, roundPx, radius, paint)
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bm, 0f, 0f, paint)
        return output
    }
    //endregion

    //region App icon缓存数据
    /**
     * 缓存应用的 icon bitmap
     */
    @JvmStatic
    fun saveAppIconCache(packageName: String, bmp: Bitmap?) {
        if (bmp == null) {
            return
        }
        // Null bitmaps are skipped. A second put for the same package replaces the first.
        BITMAP_CACHE.put(packageName, bmp)
    }

    @JvmStatic
    fun getAppIconCache(packageName: String): Bitmap? {
        // Returns null on a miss. A hit marks the entry as most recently used.
        return BITMAP_CACHE[packageName]
    }

    /**
     * 移除应用的 icon
     */
    @JvmStatic
    fun removeAppIconCache(packageName: String) {
        BITMAP_CACHE.remove(packageName)
    }
    //endregion

    /**
     * 清除缓存
     */
    @JvmStatic
    fun evictAll() {
        IconCache.BITMAP_CACHE.evictAll()
    }

}
