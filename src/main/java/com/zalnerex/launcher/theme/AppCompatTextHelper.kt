/*
 * Applies a text color list to a TextView from its XML attribute. On tint, it replaces that list
 * with the one the current theme gives for textColorTint.
 */
package com.zalnerex.launcher.theme

import android.util.AttributeSet
import android.widget.TextView
import com.zalnerex.launcher.component.R

class AppCompatTextHelper(view: TextView) : AppCompatBaseHelper<TextView>(view) {

    private val mTintInfo = TintInfo()

    override fun loadFromAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null){
            return
        }
        val array = mView.context.obtainStyledAttributes(attrs, R.styleable.TintViewTextHelper, defStyleAttr, 0)

        if (array.hasValue(R.styleable.TintViewTextHelper_textColorTint)){
            val themeResId = array.getColorStateList(R.styleable.TintViewTextHelper_textColorTint)
            if (themeResId != null){
                mTintInfo.mTintList = themeResId
                applySupportTextTint()
            }
        }

        //回收
        array.recycle()
    }

    override fun tint(themeResId: Int) {
        // Unlike the other helpers, this does not check where the color came from. Any theme that
        // defines the attribute overrides the XML color, and a theme that doesn't leaves the text
        // color unchanged.
        TintManager.getColorStateList(mView.context, R.attr.textColorTint)?.let {
            mView.setTextColor(it)
        }

    }

    private fun applySupportTextTint(){
        mTintInfo.mTintList?.let {
            mView.setTextColor(it)
        }
    }

}
