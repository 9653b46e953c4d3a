/*
 * A ConstraintLayout whose background follows the theme. On construction, an
 * AppCompatBackgroundHelper reads the layout's background attributes, and each tint call passes
 * the theme color resource on to that helper.
 */
package com.zalnerex.launcher.theme.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnerex.launcher.theme.AppCompatBackgroundHelper

class TintConstraintLayout : ConstraintLayout, Tintable {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // In the layout editor the helper is never created, so tint calls do nothing there.
        if (isInEditMode) return

        mAppCompatBackgroundHelper = AppCompatBackgroundHelper(this)
        mAppCompatBackgroundHelper?.loadFromAttribute(attrs, defStyleAttr)
    }

    private var mAppCompatBackgroundHelper: AppCompatBackgroundHelper? = null

    override fun tint(@ColorRes themeResId: Int) {
        mAppCompatBackgroundHelper?.tint(themeResId)
    }

}
