/*
 * Reads an image tint from an ImageView's XML attributes and applies it through ImageViewCompat,
 * which handles the API-level differences. The tint in mTintInfo follows the theme on tint only
 * while it still comes from XML. setImageTintList swaps in a color resource and cuts that link to
 * the theme. A copy of the XML tint is kept so reset can restore it.
 */
package com.zalnerex.launcher.theme

import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.theme.ext.ImageExtensible

class AppCompatImageHelper(view: ImageView) : AppCompatBaseHelper<ImageView>(view),
    ImageExtensible {
    private val mTintInfo = TintInfo()
    private val defaultTintInfo = TintInfo()

    override fun loadFromAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null) {
            return
        }
        val array =
            mView.context.obtainStyledAttributes(attrs, R.styleable.TintImageView, defStyleAttr, 0)
        // imageTintEnable defaults to true when absent. Setting it to false skips the XML tint
        // entirely: defaultTintInfo stays empty and tint has nothing to apply.
        val imageTintEnable =
            if (array.hasValue(R.styleable.TintImageView_imageTintEnable)) array.getBoolean(
                R.styleable.TintImageView_imageTintEnable,
                true
            ) else true
        if (imageTintEnable && array.hasValue(R.styleable.TintImageView_imageTint)) {
            val backgroundTintList = array.getColorStateList(R.styleable.TintImageView_imageTint)
            if (backgroundTintList != null) {
                mTintInfo.mTintList = backgroundTintList
                mTintInfo.isXmlDefault = true
                defaultTintInfo.copyFrom(mTintInfo)
                applySupportImageTint()
            }
        }
        array.recycle()
    }

    override fun tint(themeResId: Int) {
        if (mTintInfo.isXmlDefault) {
            TintManager.getColorStateList(mView.context, R.attr.imageTint)?.let {
                mTintInfo.mTintList = it
            }
        }
        applySupportImageTint()
    }

    private fun applySupportImageTint() {
        mTintInfo.mTintList ?: return
        ImageViewCompat.setImageTintList(mView, mTintInfo.mTintList)
    }

    override fun setImageTintList(resId: Int) {
        // Zero or negative ids are ignored, leaving the current tint and its theme link unchanged.
        if (resId <= 0) {
            return
        }
        mTintInfo.apply {
            isXmlDefault = false
            mTintList = ContextCompat.getColorStateList(mView.context, resId)
        }
        applySupportImageTint()
    }

    fun reset() {
        mTintInfo.copyFrom(defaultTintInfo)
        applySupportImageTint()
    }
}
