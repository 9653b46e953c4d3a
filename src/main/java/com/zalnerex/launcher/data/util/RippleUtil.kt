/*
 * Builds RippleDrawables whose ripple uses one pressed color taken from a color resource id,
 * either as a new drawable or by wrapping an existing background. It can also confine a ripple's
 * hotspot to a square around a touch point.
 */
package com.zalnerex.launcher.data.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View

import com.xh.xhcore.common.base.XhBaseApplication

import kotlin.math.sqrt

/**
 * 水波纹
 */
object RippleUtil {

    @JvmStatic
    fun getRippleDrawable(drawable: Int, pressed: Int): Drawable {
        // The context comes from the global application context, so this overload needs no view or
        // context argument.
        val context = XhBaseApplication.mContext
        @Suppress("DEPRECATION")
        val color = context.resources.getColor(pressed)
        return RippleDrawable(getColorStateList(color), context.getDrawable(drawable), null)
    }

    /**
     * param view    View
     * param pressed R.color.colorId
     */
    @JvmStatic
    fun convertToRippleDrawable(view: View, pressed: Int) {
        val context = view.context
        val res = context.resources
        @Suppress("DEPRECATION")
        val color = res.getColor(pressed)
        // The view's current background becomes the ripple's content, so it still draws beneath
        // the ripple.
        view.background = RippleDrawable(getColorStateList(color), view.background, null)
    }

    @JvmStatic
    fun convertToRippleDrawable(context: Context, background: Drawable, pressed: Int): Drawable {
        // Below Lollipop the background is returned unchanged, with no ripple.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            @Suppress("DEPRECATION")
            val color = context.resources.getColor(pressed)
            RippleDrawable(getColorStateList(color), background, null)
        } else {
            background
        }
    }

    /**
     * 设置点击的声波点的区域
     *
     * @param centerX        点击的区域x
     * @param centerY        点击的区域y
     * @param radius         半径
     * @param rippleDrawable 当前 drawable
     */
    @JvmStatic
    fun setHotspotBounds(centerX: Int, centerY: Int, radius: Int, rippleDrawable: RippleDrawable) {
        // This makes the side of the square equal to radius times √2, a square inscribed in the
        // circle. For example, radius 100 gives p = 70 and bounds (cx-70, cy-70, cx+70, cy+70).
        val p = (radius / sqrt(2.0)).toInt()
        rippleDrawable.setHotspotBounds(centerX - p, centerY - p, centerX + p, centerY + p)
    }

    /**
     * 设置点击效果
     */
    @JvmStatic
    fun getColorStateList(pressed: Int): ColorStateList {
        // A single color is used for every state.
        return ColorStateList.valueOf(pressed)
    }
}
