/*
 * Converts images between Base64 strings, resource IDs, bitmaps and drawables, and renders LaTeX
 * strings into bitmaps with jlatexmath. Most paths run through convertBase64ToBitmap, then
 * validate or scaleBitmap to resize, then convertBitmap2Drawable to wrap the result with bounds
 * equal to its pixel size. All scaling shares one Matrix held by the object, which is reset before
 * each use. Resources and drawables are resolved through PowerTextCore.context.
 */
package com.daltezo.text.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.daltezo.text.PowerTextCore

import java.io.ByteArrayOutputStream

import org.scilab.forge.jlatexmath.core.AjLatexMath
import org.scilab.forge.jlatexmath.core.Insets
import org.scilab.forge.jlatexmath.core.TeXFormula

object ImgUtils {

    /**
     * Log tag used only by latex2Bitmap, prefixed with the device model so each log line shows
     * which device rendered the formula.
     */
    private val LATEX_TAG = Build.MODEL + "_latex"

    /**
     * Shared transform for scaleBitmap; one instance is reused across calls instead of allocating
     * a Matrix each time, so it must be reset before every use.
     */
    private val sMatrix = Matrix()

    fun convertBitmapToBase64(bitmap: Bitmap?): String? {
        bitmap ?: return null
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bitmapBytes = baos.toByteArray()
        // Base64.DEFAULT wraps the output with line breaks; convertBase64ToBitmap decodes with the
        // same flag, so the string round-trips.
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
    }

