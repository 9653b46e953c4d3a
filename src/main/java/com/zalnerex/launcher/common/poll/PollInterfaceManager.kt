/*
 * Decides whether a polled request should be skipped, keeping one error record per InterfaceName
 * in an EnumMap. Callers report each outcome through requestFail() or requestSuccess(), which hand
 * the record to the strategy attached to that enum constant, and ask isIntercept() before
 * requesting. A token-valid flag overrides all records: once the listener registered with
 * RequestHelper fires, it turns false and every interface is blocked until
 * setTokenValidStatus(true) is called.
 */
package com.zalnerex.launcher.common.poll

import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.component.MyLog
import java.util.EnumMap

/**
 *  描述 : 轮询接口拦截管理类
 */
object PollInterfaceManager {

    private val interfaceInfos = EnumMap<InterfaceName, PollInterfaceErrorInfo>(InterfaceName::class.java)

    private var tokenValidStatus: Boolean = true

    private val listener = RequestHelper.ErrorResponseListener {
        tokenValidStatus = false
    }

    /**
     * Registration runs once, when the object is first accessed, so the listener is not active
     * before then.
     */
    init {
        RequestHelper.addErrorResponseListener(listener)
    }


    /**
     * 设置token有效状态
     */
    @JvmStatic
    fun setTokenValidStatus(tokenValidStatus: Boolean) {
        this.tokenValidStatus = tokenValidStatus
    }

    /**
     * 接口请求失败
     */
    @JvmStatic
    fun requestFail(interfaceName: InterfaceName) {
        // The first failure creates the record; writing it back keeps that new instance in the
        // map.
        val errorInfo = interfaceInfos[interfaceName] ?: PollInterfaceErrorInfo()
        interfaceName.pollErrorStrategy.onError(errorInfo)
        interfaceInfos[interfaceName] = errorInfo
    }

    /**
     * 接口请求成功
     */
    @JvmStatic
    fun requestSuccess(interfaceName: InterfaceName) {
        // A success for an interface with no record still stores a zeroed one.
        val errorInfo = interfaceInfos[interfaceName] ?: PollInterfaceErrorInfo()
        interfaceName.pollErrorStrategy.onSuccess(errorInfo)
        interfaceInfos[interfaceName] = errorInfo
    }

    /**
     * 接口是否被拦截
     */
    @JvmStatic
    fun isIntercept(interfaceName: InterfaceName): Boolean {
        var isIntercept: Boolean
        //全局拦截，token 失效拦截所有请求
        if (globalIntercept()) {
            isIntercept = true
            MyLog.d("[Lc]::Http", "token失效，全局拦截")
        } else {
            //找不到就不拦截，否则按策略进行拦截
            isIntercept = interfaceInfos[interfaceName]?.let { errorInfo ->
                interfaceName.pollErrorStrategy.onIntercept(errorInfo).also {
                    if (it) {
                        MyLog.d(
                            "[Lc]::Http",
                            "拦截该请求：请求名 = ${interfaceName.name},接口错误信息 = $errorInfo"
                        )
                    }
                }
            } ?: false
        }
        return isIntercept
    }

    /**
     * 查询指定接口的错误信息
     */
    fun queryInterfaceInfo(interfaceName: InterfaceName): PollInterfaceErrorInfo? {
        return interfaceInfos[interfaceName]
    }

    /**
     * Clears only the per-interface records; the token flag is left as it is.
     */
    fun resetErrorInfos() {
        interfaceInfos.clear()
    }

    /**
     * token无效时全局拦截
     */
    private fun globalIntercept(): Boolean {
        return !tokenValidStatus
    }

    /**
     * 接口名
     * 每增加一个接口都需要在这里添加
     *
     * 每个接口新加一个枚举值，枚举值带上一个策略
     */
    enum class InterfaceName(val pollErrorStrategy: PollErrorStrategy) {
        //资源更新接口
        RESOURCE_UPDATE(DefaultPollErrorStrategy()),
        //错误上传接口
        ERROR_UPLOAD(ConcurrentPollErrorStrategy()),
        //埋点上传接口
        BURY_UPLOAD(ConcurrentPollErrorStrategy())

    }
}
