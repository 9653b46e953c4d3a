/*
 * Orders IData items by their userTime value, largest first, so sorting a list with it puts the
 * highest values at the front.
 */
package com.zalnerex.launcher.control.v2.comparator

import com.zalnerex.launcher.common.data.entity.IData

/**
 * @Description: 两个IData对象使用频率的比较器，按使用频率降序
 */
class UseTimeComparator : Comparator<IData> {
    override fun compare(o1: IData?, o2: IData?): Int {
        // A null on either side compares as equal instead of throwing.
        if (o1 == null || o2 == null) {
            return 0
        }
        val pot1 = o1.userTime
        val pot2 = o2.userTime
        return when {
            pot1 > pot2 -> -1
            pot1 < pot2 -> 1
            else -> 0
        }
    }
}
