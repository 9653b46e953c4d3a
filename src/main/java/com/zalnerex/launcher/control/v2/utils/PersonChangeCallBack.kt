/*
 * Callback receiving a person control state code as an Int.
 */
package com.zalnerex.launcher.control.v2.utils

interface PersonChangeCallBack {

    fun changePersonState(forceAll: Int)
}
