/*
 * Extensions let any Number convert between dp, sp and pixels via DensityUtil, after widening to
 * Float.
 */
@file:JvmName("NumberExtKt")

package com.zalnerex.launcher.component.ext

import com.xh.xhcore.common.util.DensityUtil

fun Number.dp2px() = DensityUtil.dp2px(toFloat())
fun Number.px2dp() = DensityUtil.px2dp(toFloat())
fun Number.sp2px() = DensityUtil.sp2px(toFloat())
fun Number.px2sp() = DensityUtil.px2sp(toFloat())
