/*
 * Collects route strings under the /bf prefix for the login, home, user center, detail and app
 * screens.
 */
package com.zalnerex.launcher.common.constants

object BFRouterPath {

    /**
     * 登入页
     */
    const val LOGIN_ACTIVITY = "/bf/user/login"

    /**
     * 首页
     */
    const val HOME_ACTIVITY = "/bf/home"

    /**
     * 个人中心
     */
    const val USER_CENTER_ACTIVITY = "/bf/user/center"

    /**
     * 详细信息
     */
    const val USER_DETAIL_ACTIVITY = "/bf/user/detail"

    /**
     * 畅学速查
     */
    const val USER_APPLICATION_ACTIVITY = "/bf/user/app"

}
