/*
 * Keeps a 64-bit feature mask for the launcher, one bit per flag constant, stored through
 * SharePreferencesUtil under a key that includes VERSION. initPermission builds defaultPermission
 * from the client type and build flags by chaining addPermission and removePermission. The
 * permission property returns the stored mask, or that default when nothing is stored.
 * checkPermission(cPermission) tests a flag against the current mask, while isDebugMode reads
 * defaultPermission only, so initPermission should run before either result is relied on.
 */
package com.zalnerex.launcher.common.config

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.SharePreferencesUtil

object Permission {

    /**
     * Stays 0 until initPermission fills it; it serves as the fallback when no value is stored and
     * is the only input of isDebugMode.
     */
    var defaultPermission: Long = 0L

    @JvmStatic
    var permission: Long
        get() = (SharePreferencesUtil.get("permission_$VERSION", defaultPermission) as Number)
            .toLong()
        set(value) {
            SharePreferencesUtil.put("permission_$VERSION", value)
            MyLog.d("[Lc]::Debug", "modify permission : $value")
        }

    const val VERSION = 23
    /**
     * Each flag is a single bit; bits 1 and 11 are not assigned, and declaration order does not
     * follow bit order.
     */
    const val QR_FOREVER = 1L shl 0                     // 终端绑定永久有效
    const val FIRE_WALL = 1L shl 3                      // 防火墙
    const val DEBUG_MODE = 1L shl 2                     // 调试模式
    const val PUSH_SDK = 1L shl 4                       // 推送
    const val AUTO_UPDATE_APP = 1L shl 5                // 应用自动更新
    const val AUTO_UPDATE_LAUNCHER = 1L shl 6           // launcher自动更新
    const val DELETE_UN_KEEP_APP = 1L shl 7             // 删除非白名单应用
    const val AUTO_UPLOAD_LOG = 1L shl 9                // 自动上传log
    const val SYSTEM_ADMIN_SDK = 1L shl 8               // 免管理员
    const val HTTP_PROXY_ENABLE = 1L shl 10             // http访问代理
    const val FAST_DEBUG = 1L shl 13                    // 允许快速调试
    const val NOTIFICATION = 1L shl 14                  // 桌面点击应用通知等
    const val CONTROL = 1L shl 12                       // 管控连接
    const val APP_SIGNATURE_CHECK = 1L shl 17           // 应用签名检查
    const val CLOSE_DEVICE_CONTROL = 1L shl 16          // 是否关闭设备管控
    const val FORBIDDEN_CLIPBOARD = 1L shl 15           // 禁止剪切板权限

    @JvmStatic
    fun initPermission() {
        // Starting from an empty mask makes repeated calls produce the same result instead of
        // carrying bits from an earlier call.
        defaultPermission = 0L
        // 每项权限逐个添加：addPermission 只在没有任何重叠位时才会生效
        defaultPermission = if (ClientConfig.isStudentClient()) {
            addPermission(addPermission(defaultPermission, DELETE_UN_KEEP_APP), FIRE_WALL).let {
                if (!ClientConfig.is2C()) {
                    addPermission(it, FORBIDDEN_CLIPBOARD)
                } else {
                    it
                }
            }
        } else {
            addPermission(addPermission(defaultPermission, HTTP_PROXY_ENABLE), FIRE_WALL)
        }.let {
            addPermission(addPermission(it, NOTIFICATION), CONTROL)
        }.let {
            // These flags are added for every client; a non-student, non-debug build stops here
            // with bits 3, 4, 5, 6, 9, 10, 12, 14 and 17 set, which is 153208.
            addPermission(
                addPermission(
                    addPermission(
                        addPermission(
                            addPermission(it, PUSH_SDK),
                            AUTO_UPDATE_APP
                        ),
                        AUTO_UPDATE_LAUNCHER
                    ),
                    AUTO_UPLOAD_LOG
                ),
                APP_SIGNATURE_CHECK
            )
        }.let { p ->
            when {
                // Only debug builds change the shared result, and only debug builds ever gain
                // DEBUG_MODE, which isDebugMode reads.
                ClientConfig.isDebug() -> addPermission(
                    addPermission(p, HTTP_PROXY_ENABLE),
                    DEBUG_MODE
                ).let {
                    // 开发环境下不将错误信息发送到服务器
                    removePermission(it, AUTO_UPLOAD_LOG)
                }.let {
                    // 测试环境下可以安装三方 apk
                    if (Configuration.isProduction()) {
                        it
                    } else {
                        removePermission(it, APP_SIGNATURE_CHECK)
                    }
                }
                else -> p
            }
        }
    }

    @JvmStatic
    fun removePermission(ownPermission: Long, permission: Long) =
        if (checkPermission(ownPermission, permission)) {
            ownPermission and permission.inv()
        } else {
            ownPermission
        }

    @JvmStatic
    fun addPermission(ownPermission: Long, permission: Long) =
        if (!checkPermission(ownPermission, permission)) {
            ownPermission or permission
        } else {
            ownPermission
        }

    @JvmStatic
    fun isDebugMode() = checkPermission(defaultPermission, DEBUG_MODE)

    @JvmStatic
    fun checkPermission(cPermission: Long) = checkPermission(permission, cPermission)

    /**
     * Infix and binds tighter than >, so this is (own and mask) > 0, true when any bit of the mask
     * is set; 0b1010 against 0b0110 gives 0b0010, so true.
     */
    private fun checkPermission(ownPermission: Long, permission: Long) =
        ownPermission and permission > 0
}
