/*
 * Publishes each box check result once chain.process returns. The status is stored on the service
 * and recorded for the current SSID through BoxConnectStatus, and BoxManager recalculates the
 * delay for that SSID. An enabled box also has its address pushed to DispatchFileAddressLoader and
 * a refresh broadcast sent.
 */
package com.zalnerex.launcher.component.box.interceptor

import android.content.Intent

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.BoxConnectStatus
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.service.ServiceAddress
import com.zalnerex.service.ServiceStatus
import com.zalnerex.service.file.FileService
import com.zalnerex.service.file.dispatch.DispatchFileAddressLoader
import com.zalnerex.service.utils.ServiceUtil

/**
 * 实时更新盒子服务状态的拦截器
 */
class UpdateBoxStatusInterceptor : Interceptor<FileService, ServiceStatus> {

    override fun intercept(chain: Interceptor.Chain<FileService, ServiceStatus>): ServiceStatus {
        val service = chain.input()
        val status = chain.process(service)
        service.updateServiceStatus(status)
        val ssid = ServiceUtil.getSSID()
        val connectStatus = BoxConnectStatus(ssid)
        connectStatus.updateStatus(status.isEnable)
        BoxManager.calculateDelay(ssid)
        if (status.isEnable) {
            MyLog.i("[Lc]::Box", "盒子可用，更新并共享检测后的URL和状态")
            // 作为可用盒子，允许作为地址发送广播更新
            val serviceAddresses = ArrayList<ServiceAddress>()
            serviceAddresses.add(status.serviceAddress)
            // Only the single address from this check is passed, in a new list, along with the
            // status's server type.
            DispatchFileAddressLoader().updateServiceAddresses(
                0, status.serverType, serviceAddresses)
            // Sent after the address update, so receivers of the refresh action are notified once
            // the new address has been handed over.
            val intent = Intent("com.zalnerex.service.box.refresh")
            XhBaseApplication.mContext.sendBroadcast(intent)
        }
        return status
    }

}
