/*
 * A plain View whose background follows the theme. An AppCompatBackgroundHelper reads the
 * background attributes at construction and receives every tint call.
 */
package com.zalnerex.launcher.theme.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import com.zalnerex.launcher.theme.AppCompatBackgroundHelper

class TintView : View, Tintable {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Layout previews skip creating the helper, so tint then has no effect.
        if (isInEditMode) return

        mAppCompatBackgroundHelper = AppCompatBackgroundHelper(this)
        mAppCompatBackgroundHelper?.loadFromAttribute(attrs, defStyleAttr)
    }

    private var mAppCompatBackgroundHelper: AppCompatBackgroundHelper? = null

    override fun tint(@ColorRes themeResId: Int) {
        mAppCompatBackgroundHelper?.tint(themeResId)
    }
}
