@file:JvmName("ProgressUtilsKt")

package com.xh.module.taskrewardstu.utils

import android.content.Context

/**
 * 当前进程是否为主进程
 */
fun Context.isMainProcess() = ProgressUtils.isMainProcess(this)
