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
     * The mode last applied, used to skip repeated saves; initConfig loads the real value.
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
            add(ConfigProperty(64L, "允许自动更新智通云"))
            add(ConfigProperty(32L, "允许自动更新应用"))
            add(ConfigProperty(8192L, "开启快速调试"))
            add(ConfigProperty(512L, "启用上传日志"))
            add(ConfigProperty(16384L, "启用通知栏消息"))
            // This toggle is only offered when the system authority allows push messages.
            if (ModelFactory.systemModel.getSysAuthority().isPushMessageEnable){
                add(ConfigProperty(16L, "启用消息推送"))
            }
            add(ConfigProperty(1024L, "允许使用http代理"))
            add(ConfigProperty(128L, "禁用不保留应用"))
            add(ConfigProperty(4096L, "允许应用管控(课时、夜禁等)"))
            add(ConfigProperty(65536L, "关闭设备管控(系统级)"))
            add(ConfigProperty(8L, "启用防火墙"))
            add(ConfigProperty(32768L, "禁用复制粘贴"))
            add(ConfigProperty(1L, "允许扫码"))
            add(ConfigProperty(131072L, "APP签名校验"))
            propertyData.set(this)
        }
    }

    fun saveEnvironment(envId: Int) {
        // Re-selecting the current mode must not delete the config directory or clear caches.
        if (currentEnvironment == envId) {
            return
        }
        currentEnvironment = envId
        // The config files are deleted before the new mode is set and loadEnvironment runs.
        FileUtil.deleteFileByCmd(FilePath.CONFIG_DIR)
        Configuration.environmentMode = envId
        Configuration.loadEnvironment()
        CacheManager.clearCache()
    }

    fun saveProperty(property: ConfigProperty) {
        ArrayList<ConfigProperty>().apply {
            add(property)
            saveProperty(this)
        }
    }

    private fun saveProperty(list: List<ConfigProperty>) {
        // Starts from the stored mask so flags not in the list keep their current state.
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
