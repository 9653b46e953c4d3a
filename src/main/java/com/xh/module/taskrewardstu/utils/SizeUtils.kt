/*
 * Converts between dp, sp and px using the system display metrics, reads the screen size through
 * WindowManager, parses size strings, and fits image dimensions to optional maxima.
 * adaptationDimens first rounds every input up to an even integer through oddIntToUpperEven and
 * scales the source size by multi. It then shrinks the result, keeping its proportions, by
 * whichever bound is exceeded. The two private helpers handle the case where only one bound
 * applies.
 */
package com.xh.module.taskrewardstu.utils

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.min

object SizeUtils {

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     */
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val outMetrics = DisplayMetrics()
        // If the window service is unavailable, the metrics keep their default values, so the
        // result is zero.
        wm?.defaultDisplay?.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }


    /**
     * 获取手机屏幕高度
     *
     * @param context 上下文
     */
    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val outMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 根据dp值获取到px 值
     *
     * @param dpVal 要转换的dp值
     * @return px值
     */
    fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    fun px2dp(pxVal: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return pxVal / scale
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    fun sp2px(spVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spVal,
            Resources.getSystem().displayMetrics
        )
    }

    fun px2sp(pxVal: Float): Float {
        return pxVal / Resources.getSystem().displayMetrics.scaledDensity
    }

    /**
     * Accepts a number with or without a trailing "px" and returns the same value either way, so
     * "12px" and "12" both give 12f. Empty or unparseable text returns -1f.
     */
    fun sizeToFloat(size: String): Float {
        if (TextUtils.isEmpty(size)) {
            return -1f
        }
        return try {
            var f = -1f
            var temp = size.trim()
            if (temp.endsWith("px")) { // 像素
                temp = temp.substring(0, temp.length - 2)
                f = temp.toFloat()
            } else { // 密度
                f = temp.toFloat()
            }
            f
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1f
        }
    }

    fun getDimensionPixelSize(context: Context, id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    /**
     * 通过设置宽/高比,自适应图片尺寸
     *
     * 原本尺寸为width,height，按multi放大
     * 若大于 maxWidth或maxHeight则按比例缩小到不超过最大值
     * 将返回IntArray(adaptationWidth,adaptationHeight)
     */
    fun adaptationDimens(
        srcWidth: Float, srcHeight: Float,
        multi: Float,
        imgMaxWidthPx: Float, imgMaxHeightPx: Float
    ): IntArray {
        // Example: srcWidth 101 with multi 2 rounds to 102 and then becomes 204. A size or bound
        // that is not positive becomes -1, and -1 never exceeds a positive bound, so it passes
        // through to the result unchanged.
        val adaptationWidth = if (srcWidth > 0) (oddIntToUpperEven(srcWidth) * multi).toInt() else -1// 宽度自适应,匹配解屏幕大小
        val adaptationHeight =
            if (srcHeight > 0) (oddIntToUpperEven(srcHeight) * multi).toInt() else -1 // 高度自适应
        val adaptationMaxWidthPx =
            if (imgMaxWidthPx > 0) oddIntToUpperEven(imgMaxWidthPx) else -1 // 最大宽度自适应,匹配解屏幕大小
        val adaptationMaxHeightPx =
            if (imgMaxHeightPx > 0) oddIntToUpperEven(imgMaxHeightPx) else -1 // 最大高度自适应

        // When both bounds are exceeded, the smaller ratio is used so both sides fit. Example:
        // 400x300 with a maximum of 200x200 gives min(0.5, 0.667) = 0.5, so the result is 200x150.
        if (
            adaptationMaxWidthPx > 0 && adaptationMaxHeightPx > 0 && // 指定最大宽高度互斥，等比适应
            adaptationWidth > adaptationMaxWidthPx && // 且宽和高，都大于指定的宽高
            adaptationHeight > adaptationMaxHeightPx
        ) {
            val multiSize = min(
                adaptationMaxWidthPx * 1.0f / adaptationWidth, adaptationMaxHeightPx * 1.0f / adaptationHeight
            )
            return intArrayOf((adaptationWidth * multiSize).toInt(), (adaptationHeight * multiSize).toInt())
        }

        // When only one bound is exceeded, the size is scaled to that bound and the other side
        // follows the same ratio. Example: 400x100 with a maximum width of 200 gives 200x50.
        return if (adaptationMaxWidthPx > 0 && adaptationWidth > adaptationMaxWidthPx) { // 指定最大宽度
            adaptationMaxWidth(adaptationMaxWidthPx, adaptationWidth, adaptationHeight)
        } else if (adaptationMaxHeightPx > 0 && adaptationHeight > adaptationMaxHeightPx) { // 指定最大高度
            adaptationMaxHeight(adaptationMaxHeightPx, adaptationHeight, adaptationWidth)
        } else { // 正常放大
            intArrayOf(adaptationWidth, adaptationHeight)
        }
    }

    // 按最大高度适配尺寸
    private fun adaptationMaxHeight(
        adaptationMaxHeightPx: Int,
        adaptationHeight: Int,
        adaptationWidth: Int
    ) = intArrayOf(
        // 按照高度最接近计算的宽度
        (adaptationWidth * (adaptationMaxHeightPx * 1.0f / adaptationHeight)).toInt(),
        adaptationMaxHeightPx
    )

    // 按最大宽度适配尺寸
    private fun adaptationMaxWidth(
        adaptationMaxWidthPx: Int,
        adaptationWidth: Int,
        adaptationHeight: Int
    ) = intArrayOf(
        adaptationMaxWidthPx,
        // 按照宽度最接近计算的高度
        (adaptationHeight * (adaptationMaxWidthPx * 1.0f / adaptationWidth)).toInt()
    )

    /**
     * Truncates toward zero and then raises odd results by one, so 7.9 gives 8 and 9.2 gives 10.
     * Inputs from 0 to 1 inclusive return 1, so a tiny size never collapses to 0.
     */
    fun oddIntToUpperEven(number: Float): Int {
        if (number.toDouble() in 0.0..1.0) { // 尺寸接近0，尺寸只有1
            return 1
        }
        val fixSize = number.toInt() // 奇数向上取偶数
        return if (fixSize and 1 != 0) {
            fixSize + 1
        } else fixSize
    }

}
