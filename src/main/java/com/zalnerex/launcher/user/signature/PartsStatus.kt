/*
 * Holds two integer flag constants, OFF as 0 and ON as 1.
 */
package com.zalnerex.launcher.user.signature

object PartsStatus {
    const val OFF = 0
    const val ON = 1
}
