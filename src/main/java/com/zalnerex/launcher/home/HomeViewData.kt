/*
 * Defines the value holders the home screen displays: network state with an icon and optional
 * tints, day and clock text, battery level with an icon, and user details.
 */
package com.zalnerex.launcher.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zalnerex.launcher.common.network.NetworkType

sealed class HomeViewData {
    data class Network(
        val networkType: NetworkType,
        @DrawableRes val iconRes: Int,
        @ColorRes val iconTintRes: Int = -1,
        @ColorRes val backgroundTintRes: Int = -1
    )

    data class ClockTime(
        val day: String,
        val clock: String
    )

    /**
     * The percentage is held as a ready-made string, so any formatting is done before this object
     * is built.
     */
    data class Battery(
        val percent: String,
        @DrawableRes val iconRes: Int
    )

    data class UserInfo(
        val username: String,
        val userType: Int,
        val schoolName: String,
        val platformEdition: String
    )
}
