/*
 * Lookups used by the tint helpers. The context-based ones read a single attribute from the
 * context's theme through a one-element TypedArray, and recycle it before returning.
 */
package com.zalnerex.launcher.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes

@SuppressLint("RestrictedApi")
object TintManager {

    /**
     * Zero gives null. Any other value is wrapped by ColorStateList.valueOf as a one-state list.
     */
    fun getColorStateList(resId: Int): ColorStateList? {
        if (resId == 0) {
            return null
        }
        return ColorStateList.valueOf(resId)
    }

    fun getColorStateList(context: Context, attrRes: Int): ColorStateList? {
        if (attrRes == 0) {
            return null
        }
        val array =
            context.obtainStyledAttributes(intArrayOf(attrRes))
        // Index 0 is the only attribute requested; an unset attribute yields null.
        val colorStateList = array.getColorStateList(0)
        array.recycle()
        return colorStateList
    }

    fun attrToResourceId(context:Context,@AttrRes attrRes: Int):Int{
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        val resourceId = array.getResourceId(0,0)
        array.recycle()
        return resourceId
    }

    fun attrToColorId(context:Context,@AttrRes attrRes: Int):Int{
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        val color = array.getColor(0,0)
        array.recycle()
        return color
    }
}
