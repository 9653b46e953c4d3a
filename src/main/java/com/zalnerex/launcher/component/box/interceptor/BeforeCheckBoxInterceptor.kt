/*
 * Guards the box check on network state: when SessionData reports no network, or a Wi-Fi network
 * that is not enabled, it builds a disabled ServiceStatus with a reason message and skips
 * chain.process. Otherwise the status comes from chain.process. Either way the outcome is logged
 * and returned.
 */
package com.zalnerex.launcher.component.box.interceptor

import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.service.ServiceStatus
import com.zalnerex.service.file.FileService

/**
 * 盒子服务的前置拦截器
 * <br></br>
 * 在真正检测盒子服务前，先对盒子服务对象的网络情况进行检测
 * 如果网络情况不可用，则直接返回盒子不可用
 */
class BeforeCheckBoxInterceptor : Interceptor<FileService, ServiceStatus> {

    override fun intercept(chain: Interceptor.Chain<FileService, ServiceStatus>): ServiceStatus {
        val service = chain.input()
        val networkType = SessionData.getNetworkType()
        MyLog.i("[Lc]::Box", "---------- 开始检测盒子服务...")
        val serviceStatus: ServiceStatus
        // A disabled Wi-Fi counts as unavailable, while any other non-Null network type falls
        // through to chain.process.
        if (networkType is NetworkType.Null) {
            serviceStatus = ServiceStatus(service.serviceType)
                .setEnable(false)
                .setMessage("网络未连接!!!")
        } else if (networkType is NetworkType.Wifi && !networkType.isEnable) {
            serviceStatus = ServiceStatus(service.serviceType)
                .setEnable(false)
                .setMessage("当前Wifi不可用!!!")
        } else {
            serviceStatus = chain.process(service)
        }
        MyLog.i("[Lc]::Box", "---------- 检测盒子服务完成, " +
            "当前盒子状态: ${serviceStatus.isEnable} >> ${serviceStatus.message}")
        return serviceStatus
    }

}
