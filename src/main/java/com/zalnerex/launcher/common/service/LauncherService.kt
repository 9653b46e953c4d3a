package com.zalnerex.launcher.common.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * 桌面的常驻服务：其他服务（如远程协助）绑定它，使桌面进程在绑定期间保持运行。
 */
class LauncherService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
