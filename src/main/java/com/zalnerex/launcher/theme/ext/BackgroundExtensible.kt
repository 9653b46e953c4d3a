/*
 * Contract for views that take a background tint as a color resource.
 */
package com.zalnerex.launcher.theme.ext

import androidx.annotation.ColorRes

interface BackgroundExtensible {
    /**
     * 设置backgroundTint
     */
    fun setBackgroundTintList(@ColorRes resId: Int)
}
