/*
 * Compares a new DayWords with the old one by content, and a null old value always counts as
 * different.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.data.entity.DayWords

object DayWordsSameContent : (DayWords, DayWords?) -> Boolean {
    override fun invoke(newDayWords: DayWords, oldDayWords: DayWords?) =
        oldDayWords?.sameContent(newDayWords) == true
}
