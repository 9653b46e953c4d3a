/*
 * Stores and reads a code-login flag with MMKVUtil, keyed by a fixed path under external storage
 * and the CODE_LOGIN_ENABLED key; reads return false when nothing has been stored.
 */
package com.zalnerex.launcher.data.util

import android.os.Environment
import com.xh.xhcore.common.util.MMKVUtil

object KeepConfigV2 {

    private const val CODE_LOGIN_ENABLED = "CODE_LOGIN_ENABLED"

    private val filePath: String by lazy {
        "${Environment.getExternalStorageDirectory().absolutePath}/zalnerex/keep/keepdata"
    }

    /**
     * 更新codeLoginEnabled状态
     */
    fun updateCodeLoginEnabled(isCodeLoginEnabled: Boolean) {
        MMKVUtil.put(filePath, CODE_LOGIN_ENABLED, isCodeLoginEnabled)
    }

    /**
     * 查询codeLoginEnabled状态
     */
    fun isCodeLoginEnabled(): Boolean {
        return MMKVUtil.getBoolean(filePath, CODE_LOGIN_ENABLED, false)
    }
}
