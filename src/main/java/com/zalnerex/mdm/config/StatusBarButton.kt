package com.zalnerex.mdm.config

/**
 * The quick buttons of the device's status-bar panel that the MDM service can show or hide,
 * each with whether it is shown by default.
 */
object StatusBarButton {
    val statusBarButton: Map<String, Boolean> = linkedMapOf(
        "Wifi" to true,
        "Bluetooth" to true,
        "Location" to true,
        "Airplane" to false,
        "MobileData" to true,
        "Hotspot" to false,
        "PowerMode" to false,
        "SmartView" to false,
        "ScreenCapture" to false,
        "Flashlight" to true,
        "AutoRotate" to true
    )
}
