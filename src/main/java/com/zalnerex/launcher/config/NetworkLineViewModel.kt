/*
 * Holds the state of the network line screen: the scheme being edited, the preset schemes for the
 * current environment mode, and the remote-URL flag. load() fills all three from Configuration and
 * NetworkLineConfig, and selectScheme replaces the scheme being edited. save() writes that
 * scheme's addresses back to both stores and clears CacheManager's cache. clear() resets only the
 * custom values stored in NetworkLineConfig.
 */
package com.zalnerex.launcher.config

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.data.cache.CacheManager
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set

class NetworkLineViewModel(application: Application) : AbsAndroidViewModel(application) {

    val currentNetworkSchema = MutableLiveData<NetworkLineScheme>()
    val networkSchemaListData = MutableLiveData<List<NetworkLineScheme>>()
    val isRemoteUrlEnable = MutableLiveData<Boolean>()

    fun load() {
        // The edited scheme starts from the live settings and takes only the first entry of the
        // HTTP URL array.
        NetworkLineScheme("当前方案配置").apply {
            launcherLine = NetworkLine("平台:", Configuration.getHttpUrlArray()[0])
            microLine = NetworkLine("微服务:", Configuration.getMicroUrl())
            selectScheme(this)
        }
        val list = arrayListOf<NetworkLineScheme>()
        // Only modes 2 and 3 add presets, two each. Any other mode leaves the list empty.
        when (Configuration.getEnvironmentMode()) {
            // test environment
            2 -> {
                NetworkLineScheme("测试环境-内网办公").let { networkLineScheme ->
                    networkLineScheme.launcherLine = NetworkLine("平台:", "http://platform.test.example")
                    networkLineScheme.microLine = NetworkLine("微服务:", "http://ms.test.example")
                    list.add(networkLineScheme)
                }

                NetworkLineScheme("测试环境-外网办公").let { networkLineScheme ->
                    networkLineScheme.launcherLine =
                        NetworkLine("平台:", "http://203.0.113.10:9001/ztp")
                    networkLineScheme.microLine =
                        NetworkLine("微服务:", "http://203.0.113.10:9001/ms")
                    list.add(networkLineScheme)
                }
            }
            // development environment
            3 -> {
                NetworkLineScheme("开发环境-内网办公").let { networkLineScheme ->
                    networkLineScheme.launcherLine = NetworkLine("平台:", "http://platform.dev.example")
                    networkLineScheme.microLine = NetworkLine("微服务:", "http://192.168.5.61:7101")
                    list.add(networkLineScheme)
                }

                NetworkLineScheme("开发环境-外网办公").let { networkLineScheme ->
                    networkLineScheme.launcherLine =
                        NetworkLine("平台:", "http://203.0.113.10:6008/zty")
                    networkLineScheme.microLine =
                        NetworkLine("微服务:", "http://203.0.113.10:6008/ms")
                    list.add(networkLineScheme)
                }
            }
        }

        networkSchemaListData.set(list)
        isRemoteUrlEnable.set(NetworkLineConfig.isRemoteUrlEnable())

    }

    fun selectScheme(networkLineScheme: NetworkLineScheme) {
        currentNetworkSchema.set(networkLineScheme)
    }

    fun save() {
        // Nothing is written when the scheme or a line is missing. A line whose address is null is
        // stored as an empty string, and the URL array is replaced by a one-element array.
        currentNetworkSchema.get()?.let { networkLineScheme->
            networkLineScheme.launcherLine?.let {
                Configuration.setHttpUrlArray(arrayOf(it.address ?: ""))
                NetworkLineConfig.updateCustomLauncherUrl(it.address ?: "")
            }
            networkLineScheme.microLine?.let {
                Configuration.setMicroUrl(it.address ?: "")
                NetworkLineConfig.updateCustomMicroUrl(it.address ?: "")
            }
        }
        // The remote flag is saved even when no scheme is selected, and it defaults to enabled
        // when unset.
        NetworkLineConfig.setRemoteUrlEnable(isRemoteUrlEnable.get() ?: true)
        showMessage.set("保存成功")
        CacheManager.clearCache()
    }

    fun clear() {
        // Only NetworkLineConfig is reset. Configuration and the LiveData values keep their
        // current addresses and flag until load() runs again.
        NetworkLineConfig.updateCustomLauncherUrl("")
        NetworkLineConfig.updateCustomMicroUrl("")
        NetworkLineConfig.setRemoteUrlEnable(true)
    }

    fun setRemoteEnable(enable: Boolean) {
        // Skipping an equal value breaks the loop formed by this setter, the activity's checkbox
        // observer and its change listener.
        if (enable != isRemoteUrlEnable.get()) {
            isRemoteUrlEnable.set(enable)
        }
    }



}
