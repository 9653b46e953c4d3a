/*
 * Two fixed ringer modes with integer codes: Mute is 0 and Normal is 1.
 */
package com.zalnerex.launcher.common.data.entity

sealed class RingerMode(val code: Int) {
    object Mute : RingerMode(0)

    object Normal : RingerMode(1)
}
