/*
 * Reads a background tint from a view's XML attributes, keeps it in mTintInfo and applies it to
 * the view's background. tint re-resolves the color from the current theme only while the XML
 * value is still in force. setBackgroundTintList swaps in an explicit color resource, and later
 * theme passes leave that resource alone. reset restores the snapshot taken when the XML was read.
 */
package com.zalnerex.launcher.theme

import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.theme.ext.BackgroundExtensible

class AppCompatBackgroundHelper(view: View) : AppCompatBaseHelper<View>(view),BackgroundExtensible {

    private val mTintInfo = TintInfo()
    /**
     * Snapshot of the XML-loaded tint, used by reset. It stays empty when the layout sets no tint,
     * so reset then finds a null list and applies nothing.
     */
    private val defaultTintInfo = TintInfo()

    override fun loadFromAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null){
            return
        }

        val array = mView.context.obtainStyledAttributes(attrs, R.styleable.TintViewBackgroundHelper, defStyleAttr, 0)

        if (array.hasValue(R.styleable.TintViewBackgroundHelper_mBackgroundTint)){
            val backgroundTintList = array.getColorStateList(R.styleable.TintViewBackgroundHelper_mBackgroundTint)
            if (backgroundTintList != null) {
                mTintInfo.mTintList = backgroundTintList
                mTintInfo.isXmlDefault = true
                defaultTintInfo.copyFrom(mTintInfo)
                applySupportBackgroundTint()
            }
        }

        //回收
        array.recycle()
    }

    override fun tint(themeResId: Int) {
        // Only tints that came from XML follow the theme. If the theme lacks the attribute, the
        // previous list is kept and applied again.
        if (mTintInfo.isXmlDefault) {
            TintManager.getColorStateList(mView.context, R.attr.mBackgroundTint)?.let {
                mTintInfo.mTintList = it
            }
        }
        applySupportBackgroundTint()
    }

    override fun setBackgroundTintList(resId: Int) {
        // Zero or negative ids are ignored, so the current tint and its link to the theme stay as
        // they were.
        if (resId <= 0) {
            return
        }

        mTintInfo.apply {
            isXmlDefault = false
            mTintList = ContextCompat.getColorStateList(mView.context, resId)
        }
        applySupportBackgroundTint()
    }

    private fun applySupportBackgroundTint() {
        mTintInfo.mTintList ?: return
        when {
            // Lollipop and later tint the background natively. Older versions go through the base
            // helper with the current background drawable.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                mView.backgroundTintList = mTintInfo.mTintList
            }
            else -> {
                applySupportTint(mView.background,mTintInfo)
            }
        }
    }

    fun reset(){
        mTintInfo.copyFrom(defaultTintInfo)
        applySupportBackgroundTint()
    }
}
