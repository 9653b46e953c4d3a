/*
 * Holds the process-wide server addresses, database name and ini file name for the launcher,
 * selected by an environment mode that persists through SharePreferencesUtil. loadEnvironment
 * reads the stored mode and overwrites every mutable field with that environment's values. It then
 * lets any non-empty custom launcher or micro URL from NetworkLineConfig replace them. Until it
 * runs, the fields hold production defaults. Setting environmentMode only saves the number, and
 * nothing reloads until loadEnvironment is called again; each field setter logs the new value.
 */
package com.zalnerex.launcher.common.config

import android.content.Context
import com.zalnerex.launcher.common.constants.Constants
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.data.util.SharePreferencesUtil

/**
 * Configuration
 *
 */
object Configuration {
    
    /**
     * Numeric codes stored as environmentMode and matched with when, so a new mode needs branches
     * in loadEnvironment, getEnvironmentDesc and getEnvironmentDirName.
     */
    @JvmField
    val ENVIRONMENT_PRODUCTION = 1
    @JvmField
    val ENVIRONMENT_TEST = 2
    @JvmField
    val ENVIRONMENT_DEVELOP = 3
    @JvmField
    val ENVIRONMENT_PRE_RELEASE = 4

    /**
     * Not cached: every read goes to SharePreferencesUtil and falls back to production when
     * nothing was saved.
     */
    @get:JvmName("environmentModeValue")
    @JvmStatic
    var environmentMode: Int
        get() = SharePreferencesUtil.get("environmentMode", ENVIRONMENT_PRODUCTION)
        set(value) {
            SharePreferencesUtil.put("environmentMode", value)
        }

    /**
     * Kept in memory only, and reset to the environment's value on each loadEnvironment.
     */
    @JvmStatic
    var databaseName = "xh_launcher.db"
        set(value) {
            field = value
            MyLog.d("[Lc]::Debug", "modify databaseName : $value")
        }

    @get:JvmName("bigDataUrlValue")
    @JvmStatic
    var bigDataUrl = "https://trackdata.vendor.example"
        set(value) {
            field = value
            MyLog.d("[Lc]::Debug", "modify bigDataUrl : $value")
        }

    @JvmStatic
    var launcherIniName = "launcher.ini"
        set(value) {
            field = value
            MyLog.d("[Lc]::Debug", "modify launcherIniName : $value")
        }

    @get:JvmName("microUrlValue")
    @set:JvmName("microUrlValueSet")
    @JvmStatic
    var microUrl = "https://ms.vendor.example"
        set(value) {
            field = value
            MyLog.d("[Lc]::Debug", "modify microServiceURL : $value")
        }

    /**
     * loadEnvironment may replace this with a one-element array holding the custom launcher URL.
     */
    @get:JvmName("httpUrlArrayValue")
    @set:JvmName("httpUrlArrayValueSet")
    @JvmStatic
    var httpUrlArray = Constants.Default.URL_ARRAY
        set(value) {
            field = value
            MyLog.d("[Lc]::Debug", "modify httpUrlArray : ${value.joinToString()}")
        }

    @JvmStatic
    fun microService(): String {
        // Built on each call from the current microUrl, so a later change to microUrl shows up on
        // the next call.
        return "$microUrl/XhServerMg/GetXsList"
    }

    /** 集群微服务器 */
    @JvmStatic
    fun microServerArray(): Array<String> {
        // Both cluster arrays hold a single entry derived from microUrl.
        return arrayOf(microService())
    }

    /** 集群微服务器 `Restful`*/
    @JvmStatic
    fun microServerRestfulArray(): Array<String> {
        return arrayOf("$microUrl/api/v1/pub/microServer/")
    }

