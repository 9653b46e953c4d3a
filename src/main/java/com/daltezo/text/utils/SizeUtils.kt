package com.daltezo.text.utils

import android.content.res.Resources
import kotlin.math.ceil

object SizeUtils {

    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** Rounds up to a whole even number of pixels (3.2 gives 4, 5 gives 6). */
    fun oddIntToUpperEven(value: Float): Int {
        val i = ceil(value.toDouble()).toInt()
        return if (i % 2 != 0) i + 1 else i
    }
}
