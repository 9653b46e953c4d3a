package com.zalnerex.launcher.common.data.entity

import com.zalnerex.launcher.data.cache.R

/**
 * 自定义欢迎界面主题
 */
data class PageTheme(
    /** 首页，课堂模式宣传页 */
    val main: Int,
    /** 熄灭屏幕界面 */
    val night: Int,
    /** 个人中心，家校沟通等 */
    val userCenter: Int,
    /** 登录界面  */
    val login: Int,
    /** 自定义启动页  */
    val home: Int,
    /** 锁屏界面  */
    val lockScreen: Int = R.style.XHAppTheme,
    /** Ban界面  */
    val reminder : Int = R.style.DialogTheme
)