    /**
     * 加载生产还是测试环境
     */
    @JvmStatic
    fun loadEnvironment() {
        // A stored mode outside the four codes matches no branch, so the fields keep their
        // previous values, which are the production defaults on first run.
        when (environmentMode) {
            ENVIRONMENT_TEST -> {
                showTip("加载测试环境")
                loadTestEnvironment()
            }
            ENVIRONMENT_PRODUCTION -> {
                showTip("加载正式环境")
                loadProductionEnvironment()
            }
            ENVIRONMENT_DEVELOP -> {
                showTip("加载开发环境")
                loadDevelopEnvironment()
            }
            ENVIRONMENT_PRE_RELEASE -> {
                showTip("加载预发环境")
                loadPreReleaseEnvironment()
            }
        }
        // The network line saved for this environment (NetworkLineConfig) stays in force.
        NetworkLineConfig.getCustomLauncherUrl().takeIf { it.isNotEmpty() }?.let { httpUrlArray = arrayOf(it) }
        // The overrides run after the per-environment block so they survive its reset; e.g. with
        // mode 2 and only a saved micro URL, httpUrlArray keeps the test value while microUrl
        // takes the saved one.
        NetworkLineConfig.getCustomMicroUrl().takeIf { it.isNotEmpty() }?.let { microUrl = it }
    }

    @JvmStatic
    private fun showTip(content: String) {
        MyLog.i("[Lc]::Debug", content)
    }

    /**
     * Same values as the field initialisers, so switching back to production restores the start-up
     * state.
     */
    private fun loadProductionEnvironment() {
        httpUrlArray = Constants.Default.URL_ARRAY
        bigDataUrl = "https://trackdata.vendor.example"
        databaseName = "xh_launcher.db"
        launcherIniName = "launcher.ini"
        microUrl = "https://ms.vendor.example"
    }

    private fun loadPreReleaseEnvironment() {
        httpUrlArray = arrayOf("http://ztp-staging.vendor.example")
        microUrl = "http://ms-staging.vendor.example"
        bigDataUrl = "http://trackdata-staging.vendor.example"
        databaseName = "xh_launcher_pre.db"
        launcherIniName = "launcher_pre.ini"
    }

    private fun loadTestEnvironment() {
        httpUrlArray = arrayOf("http://ztp.test-vendor.example")
        bigDataUrl = "http://trackdata.test-vendor.example"
        databaseName = "xh_launcher_test.db"
        launcherIniName = "launcher_test.ini"
        microUrl = "http://ms.test-vendor.example"
    }

    private fun loadDevelopEnvironment() {
        httpUrlArray = arrayOf("http://zty.dev-vendor.example")
        bigDataUrl = "http://192.168.5.79:6803"
        databaseName = "xh_launcher_develop.db"
        launcherIniName = "launcher_develop.ini"
        microUrl = "http://192.168.5.61:7101"
    }

    @JvmStatic
    fun getLauncherInPath(context: Context): String {
        // The ini name differs per environment, so each environment gets its own file under the
        // app's files directory; the result is only right after loadEnvironment has run.
        return context.filesDir.absolutePath + "/" + launcherIniName
    }

    @JvmStatic
    fun isProduction(): Boolean = environmentMode == ENVIRONMENT_PRODUCTION

    @JvmStatic
    fun getEnvironmentDesc(environment: Int = environmentMode): String {
        return when (environment) {
            ENVIRONMENT_PRODUCTION -> "生产环境"
            ENVIRONMENT_PRE_RELEASE -> "预发环境"
            ENVIRONMENT_TEST -> "测试环境"
            ENVIRONMENT_DEVELOP -> "开发环境"
            else -> "??"
        }
    }

    @JvmStatic
    fun getEnvironmentDirName(environment: Int = environmentMode) : String {
        // Unknown codes fall back to "production" here, unlike getEnvironmentDesc.
        return when (environment) {
            ENVIRONMENT_PRODUCTION -> "production"
            ENVIRONMENT_PRE_RELEASE -> "pre"
            ENVIRONMENT_TEST -> "test"
            ENVIRONMENT_DEVELOP -> "dev"
            else -> "production"
        }
    }

    // Function forms of the properties above, as the callers use them.
    @JvmStatic
    fun getHttpUrlArray(): Array<String> = httpUrlArray
    @JvmStatic
    fun setHttpUrlArray(value: Array<String>) {
        // Goes through the property setter, so the change is logged like any other assignment.
        httpUrlArray = value
    }
    @JvmStatic
    fun getMicroUrl(): String = microUrl
    @JvmStatic
    fun setMicroUrl(value: String) {
        microUrl = value
    }
    /**
     * Reads shared preferences on every call, as the property does.
     */
    @JvmStatic
    fun getEnvironmentMode(): Int = environmentMode
    @JvmStatic
    fun getBigDataUrl(): String = bigDataUrl
}
