/*
 * Orders AppDetailBean.Periods by ascending start.
 */
package com.zalnerex.response.control.comparator

import com.zalnerex.launcher.common.data.entity.AppDetailBean
import java.util.Comparator

class ForbidTimeComparator : Comparator<AppDetailBean.Periods> {
    override fun compare(o1: AppDetailBean.Periods?, o2: AppDetailBean.Periods?): Int {
        var result = 0
        // If either side is null, the result is 0, so null entries compare equal to everything.
        if (o1 != null && o2 != null) {
            result = if (o1.start > o2.start) {
                1
            } else if (o1.start < o2.start) {
                -1
            } else {
                0
            }
        }
        return result
    }

}
