package com.zalnerex.launcher.common.util

import android.os.Build

/** Device models that the program treats apart. */
object DeviceModelUtil {

    @JvmStatic
    fun isSMP200(): Boolean = Build.MODEL.startsWith("SM-P200")

    @JvmStatic
    fun isSMP615C(): Boolean = Build.MODEL.startsWith("SM-P615C")

    @JvmStatic
    fun isSMP620(): Boolean = Build.MODEL.startsWith("SM-P620")

    @JvmStatic
    fun isHuaweiBZF5W00(): Boolean = Build.MODEL.startsWith("BZF5-W00")

    /** Huawei devices with the HEM (enterprise management) interface. */
    @JvmStatic
    fun isHuaWeiHEMSupport(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", true) || Build.MANUFACTURER.equals("HONOR", true)
}
