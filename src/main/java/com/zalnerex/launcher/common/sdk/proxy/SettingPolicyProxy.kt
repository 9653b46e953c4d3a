/*
 * Wraps a LocalMdmInterface so that each device-setting call is logged through MdmLog and never
 * throws back to the caller. The calls cover settings and menu visibility, status-bar buttons,
 * software update, airplane and ringer modes, typed system setting values and stream volume. Every
 * public method follows one shape: call the policy, log the outcome, and on any Throwable log the
 * error and fall back to false, to the supplied default, or to nothing for Unit methods. The class
 * keeps no state beyond the policy reference, so calls need no particular order.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.common.data.entity.RingerMode
import com.zalnerex.launcher.component.MdmLog

class SettingPolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "SettingPolicyProxy"
    }

    /**
     * Passes true straight to policy.setSettingEnabled and returns its result; setSettingDisabled
     * below differs only in passing false.
     */
    fun setSettingEnabled(): Boolean {
        return try {
            val result = policy.setSettingEnabled(true)
            MdmLog.log(TAG, "setSettingEnabled", result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "setSettingEnabled 发生异常!", e)
            false
        }
    }

    fun setSettingDisabled(): Boolean {
        return try {
            val result = policy.setSettingEnabled(false)
            MdmLog.log(TAG, "setSettingDisabled", result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "setSettingDisabled 发生异常!", e)
            false
        }
    }

    fun setSettingsHiddenState(state: Boolean): Boolean {
        // A true state is logged as hiding part of the settings options and false as showing them;
        // the same text also prefixes the error log.
        val log = if (state) "隐藏设置部分选项" else "显示设置部分选项"

        return try {
            val result = policy.setSettingsHiddenState(state)
            MdmLog.log(TAG, log, result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "$log 发生异常!", e)
            false
        }
    }

    /**
     * 设置开发者模式隐藏/显示
     */
    fun setDevelopHiddenState(state: Boolean): Boolean {
        val log = if (state) "隐藏开发者模式" else "打开开发者模式"
        return try {
            val result = policy.setDevelopHiddenState(state)
            MdmLog.log(TAG, log, result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "$log 发生异常!", e)
            false
        }
    }

    /**
     * 设置下拉菜单隐藏状态
     */
    fun setDropMenuHiddenState(state: Boolean): Boolean {
        return try {
            val result = policy.setDropMenuHiddenState(state)
            MdmLog.log(TAG, "设置下拉菜单隐藏状态: $state", result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "设置下拉菜单隐藏状态 发生异常！", e)
            false
        }
    }

    /**
     * 隐藏/显示 展开的状态栏 按键
     */
    fun setStatusBarButtonState(buttonList: MutableMap<String, Boolean>) {
        // A Unit method: the map is handed to the policy unchanged, and a failure is only logged,
        // so callers cannot tell whether it applied.
        return try {
            policy.setStatusBarButtonState(buttonList)
            MdmLog.log(TAG, "隐藏/显示 下拉菜单的按键")
        } catch (e: Throwable) {
            MdmLog.e(TAG, "隐藏/显示 下拉菜单的按键 发生异常！", e)
        }
    }

    fun controlSettingsTopLevelMenu(keyList: String): Boolean {
        return try {
            // The policy's return value is ignored, so true means only that no Throwable was
            // raised; SettingsTopLevelMenu builds strings of this shape by joining keys with
            // commas.
            policy.controlSettingsTopLevelMenu(keyList)
            MdmLog.log(TAG, "设置一级目录显示: $keyList")
            true
        } catch (e: Throwable) {
            MdmLog.e(TAG, "设置一级目录显示 发生异常！", e)
            false
        }
    }

    private fun startSoftUpdate(hour: Int, minute: Int) {
        try {
            policy.startSoftUpdate(hour, minute)
            MdmLog.log(TAG, "定时启动三星自带系统更新程序: hour=$hour,minute=$minute")
        } catch (e: Throwable) {
            MdmLog.e(TAG, "定时启动三星自带系统更新程序 发生异常！", e)
        }
    }

    /**
     * 自动升级
     */
    fun allowSoftUpdate(enable: Boolean) {
        // Both branches go through startSoftUpdate with minute 0, and only the hour differs: 24
        // when enabling, Integer.MAX_VALUE when disabling.
        if (enable) {
            startSoftUpdate(24, 0)
        } else {
            startSoftUpdate(Integer.MAX_VALUE, 0)
        }
    }

    fun openSoftUpdateView(): Boolean {
        return try {
            policy.openSoftUpdateView()
            MdmLog.log(TAG, "打开软件更新界面")
            true
        } catch (e: Throwable) {
            MdmLog.e(TAG, "打开软件更新界面 发生异常！", e)
            false
        }
    }

    fun controlAirplaneMode(isOn: Boolean) {
        try {
            policy.controlAirplaneMode(isOn)
            MdmLog.i(TAG, "设置飞行模式: $isOn")
        } catch (e: Throwable) {
            MdmLog.e(TAG, "设置飞行模式: $isOn 发生异常!", e)
        }
    }

    fun controlRingerMode(mode: RingerMode) {
        // Only RingerMode.Mute is logged as mute and every other mode as normal, while the policy
        // receives mode.code in all cases.
        val log = if (mode == RingerMode.Mute) "静音" else "常规"
        try {
            policy.controlRingerMode(mode.code)
            MdmLog.i(TAG, "设置声音模式: $log")
        } catch (e: Throwable) {
            MdmLog.e(TAG, "设置声音模式: $log 发生异常!", e)
        }
    }

    fun putSettingsSystemValue(mode: Int, key: String, value: Any): Boolean {
        val log = "设置系统属性：key = $key，value = $value"
        return try {
            // Dispatches on the runtime type of value, and types without a typed setter fall back
            // to the string setter; for example, a Double 1.5 is stored as the string "1.5".
            val result = when (value) {
                is String -> policy.putStringSettingsSystemValue(mode, key, value)
                is Int -> policy.putIntSettingsSystemValue(mode, key, value)
                is Float -> policy.putFloatSettingsSystemValue(mode, key, value)
                is Long -> policy.putLongSettingsSystemValue(mode, key, value)
                else -> policy.putStringSettingsSystemValue(mode, key, value.toString())
            }
            MdmLog.log(TAG, log, result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "$log 发生异常！", e)
            false
        }
    }

    fun <T> getSettingsSystemValue(mode: Int, key: String, defaultObject: T): T {
        var result = defaultObject
        val log = "获取系统属性：key = $key，默认值 = $defaultObject"
        try {
            // The type of defaultObject picks the typed getter, whose result is cast unchecked to
            // T; for any other type or a null default no policy call is made. If a getter throws,
            // result keeps defaultObject.
            val value = when (defaultObject) {
                is String -> policy.getStringSettingsSystemValue(mode, key) as T
                is Int -> policy.getIntSettingsSystemValue(mode, key) as T
                is Float -> policy.gettFloatSettingsSystemValue(mode, key) as T
                is Long -> policy.getLongSettingsSystemValue(mode, key) as T
                else -> defaultObject
            }
            MdmLog.i(TAG, "$log ${value?.toString()}")
            result = value
        } catch (e: Throwable) {
            MdmLog.e(TAG, "$log 发生异常！", e)
        }

        return result
    }

    fun setStreamVolume(
        volume: Int, streamType: Int, flags: Int
    ): Boolean {
        val log = "设置声音音量：volume = $volume，value = $streamType"
        // Returns the policy's result unchanged, or false if it throws.
        return try {
            val result =
                policy.setStreamVolume(volume, streamType, flags)
            MdmLog.log(TAG, log, result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "$log 发生异常！", e)
            false
        }
    }

    fun adjustStreamVolume(
        streamType: Int, direction: Int, flags: Int
    ): Boolean {
        val log = "强制增大/降低多媒体音量：streamType = $streamType，direction = $direction"
        // As with setStreamVolume, only a Throwable turns the result into false.
        return try {
            val result = policy.adjustStreamVolume(streamType, direction, flags)
            MdmLog.log(TAG, log, result)
            result
        } catch (e: Throwable) {
            MdmLog.e(TAG, "$log 发生异常！", e)
            false
        }
    }
}
