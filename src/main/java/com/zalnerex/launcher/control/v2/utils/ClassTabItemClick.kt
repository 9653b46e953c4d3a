/*
 * Callback receiving the position of a clicked class tab item.
 */
package com.zalnerex.launcher.control.v2.utils

interface ClassTabItemClick {
    fun itemClick(position: Int)
}
