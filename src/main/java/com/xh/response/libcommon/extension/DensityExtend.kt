package com.xh.response.libcommon.extension

import com.xh.xhcore.common.util.DensityUtil

/** [dp] in pixels of the running screen (the call form of Number.dp2px). */
fun dp2px(dp: Float): Int = DensityUtil.dp2px(dp)
