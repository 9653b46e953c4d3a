/*
 * An EditText that takes its typeface from the typefaceMode attribute of the FontTextView
 * styleable and shifts its padding for non-default fonts. It also keeps a parent from intercepting
 * drags while the text can scroll. The constructor maps the mode to a FontType and passes it to
 * setFontType, which sets the typeface and then calls modifyBottom. onTouchEvent relies on
 * canVerticalScroll, which compares the text layout's height with the content area between the
 * compound paddings.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType

open class FontEditText : AppCompatEditText {

        constructor(context: Context) : this(context, null)
        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            includeFontPadding = false
            var types = context.obtainStyledAttributes(attrs, com.xh.module.taskrewardstu.R.styleable.FontTextView)
            val fontType: Int = types.getInt(com.xh.module.taskrewardstu.R.styleable.FontTextView_typefaceMode, 0)
            // Mode 10 uses the adaptation utility's typeface, 1 to 9 map to FontType values, and 0
            // keeps the default. Any other value passes null to setFontType.
            if (10 == fontType) {
                typeface = TextViewAdaptationUtil.getFullTypeface()
            } else if (fontType != 0) {
                var type: FontType? = null
                when (fontType) {
                    1 -> type = FontType.SANS_REGULAR
                    2 -> type = FontType.SANS_BOLD
                    3 -> type = FontType.SANS_MEDIUM
                    4 -> type = FontType.SERIF_REGULAR
                    5 -> type = FontType.SERIF_BOLD
                    6 -> type = FontType.DIN_REGULAR
                    7 -> type = FontType.DIN_BOLD
                    8 -> type = FontType.DIN_MEDIUM
                    9 -> type = FontType.BRUSH_SCRIPT_MT_ITALIC
                }
                setFontType(type)
            }
            types.recycle()
        }

        open fun setFontType(fontType: FontType?) {
            val tf: Typeface? = FontProvider.getTypeface(fontType)
            typeface = tf
            // Runs only when gravity reads -1; the view's edges are then reset from the padding
            // values.
            if (-1 == gravity) {
                // Masking keeps only the vertical gravity bits.
                gravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
                setLeft(paddingLeft)
                setTop(extendedPaddingTop)
                setRight(paddingRight)
                setBottom(extendedPaddingBottom)
            }
            // Only Typeface.DEFAULT counts as default; any other result, including null, gets the
            // extra padding.
            modifyBottom(Typeface.DEFAULT == tf)
        }

        /**
         * Asks the parent not to intercept touch events while the text can scroll vertically
         */
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            // Let's start by asking the parent not to take our action if we're able to vertical scroll
            if (canVerticalScroll()) {
                parent.requestDisallowInterceptTouchEvent(true)
                if (event != null) {
                    when (event.action) {
                        // Released on ACTION_UP so the parent may intercept the next gesture.
                        MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
                        else -> {
                        }
                    }
                }
            }
            return super.onTouchEvent(event)
        }

        private fun canVerticalScroll(): Boolean {
            //EditText's text height is smaller than the view, there is no scroll.
            val scrollY = scrollY
            // Example: a 500 px layout in a 300 px view with 20 px top and bottom padding gives
            // 240. Text shorter than the area gives a negative range.
            val scrollRange = layout.height - (height - compoundPaddingTop - compoundPaddingBottom)
            if (scrollRange == 0) {
                return false
            }
            // With range 240 and scrollY 0, the test 0 < 239 passes, so a drag at the top still
            // counts. With a negative range, scrollY 0 returns false.
            return scrollY > 0 || scrollY < scrollRange - 1
        }

        /**
         * @param isDefault 是否为默认字体
         */
        private fun modifyBottom(isDefault: Boolean) {
            val tpSize = getTextSize()
            if (!isDefault) {
                // Adds textSize/7.5 px, which is 4 px for 30 px text. It goes below the text for
                // centered or other gravity and above it for bottom gravity. Each call adds to the
                // current padding rather than setting it.
                when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER, Gravity.CENTER_VERTICAL ->
                        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + (tpSize / 7.5).toInt())
                    Gravity.BOTTOM ->
                        setPadding(paddingLeft, paddingTop + (tpSize / 7.5).toInt(), paddingRight, paddingBottom)
                    else ->
                        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + (tpSize / 7.5).toInt())
                }
            }
        }

}
