/*
 * Contract for views that take an image tint as a color resource.
 */
package com.zalnerex.launcher.theme.ext

import androidx.annotation.ColorRes

interface ImageExtensible {
    fun setImageTintList( @ColorRes resId : Int)
}
