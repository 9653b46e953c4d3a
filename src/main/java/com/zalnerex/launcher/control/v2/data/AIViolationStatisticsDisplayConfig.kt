/*
 * Picks the text color and an optional trailing icon for the violation statistics text, depending
 * on whether it shows an individual warning.
 */
package com.zalnerex.launcher.control.v2.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zalnerex.launcher.control.R

data class AIViolationStatisticsDisplayConfig(
    @ColorRes val textColorResId: Int,
    @DrawableRes val endDrawableResId: Int?,
) {
    companion object {
        /**
         * Only the non-individual case gets an end icon; in the individual case endDrawableResId
         * is null and callers must handle that.
         */
        fun create(isIndividualViolationWarning: Boolean): AIViolationStatisticsDisplayConfig {
            return if (isIndividualViolationWarning) {
                AIViolationStatisticsDisplayConfig(
                    textColorResId = R.color.color_66000000,
                    endDrawableResId = null,
                )
            } else {
                AIViolationStatisticsDisplayConfig(
                    textColorResId = R.color.color_0b618c,
                    endDrawableResId = R.mipmap.violation_left_icon,
                )
            }
        }
    }
}
