/*
 * Supplies the settings screen with the environment mode ids to offer and the permission toggles
 * to show, and applies the user's choices. initConfig must run first, because it records the
 * current mode and publishes both lists through LiveData. Switching mode wipes the config
 * directory, loads the new environment and clears the cache. Toggling a property rewrites the
 * value held in Permission.permission.
 */
package com.zalnerex.launcher.config

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.cache.CacheManager
import com.zalnerex.launcher.data.util.ext.set
import com.zaze.utils.FileUtil

class ConfigViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Copy of Configuration.environmentMode taken in initConfig, which lets saveEnvironment skip
     * repeat selections; before initConfig runs it stays 0.
     */
    private var currentEnvironment: Int = 0
    val environmentData: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    val propertyData: MutableLiveData<ArrayList<ConfigProperty>> = MutableLiveData()

    fun initConfig() {
        currentEnvironment = Configuration.environmentMode
        // environment mode ids
        ArrayList<Int>().apply {
            add(3)
            add(2)
            add(4)
            add(1)
            environmentData.set(this)
        }

        // property ids are permission bit flags
        ArrayList<ConfigProperty>().apply {
            add(ConfigProperty(Permission.AUTO_UPDATE_LAUNCHER, "允许自动更新智通云"))
            add(ConfigProperty(Permission.AUTO_UPDATE_APP, "允许自动更新应用"))
            add(ConfigProperty(Permission.FAST_DEBUG, "开启快速调试"))
            add(ConfigProperty(Permission.AUTO_UPLOAD_LOG, "启用上传日志"))
            add(ConfigProperty(Permission.NOTIFICATION, "启用通知栏消息"))
            // The push toggle is only listed when the system authority reports push messages as
            // enabled.
            if (ModelFactory.systemModel.getSysAuthority().isPushMessageEnable){
                add(ConfigProperty(Permission.PUSH_SDK, "启用消息推送"))
            }
            add(ConfigProperty(Permission.HTTP_PROXY_ENABLE, "允许使用http代理"))
            add(ConfigProperty(Permission.DELETE_UN_KEEP_APP, "禁用不保留应用"))
            add(ConfigProperty(Permission.CONTROL, "允许应用管控(课时、夜禁等)"))
            add(ConfigProperty(Permission.CLOSE_DEVICE_CONTROL, "关闭设备管控(系统级)"))
            add(ConfigProperty(Permission.FIRE_WALL, "启用防火墙"))
            add(ConfigProperty(Permission.FORBIDDEN_CLIPBOARD, "禁用复制粘贴"))
            add(ConfigProperty(Permission.QR_FOREVER, "允许扫码"))
            add(ConfigProperty(Permission.APP_SIGNATURE_CHECK, "APP签名校验"))
            propertyData.set(this)
        }
    }

    fun saveEnvironment(envId: Int) {
        // A repeat of the current mode returns here, so the config directory is not deleted again.
        if (currentEnvironment == envId) {
            return
        }
        currentEnvironment = envId
        FileUtil.deleteFileByCmd(FilePath.CONFIG_DIR)
        Configuration.environmentMode = envId
        Configuration.loadEnvironment()
        CacheManager.clearCache()
    }

    fun saveProperty(property: ConfigProperty) {
        // Wraps one property in a list so the single and batch paths share the same flag update.
        ArrayList<ConfigProperty>().apply {
            add(property)
            saveProperty(this)
        }
    }

    private fun saveProperty(list: List<ConfigProperty>) {
        // Starts from the stored value and applies each entry in turn, so with two entries the
        // second works on the result of the first. The stored value is written once at the end,
        // and an empty list writes it back unchanged.
        var permission: Long = Permission.permission
        list.forEach {
            if (it.isEnable) {
                permission = Permission.addPermission(permission, it.propertyId)
            } else {
                permission = Permission.removePermission(permission, it.propertyId)
            }
        }
        Permission.permission = permission
    }
}
