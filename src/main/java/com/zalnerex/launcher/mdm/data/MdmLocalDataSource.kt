/*
 * Persists MDM data on the device. Authorization states go into a device_status.ini config file as
 * pairs of key and integer-as-string. The special secret key is kept through a KeepCode store
 * under the keep directory.
 */
package com.zalnerex.launcher.mdm.data

import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.utils.KeepCode
import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zalnerex.launcher.data.entity.DeviceStatus
import com.zaze.utils.ZStringUtil
import com.zaze.utils.config.ConfigHelper

class MdmLocalDataSource : BaseLocalDataSource(), MdmDataSource.Local {
    private val deviceStatusSp = ConfigHelper.newInstance("${FilePath.CONFIG_DIR}/device_status.ini")
    private val secretKeyLocalSpecial =
        KeepCode("${FilePath.KEEP_DIR}/device", "ls")

    override fun saveDeviceStatus(items: List<DeviceStatus.Item>) {
        // Empty input returns before touching the file.
        if (items.isEmpty()) {
            return
        }
        // All items are written in one setProperty call; if a key repeats in the list, the last
        // item wins.
        val map = HashMap<String, String>()
        for (item in items) {
            map[item.key] = item.status.toString()
        }
        deviceStatusSp.setProperty(map)
    }

    override fun getDeviceStatus(key: String): DeviceStatus.Item? {
        val status = deviceStatusSp.getProperty(key)
        // A missing or empty value means no recorded status; a stored value that is not a number
        // is parsed with 0 passed as the fallback.
        if (status.isNullOrEmpty()) {
            return null
        }
        return DeviceStatus.Item(key, ZStringUtil.parseInt(status, 0))
    }

    override fun getSecretKeyLocalSpecial(): String {
        return secretKeyLocalSpecial.getCode()
    }

    override fun updateSecretKeyLocalSpecial(code: String): Boolean {
        return secretKeyLocalSpecial.updateCode(code)
    }
}
