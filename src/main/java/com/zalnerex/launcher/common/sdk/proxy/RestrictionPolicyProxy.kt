package com.zalnerex.launcher.common.sdk.proxy

/** The MDM's restrictions (keys, shortcuts, storage, debugging, ...); never throws (see mdmCall). */
class RestrictionPolicyProxy(val policy: LocalMdmInterface) {
    companion object {
        const val TAG = "RestrictionPolicyProxy"
    }

    fun allowFactoryReset(allow: Boolean): Boolean = mdmCall(TAG, "允许恢复出厂: $allow", false) { policy.allowFactoryReset(allow) }

    val isFactoryResetAllowed: Boolean
        get() = mdmCall(TAG, "是否允许恢复出厂", false) { policy.isFactoryResetAllowed }

    fun allowFirmwareRecovery(allow: Boolean): Boolean = mdmCall(TAG, "允许固件恢复: $allow", false) { policy.allowFirmwareRecovery(allow) }

    fun isFirmwareRecoveryAllowed(): Boolean = mdmCall(TAG, "是否允许固件恢复", false) { policy.isFirmwareRecoveryAllowed }

    fun allowHardwareKey(keyCode: Int, allow: Boolean): Boolean =
        mdmCall(TAG, "允许按键$keyCode: $allow", false) { policy.allowHardwareKey(keyCode, allow) }

    fun allowMultiWindowMode(allow: Boolean): Boolean = mdmCall(TAG, "允许分屏: $allow", false) { policy.allowMultiWindowMode(allow) }

    fun allowMultipleUsers(allow: Boolean): Boolean = mdmCall(TAG, "允许多用户: $allow", false) { policy.allowMultipleUsers(allow) }

    fun multipleUsersAllowed(): Boolean = mdmCall(TAG, "是否允许多用户", false) { policy.multipleUsersAllowed() }

    fun allowOTAUpgrade(enabled: Boolean): Boolean = mdmCall(TAG, "允许OTA升级: $enabled", false) { policy.allowOTAUpgrade(enabled) }

    fun allowSafeMode(allow: Boolean): Boolean = mdmCall(TAG, "允许安全模式: $allow", false) { policy.allowSafeMode(allow) }

    fun isClipboardAllowed(): Boolean = mdmCall(TAG, "是否允许剪贴板", false) { policy.isClipboardAllowed }

    fun setClipboardEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "剪贴板: $enabled", false) { policy.setClipboardEnabled(enabled) }

    val isExternalStorageEnable: Boolean
        get() = mdmCall(TAG, "外部存储是否可用", false) { policy.isExternalStorageEnable }

    fun setSdCardState(enabled: Boolean): Boolean = mdmCall(TAG, "SD卡: $enabled", false) { policy.setSdCardState(enabled) }

    val isMTPAvailable: Boolean
        get() = mdmCall(TAG, "MTP是否可用", false) { policy.isMTPAvailable }

    fun setMTPEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "MTP: $enabled", false) { policy.setMTPEnabled(enabled) }

    val isUsbDebuggingEnabled: Boolean
        get() = mdmCall(TAG, "USB调试是否可用", false) { policy.isUsbDebuggingEnabled }

    fun setUsbDebuggingEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "USB调试: $enabled", false) { policy.setUsbDebuggingEnabled(enabled) }

    fun setBixbyShortcutEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "Bixby快捷键: $enabled", false) { policy.setBixbyShortcutEnabled(enabled) }

    fun setCameraShortcutEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "相机快捷键: $enabled", false) { policy.setCameraShortcutEnabled(enabled) }

    fun setFileShareDisabled(disabled: Boolean): Boolean = mdmCall(TAG, "禁用文件分享: $disabled", false) { policy.setFileShareDisabled(disabled) }

    fun setInputMethod(packageName: String): Boolean = mdmCall(TAG, "设置输入法: $packageName", false) { policy.setInputMethod(packageName) }

    fun setKanbanEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "看板: $enabled", false) { policy.setKanbanEnabled(enabled) }

    fun setLockScreenItems(enabled: Boolean): Boolean = mdmCall(TAG, "锁屏界面: $enabled", false) { policy.setLockScreenItems(enabled) }

    fun setScreenCapture(enabled: Boolean): Boolean = mdmCall(TAG, "截屏: $enabled", false) { policy.setScreenCapture(enabled) }

    fun setSwitchInputMethodEnabled(enabled: Boolean): Boolean =
        mdmCall(TAG, "切换输入法: $enabled", false) { policy.setSwitchInputMethodEnabled(enabled) }

    fun setTaskBarEnabled(enabled: Boolean): Boolean = mdmCall(TAG, "任务栏: $enabled", false) { policy.setTaskBarEnabled(enabled) }

    fun wipeRecentTasks(): Boolean = mdmCall(TAG, "清除最近任务", false) { policy.wipeRecentTasks() }
}
