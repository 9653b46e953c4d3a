/*
 * Models a device status report. A Report carries the device's identity and version fields plus a
 * list of Item key/status pairs. The keys come from the companion's CONTROL_ constants, and each
 * status is 0 for not allowed or 1 for allowed.
 */
package com.zalnerex.launcher.data.entity

import android.os.Build

class DeviceStatus {
    /**
     * 此类上报结构为.
     * <pre>`{
     * "deviceId":        //平板IMEI
     * "model":    //平板型号
     * "osDisplay":        //平板固件版本
     * "mdmVersion":    //Mdm版本号
     * "platformVersion":
     * "userId": //用户id
     * "monitorItems":[{" key1":value},{" key":value2},……]
     * }`</pre> *
     */

    class Report {
        /**
         * imei
         */
        var deviceId: String? = null
        /**
         * Read from Build when each Report is created, so model and osDisplay are fixed per
         * instance and cannot be reassigned.
         */
        val model: String? = Build.MODEL
        val osDisplay: String? = Build.DISPLAY
        var mdmVersion: String? = null
        var platformVersion: String? = null
        /**
         * Defaults to 0 until it is assigned.
         */
        var userId: Long = 0
        /**
         * Starts empty; callers add Items to this same list, because only the reference is
         * read-only.
         */
        val monitorItems = ArrayList<Item>()
    }

    data class Item(val key: String, val status: Int) {
        /**
         * Maps a Boolean to the 0/1 status; for example, Item(CONTROL_USB_MTP, true) gives status
         * 1.
         */
        constructor(key: String, status: Boolean) : this(key, if (status) 1 else 0)
    }

    companion object {
        /**
         * 控制状态项
         */
        /**
         * 是否允许安装应用与使用usb调试，0-不允许 1-允许
         */
        const val CONTROL_USB_DEBUG = "CONTROL_USB_DEBUG"

        /**
         * 是否允许使用MTP传输文件，0-不允许 1-允许
         */
        const val CONTROL_USB_MTP = "CONTROL_USB_MTP"

        /**
         * 是否开启外置SD卡，0-不允许 1-允许
         */
        const val CONTROL_EXTERNAL_SDCARD_ENABLED = "CONTROL_EXTERNAL_SDCARD_ENABLED"

        /**
         * 是否允许存在CONTROL_MULTI_USER_EXIST，0-不允许 1-允许
         */
        const val CONTROL_MULTI_USER_EXIST = "CONTROL_MULTI_USER_EXIST"

        /**
         * 是否允许CONTROL_RESTORE_FACTORY，0-不允许 1-允许
         */
        const val CONTROL_RESTORE_FACTORY = "CONTROL_RESTORE_FACTORY"

        /**
         * 是否允许存在CONTROL_SAFE_DIR，0-不允许 1-允许
         */
        const val CONTROL_SAFE_DIR = "CONTROL_SAFE_DIR"

        /**
         * 是否允许存在CONTROL_KEYGUARD_SECURE，0-不允许 1-允许
         */
        const val CONTROL_KEYGUARD_SECURE = "CONTROL_KEYGUARD_SECURE"

        /**
         * 是否允许CONTROL_MULTI_USER_ALLOWED，0-不允许 1-允许
         */
        const val CONTROL_MULTI_USER_ALLOWED = "CONTROL_MULTI_USER_ALLOWED"

        /**
         * 是否允许CONTROL_FIRMWARE_UPDATE，0-不允许 1-允许
         */
        const val CONTROL_FIRMWARE_UPDATE = "CONTROL_FIRMWARE_UPDATE"
    }
}
