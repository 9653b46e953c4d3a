package com.zalnerex.launcher.theme.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import com.zalnerex.launcher.theme.AppCompatBackgroundHelper
import com.zalnerex.launcher.theme.AppCompatImageHelper
import com.zalnerex.launcher.theme.ext.BackgroundExtensible
import com.zalnerex.launcher.theme.ext.ImageExtensible

/**
 * Image and background tints follow tint(), like TintTextView does for text.
 */
class TintImageView : AppCompatImageView, Tintable, BackgroundExtensible, ImageExtensible {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (isInEditMode) return
        mAppCompatImageHelper = AppCompatImageHelper(this)
        mAppCompatImageHelper?.loadFromAttribute(attrs, defStyleAttr)

        mAppCompatBackgroundHelper = AppCompatBackgroundHelper(this)
        mAppCompatBackgroundHelper?.loadFromAttribute(attrs, defStyleAttr)
    }

    private var mAppCompatImageHelper: AppCompatImageHelper? = null
    private var mAppCompatBackgroundHelper: AppCompatBackgroundHelper? = null

    override fun tint(@ColorRes themeResId: Int) {
        mAppCompatImageHelper?.tint(themeResId)
        mAppCompatBackgroundHelper?.tint(themeResId)
    }

    override fun setBackgroundTintList(resId: Int) {
        mAppCompatBackgroundHelper?.setBackgroundTintList(resId)
    }

    override fun setImageTintList(resId: Int) {
        mAppCompatImageHelper?.setImageTintList(resId)
    }
}
