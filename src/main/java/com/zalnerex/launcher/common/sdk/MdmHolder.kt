/*
 * Keeps one process-wide binding to the MDM AIDL service and exposes its remote interface.
 * registerMdm is the entry point. It skips the work when a probe call on the current service
 * succeeds or a connection is already in progress; otherwise it unbinds the old token and binds
 * again, tracking progress in mAidlConnectionStatus. The disconnect callback calls registerMdm
 * again, so the binding is re-established on its own. In the main process a file lock is taken and
 * its path is passed in the bind intent.
 */
package com.zalnerex.launcher.common.sdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.sdk.proxy.AidlConnectionStatus
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.system.mdm.MdmAidlInterface
import com.zalnerex.system.mdm.MdmServiceManager
import com.zaze.utils.FileUtil

import java.io.FileOutputStream
import java.nio.channels.FileLock

import kotlin.jvm.JvmStatic

object MdmHolder {

    private val TAG = "[Lc]::MDM::"

    /**
     * Kept here so createFileLock can see an existing valid lock and skip reopening the file.
     */
    private var tryLock: FileLock? = null

    val mAidlConnectionStatus = AidlConnectionStatus(5000)

    private var mServiceToken: MdmServiceManager.ServiceToken? = null
    /**
     * Read through the token on every access, so it becomes null as soon as unBindMdm clears the
     * token.
     */
    val mdmService: MdmAidlInterface?
        get() = mServiceToken?.serviceBinder?.sdkServer

    /**
     * Only checks that a reference exists, while testBinderLink makes a real remote call.
     */
    val isMdmServiceAlive: Boolean
        get() = mdmService != null

    private fun unBindMdm() {
        if (mServiceToken != null) {
            MyLog.i(TAG, "MDM解绑 : $mServiceToken")
            MdmServiceManager.unbindService(mServiceToken)
            mServiceToken = null
        }
        // The status is reset even when no token was held.
        mAidlConnectionStatus.mCurrentStatus = 0
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            MyLog.e(TAG, "MDM断开：$name")
            registerMdm()
        }

        override fun onServiceConnected(name: ComponentName, ibinder: IBinder) {
            MyLog.d(TAG, "MDM连接成功：$name")
            mAidlConnectionStatus.connectionSuccess()
        }

    }

    @JvmStatic
    fun registerMdm() {
        // If the probe succeeds, rebinding would only drop a working connection.
        if (testBinderLink()) {
            MyLog.d(TAG, "测试MDM正常，无需重新绑定")
            return
        }

        // Prevents a second bind from overlapping one still in progress.
        if (mAidlConnectionStatus.isConnecting()) {
            return
        }

        unBindMdm()
        MyLog.i(TAG, "MDM绑定")

        // Only the main process adds extras and takes the lock; other processes bind with an empty
        // intent.
        val intent = Intent().apply {
            if (BaseApplication.instance.isMainProcess()) {
                val lockPath = FilePath.KEEP_DIR + "/launcherLock.txt"
                createFileLock(lockPath)
                // 文件锁的路径
                putExtra("lockPath", lockPath)
                // 空Activity响应的Action
                putExtra("emptyActivityAction", "com.xh.zhitongyun.empty")
                // 应用的包名
                putExtra("package_name", BaseApplication.instance.packageName)
            }
        }
        // The token is stored before isValid is checked, so a later unBindMdm releases even a
        // failed binding.
        val serviceToken =
            MdmServiceManager.bindService(BaseApplication.instance, intent, serviceConnection, Context.BIND_AUTO_CREATE)
        mServiceToken = serviceToken

        if (serviceToken.isValid) {
            MdmLog.i(TAG, "MDM AIDL 连接成功 $serviceToken")
            mAidlConnectionStatus.connectionStart()
        } else {
            mAidlConnectionStatus.mCurrentStatus = 3
            MdmLog.w(TAG, "MDM AIDL 连接失败 $serviceToken")
        }
    }

    fun testBinderLink(): Boolean {
        return try {
            // serialNumber is a remote call. A dead binder throws and gives false, and a null
            // service or null serial also gives false.
            mdmService?.serialNumber ?: return false
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * FileChannel.tryLock returns null when another process holds the lock. In that case the
     * stream stays open and tryLock stays null, so the next call tries again.
     */
    private fun createFileLock(lockPath: String) {
        // 已持有文件锁时不再重新打开：关闭同一文件的另一个流会释放本进程的文件锁
        if (tryLock?.isValid == true) return
        var fos: FileOutputStream? = null
        try {
            FileUtil.createFileNotExists(lockPath)
            // Opening the stream truncates the file; only the lock matters, not the file's
            // content.
            fos = FileOutputStream(lockPath)
            //对文件添加文件锁，不释放
            tryLock = fos.channel.tryLock()
            MyLog.d(TAG, "尝试进行文件锁$tryLock")
        } catch (throwable: Throwable) {
            runCatching { fos?.close() }
            MyLog.w(TAG, "尝试进行文件锁失败", throwable)
        }
    }
}
