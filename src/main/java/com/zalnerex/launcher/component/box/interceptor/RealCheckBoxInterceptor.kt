/*
 * Runs the actual box check through syncCheckStatus on the input service with the given class id,
 * without calling chain.process.
 */
package com.zalnerex.launcher.component.box.interceptor

import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.service.ServiceStatus
import com.zalnerex.service.file.FileService

/**
 * 检测盒子服务是否可用的拦截器
 */
class RealCheckBoxInterceptor(
    val classId: Int
) : Interceptor<FileService, ServiceStatus> {

    override fun intercept(chain: Interceptor.Chain<FileService, ServiceStatus>): ServiceStatus {
        return chain.input().syncCheckStatus(classId)
    }

}
