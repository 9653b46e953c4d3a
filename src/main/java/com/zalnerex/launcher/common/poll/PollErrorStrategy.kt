package com.zalnerex.launcher.common.poll

/**
 * 务必保证strategy是非状态类的，也就是 strategy 作为对象池可以分配给不同的接口使用，可以不用手动清空内部状态
 *
 * 一般非状态化的对象，都是前面直接把所有对应需要的数据传入，或者方法返回值，或者唯一一种状态改变，就是操作传入的对象参数
 * 备注：策略里面要无状态化
 */
interface PollErrorStrategy {

    /**
     * 作用：触发轮询拦截的错误次数阈值
     * 说明：当接口超时或者错误次数大于这个值的时候，该接口开启轮询拦截
     */
    val triggerCount: Int

    /**
     * 作用：轮询拦截的间隔系数
     * 说明：假如错误次数已经大于[triggerCount]了，就会根据这个系数来规定轮询的时间间隔
     * 例如：
     * 错误次数超过三次时，每次错误后都会比上次错误多等待[intervalCoefficient]ms. 等待时间公式为(errorCount - triggerCount) * intervalCoefficient
     */
    val intervalCoefficient: Long

    /**
     * 作用：最大轮询间隔时长
     * 说明：等待时间的最大阈值
     */
    val maxInterval: Long

    /**
     * 成功的回调
     */
    fun onSuccess(errorInfo: PollInterfaceErrorInfo)

    /**
     * 错误的回调
     */
    fun onError(errorInfo: PollInterfaceErrorInfo)

    /**
     * 判断接口是否需要被拦截
     */
    fun onIntercept(errorInfo: PollInterfaceErrorInfo): Boolean
}
