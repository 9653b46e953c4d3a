package com.zalnerex.launcher.theme

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Base of the Tint* helpers: holds the view, reads its XML tint and re-tints it from the theme.
 */
abstract class AppCompatBaseHelper<V : View>(protected val mView: V) {

    abstract fun loadFromAttribute(attrs: AttributeSet?, defStyleAttr: Int)

    abstract fun tint(themeResId: Int)

    /**
     * Tints a drawable directly, for views that have no tint list of their own (before Lollipop).
     */
    protected fun applySupportTint(drawable: Drawable?, tintInfo: TintInfo) {
        drawable ?: return
        val tintList = tintInfo.mTintList ?: return
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTintList(wrapped, tintList)
        if (wrapped.isStateful) {
            wrapped.state = mView.drawableState
        }
        mView.invalidate()
    }
}