    /**
     * 图片转换问题
     * 1. Base64 -> to Bitmap
     * 2. Bitmap -> to Base64
     * 3. BitmapDrawable -> to Drawable
     * 4. RawRes -> BitmapFactory.decodeResource(...)
     */
    fun convertBase64ToBitmap(base64: String): Bitmap? {
        var bitmap: Bitmap? = null
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is caught and
        // printed, leaving null; an empty string skips decoding and also gives null, and
        // BitmapFactory returns null for bytes it cannot decode.
        try {
            if (!TextUtils.isEmpty(base64)) {
                val decode = Base64.decode(base64, Base64.DEFAULT)
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun convertBase64ToDrawable(base64: String, scale: Float): Drawable? {
        // Unlike the other overloads, this returns null when decoding fails, since the let block
        // is skipped; scale applies equally to width and height.
        return convertBase64ToBitmap(base64)?.let { bitmap -> convertBitmap2Drawable(scaleBitmap(bitmap, scale)) }
    }

    /**
     * 根据图片base64字符串生成对应的drawable， 同时根据计算宽高
     *
     * @param base64     图片base64
     * @param validateWidth 设计宽度
     * @param validateHeight 设计高度
     */
    fun convertBase64ToDrawable(base64: String, validateWidth: Int, validateHeight: Int): Drawable? {
        // A null bitmap from decoding still yields a BitmapDrawable, only without bounds set.
        return convertBitmap2Drawable(validate(convertBase64ToBitmap(base64), validateWidth, validateHeight))
    }

    /**
     * 根据图片base64字符串生成对应的drawable， 同时根据计算宽高
     *
     * @param base64     图片base64
     * @param validateWidth 设计宽度
     * @param validateHeight 设计高度
     * @param sx     宽度缩放
     * @param sy     高度缩放
     */
    fun convertBase64ToDrawable(
        base64: String,
        validateWidth: Int,
        validateHeight: Int,
        sx: Float,
        sy: Float
    ): Drawable? {
        return convertBitmap2Drawable(validate(convertBase64ToBitmap(base64), validateWidth, validateHeight, sx, sy))
    }

    /**
     * 根据bitmap生成对应的drawable， 同时根据计算宽高
     *
     * @param bitmap     图片
     * @param validateWidth 设计宽度
     * @param validateHeight 设计高度
     * @param sx     宽度缩放
     * @param sy     高度缩放
     */
    fun convertBitmapToDrawable(
        bitmap: Bitmap,
        validateWidth: Int,
        validateHeight: Int,
        sx: Float,
        sy: Float
    ): Drawable? {
        return convertBitmap2Drawable(validate(bitmap, validateWidth, validateHeight, sx, sy))
    }

    /**
     * Always returns a drawable; bounds are set to the bitmap's pixel size so it can be drawn
     * inline without further measuring, and stay unset when bitmap is null.
     */
    fun convertBitmap2Drawable(bitmap: Bitmap?): Drawable? {
        val drawable: Drawable = BitmapDrawable(PowerTextCore.context.resources, bitmap)
        bitmap?.let { drawable.setBounds(0, 0, bitmap.width, bitmap.height) }
        return drawable
    }

    /**
     * JvmOverloads lets Java callers omit sy, or both sx and sy, which then default to 1, meaning
     * no scaling.
     */
    @JvmOverloads
    fun createDrawable(imgRes: Int, sx: Float = 1f, sy: Float = 1f): Drawable? {
        return convertBitmap2Drawable(scaleBitmap(createBitmap(imgRes), sx, sy))
    }

    fun createBitmap(imgRes: Int): Bitmap {
        return BitmapFactory.decodeResource(PowerTextCore.context.resources, imgRes)
    }

    fun createBitmap(imgRes: Int, sx: Float, sy: Float): Bitmap {
        return scaleBitmap(BitmapFactory.decodeResource(PowerTextCore.context.resources, imgRes), sx, sy)
    }

    @JvmOverloads
    fun validate(
        rawBmp: Bitmap?,
        validateWidth: Int,
        validateHeight: Int,
        sx: Float = 1f,
        sy: Float = 1f
    ): Bitmap? {
        // A null input passes straight through as null.
        rawBmp ?: return null
        val width = rawBmp.width
        val height = rawBmp.height

        // A -1 for either design size means only sx and sy apply. Otherwise the factors map the
        // bitmap onto the design size times sx and sy: a 200x100 bitmap with design 100x50 and sx
        // = sy = 1 gives factors 0.5 and 0.5, a 100x50 result; with sx = 2 the width factor
        // becomes 100 * 2 / 200 = 1.
        return if (validateWidth != -1 && validateHeight != -1) {
            scaleBitmap(rawBmp, validateWidth * sx / width, validateHeight * sy / height)
        } else {
            scaleBitmap(rawBmp, sx, sy)
        }
    }


    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        return scaleBitmap(bitmap, scale, scale)
    }

    /**
     * 按照传入的宽高，对Bitmap进行缩放, sx和sy为1的话，则按宽高的比例跟原图一致
     * sx == sy ，等宽高比例缩放
     */
    fun scaleBitmap(bitmap: Bitmap, sx: Float, sy: Float): Bitmap {
        // Factors of exactly 1 on both axes return the same instance unscaled, and so does a
        // bitmap with zero width or height.
        if (sx != 1f || sy != 1f) {
            if (bitmap.width > 0 && bitmap.height > 0) {
                sMatrix.reset()
                sMatrix.postScale(sx, sy)
                // The filter flag true smooths pixels while resampling.
                val scaleBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, sMatrix, true
                )
                if (bitmap.isRecycled) bitmap.recycle()
                return scaleBitmap
            }
        }
        return bitmap
    }

    /**
     * Convenience overload with no extra width or height scaling and an inset of 5 on every side;
     * designSize is passed on as latexSize.
     */
    fun latex2Bitmap(
        latex: String,
        color: Int,
        bgColor: Int,
        designSize: Float,
        typeFace: Typeface,
        density: Float
    ): Bitmap? {
        return latex2Bitmap(
            latex,
            color,
            bgColor,
            designSize,
            1f,
            1f,
            typeFace,
            density,
            Insets(5, 5, 5, 5)
        )
    }

    fun latex2Bitmap(
        latex: String,
        color: Int,
        bgColor: Int,
        latexSize: Float,
        widthScale: Float,
        heightScale: Float,
        typeFace: Typeface,
        density: Float,
        insets: Insets
    ): Bitmap? {
        // The paint from AjLatexMath is given the color and typeface before the icon is built, so
        // the formula's glyphs are drawn with them.
        val paint = AjLatexMath.getPaint()
        paint.color = color
        paint.typeface = typeFace

        val partialTeXFormula = TeXFormula.getPartialTeXFormula(latex)
        val style = 0
        val interLineSpacing = 9

        // Pixel size is divided by density and the finished bitmap is scaled back up by density,
        // so latexSize 48 at density 3 renders at 16 and is then enlarged threefold.
        val builder = partialTeXFormula.TeXIconBuilder()
            .setStyle(style)
            .setPixelSize((latexSize / density))
            .setWidth(9, 100f, 0)
            .setIsMaxWidth(true)
            .setInterLineSpacing(interLineSpacing, 5f)

        val jLatexMathIcon = builder.build()
        jLatexMathIcon.insets = insets

        // Icon width and height are multiplied by widthScale and heightScale and passed through
        // SizeUtils.oddIntToUpperEven; ARGB_4444 stores 2 bytes per pixel.
        val bitmap: Bitmap? =
            Bitmap.createBitmap(
                SizeUtils.oddIntToUpperEven(jLatexMathIcon.getIconWidth() * widthScale),
                SizeUtils.oddIntToUpperEven(jLatexMathIcon.getIconHeight() * heightScale),
                Bitmap.Config.ARGB_4444
            )

        return bitmap?.let {
            val canvas = Canvas(it)
            // The background is filled first so transparent parts of the icon show bgColor; the
            // icon is painted at the origin, its insets acting as padding.
            canvas.drawColor(bgColor)
            jLatexMathIcon.paintIcon(canvas, 0, 0)
            // With density 1 scaleBitmap returns the same bitmap unchanged.
            val scaledBitmap = scaleBitmap(it, density)
            Log.i(
                LATEX_TAG,
                "latex = [" + latex + "]; width = [" + scaledBitmap.width + "]; height = [" + scaledBitmap.height + "]"
            )
            scaledBitmap
        }
    }

}
