/*
 * A text view that follows the theme through two helpers, one for text and one for background.
 * Both read the XML attributes at construction. tint passes the theme resource to both helpers,
 * while setBackgroundTintList goes only to the background helper.
 */
package com.zalnerex.launcher.theme.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.zalnerex.launcher.theme.AppCompatBackgroundHelper
import com.zalnerex.launcher.theme.AppCompatTextHelper
import com.zalnerex.launcher.theme.ext.BackgroundExtensible

class TintTextView : AppCompatTextView, Tintable, BackgroundExtensible {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // In the layout editor neither helper is created, so tint and setBackgroundTintList do
        // nothing.
        if (isInEditMode) return
        mAppCompatTextHelper = AppCompatTextHelper(this)
        mAppCompatTextHelper?.loadFromAttribute(attrs, defStyleAttr)

        mAppCompatBackgroundHelper = AppCompatBackgroundHelper(this)
        mAppCompatBackgroundHelper?.loadFromAttribute(attrs, defStyleAttr)
    }


    private var mAppCompatTextHelper: AppCompatTextHelper? = null
    private var mAppCompatBackgroundHelper: AppCompatBackgroundHelper? = null


    override fun tint(@ColorRes themeResId: Int) {
        mAppCompatTextHelper?.tint(themeResId)

        mAppCompatBackgroundHelper?.tint(themeResId)
    }


    override fun setBackgroundTintList(resId: Int) {
        mAppCompatBackgroundHelper?.setBackgroundTintList(resId)
    }
}
