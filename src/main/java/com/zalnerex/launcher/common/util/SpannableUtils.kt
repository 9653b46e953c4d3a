/*
 * Builds a styled string of preText, formatText and suffixText in that order, applying a TextSpan
 * for size and color only to the middle part.
 */
package com.zalnerex.launcher.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorInt
import com.zalnerex.launcher.common.widget.TextSpan

object SpannableUtils {
    fun formatSpannable(
        preText: String = "",
        suffixText: String = "",
        formatText: String,
        formatTextSize: Float,
        @ColorInt formatTextColor: Int
    ): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append(preText)
            // Example: preText "Total " and formatText "42" put the span over 6..8. The exclusive
            // flags keep the suffix appended after it out of the span.
            val start = length
            append(formatText)
            setSpan(TextSpan(formatTextSize, formatTextColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(suffixText)
        }
    }
}
