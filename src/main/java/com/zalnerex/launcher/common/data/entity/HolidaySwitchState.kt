/*
 * Holds one nullable autoCancel flag, which stays null until it is set.
 */
package com.zalnerex.launcher.common.data.entity

class HolidaySwitchState {
    var autoCancel: Boolean? = null
}
