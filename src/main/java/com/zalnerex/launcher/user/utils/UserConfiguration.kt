/*
 * Tracks whether code login is allowed and whether the app has been used, using persistent config
 * and a marker file. isCodeLoginEnable combines the stored flag, first-use state and a second
 * config store. markCodeLogin writes both stores, and markUsed sets both markers that isFirstUse
 * reads.
 */
package com.zalnerex.launcher.user.utils

import android.text.TextUtils
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.KeepConfigV2
import com.zaze.utils.EncryptionUtil
import com.zaze.utils.FileUtil

object UserConfiguration {

    // 是否支持验证码登录
    private const val CODE_LOGIN_ENABLE = "code_login_enable"
    private const val IS_USED = "is_used"

    fun isCodeLoginEnable(): Boolean {
        // && binds tighter than ||: a false flag with an empty account name on first use still
        // gives true.
        val value = KeepConfig.getInstance().getProperty(CODE_LOGIN_ENABLE).toBoolean()
        return value || TextUtils.isEmpty(SessionData.getAccountName())
                && isFirstUse() || KeepConfigV2.isCodeLoginEnabled()
    }

    fun markCodeLogin(enable: Boolean) {
        KeepConfigV2.updateCodeLoginEnabled(enable)
        KeepConfig.getInstance().setProperty(CODE_LOGIN_ENABLE, enable.toString())
    }

    /**
     * 判断是否为首次使用
     */
    fun isFirstUse(): Boolean {
        // With no keep config file, a probe file tests whether KEEP_DIR is writable; if it cannot
        // be created, this reports not first use.
        if (!FileUtil.exists(KeepConfig.FILE_PATH)) { // 保留文件不存在
            val testCreateFile = FilePath.KEEP_DIR + "/test_create_file"
            FileUtil.createFileNotExists(testCreateFile)
            if (!FileUtil.exists(testCreateFile)) {
                MyLog.i("[Lc]::Debug", "test_create_file error")
                return false
            }
        }
        // First use holds only while neither the marker file nor the is_used property marks the
        // app as used.
        return !FileUtil.exists(IS_USED_FILE) && !KeepConfig.getInstance().getProperty(IS_USED).toBoolean()
    }

    /**
     * 使用App
     */
    fun markUsed() {
        FileUtil.createFileNotExists(IS_USED_FILE)
        if (!KeepConfig.getInstance().getProperty(IS_USED).toBoolean()) {
            KeepConfig.getInstance().setProperty(IS_USED, "true")
        }
    }

    private val IS_USED_FILE = FilePath.KEEP_DIR + "/" + EncryptionUtil.getMD5(IS_USED)
}
