/*
 * Runs a block only when the stored user's environment code is one of the requested codes. Nothing
 * runs if no user or environment is stored.
 */
package com.xh.module.taskrewardstu.ext

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.provider.core.db.CPVDUserData

// 环境值：3 开发环境，2 测试环境

fun onXHDevEnv(block: (Int) -> Unit) {
    onXHEnv(
        intArrayOf(
            3
        ), block
    )
}

fun onXHTestEnv(contain: Boolean = false, block: (Int) -> Unit) {
    if (contain) {//同时包含开发环境
        onXHEnv(intArrayOf(3, 2), block)
    } else {
        onXHEnv(intArrayOf(2), block)
    }
}

fun onXHEnv(envs: IntArray, block: (Int) -> Unit) {
    val env =
        CPVDUserData.getUser(XhBaseApplication.getXhBaseApplication())?.environment ?: return
    // The block receives the matched code, which is the user's own environment value.
    envs.firstOrNull { it == env }?.let { block(it) }
}
