/*
 * Kotlin extension helpers: a callback branch on null versus non-null, px/dp/sp conversions
 * delegated to DensityUtil after widening any Number to Float, and a reflective lookup of the
 * first type argument of a superclass.
 */
package com.xh.response.libcommon.extension

import com.xh.xhcore.common.util.DensityUtil
import java.lang.reflect.ParameterizedType

/**
 * nonull
 */
inline fun <T> T?.notNull(notNullAction: (T) -> Unit, nullAction: () -> Unit = {}) {
    if (this != null) notNullAction(this) else nullAction()
}

/**
 * px dp sp 转换扩充
 */
fun Number.dp2px() = DensityUtil.dp2px(this.toFloat())

fun Number.px2dp() = DensityUtil.px2dp(this.toFloat())

fun Number.sp2px() = DensityUtil.sp2px(this.toFloat())

fun Number.px2sp() = DensityUtil.px2sp(this.toFloat())

/**
 * 获取 VM 类型（父类的第一个泛型参数）
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    // Requires the receiver's direct superclass to be generic, otherwise the cast to
    // ParameterizedType throws ClassCastException; the VM cast itself is unchecked.
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
