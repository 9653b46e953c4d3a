package com.zalnerex.launcher.component.widget.verify

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for a code of a fixed length: maxLength is the code's length (android:maxLength, 6 if unset).
 */
class CodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    val maxLength: Int
        get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: DEFAULT_LENGTH

    init {
        if (filters.none { it is InputFilter.LengthFilter }) {
            filters = filters + InputFilter.LengthFilter(DEFAULT_LENGTH)
        }
    }

    private companion object {
        const val DEFAULT_LENGTH = 6
    }
}
