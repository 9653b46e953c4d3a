/*
 * Holds the route strings for the launcher's screens as compile-time constants, grouped by path
 * prefixes such as /user, /app, /application, /control, /photoplus and /toc. Each value is a plain
 * string, so nothing here checks that a path is unique or well-formed. Several entries share a
 * prefix and differ only in the last segment, such as the three /user/center/dayWords routes.
 * Because const vals are inlined into the code that reads them, a changed value reaches a caller
 * only after that caller is recompiled.
 */
package com.zalnerex.launcher.common.constants

/**
 * Members are grouped by feature, not sorted, and routes under one prefix sit together, for
 * example /application/applock for the app-lock password, list and verification screens. A new
 * route needs a path no other constant here already uses, since two equal strings cannot be told
 * apart by value.
 */
object RouterPath {

    /**
     * debug页
     */
    const val DEBUG_ACTIVITY = "app/debug"

    /**
     * 首次启动页
     */
    const val WELCOME_ACTIVITY = "/app/welcome"

    /**
     * 登入页
     */
    const val LOGIN_ACTIVITY = "/user/login"

    /**
     * 首页
     */
    const val HOME_ACTIVITY = "/app/home"

    /**
     * 个人中心
     */
    const val USER_CENTER_ACTIVITY = "/user/center"

    /**
     * 个人中心主题使用页
     */
    const val USER_CENTER_THEME_ACTIVITY = "/user/center/theme"

    /**
     * 个人中心主题详情页
     */
    const val USER_CENTER_THEME_DETAIL_ACTIVITY = "/user/center/theme/detail"

    /**
     * 个人中心查看流量记录页
     */
    const val USER_CENTER_TRAFFIC = "/user/center/traffic"

    /**
     * 设备信息页
     */
    const val GET_DEVICE_ACTIVITY = "/toc/organization/device/get"

    /**
     * 选择方向页
     */
    const val DIRECTION_ACTIVITY = "/user/direction"

    /**
     * 考勤倒计时页
     */
    const val COUNTDOWN_ACTIVITY = "/user/count/down"

    /**
     * 畅学速查
     */
    const val USER_APPLICATION_ACTIVITY = "/user/app"

    /**
     * 应用列表（畅学速查新）
     */
    const val USER_APPLICATION_NEW_ACTIVITY = "/user/appNewView"

    /**
     * 应用管理页
     */
    const val APP_STORAGE_ACTIVITY = "/application/storage"

    /**
     * 每日一诗历史记录
     */
    const val USER_CENTER_DAY_WORDS_HISTORY_ACTIVITY = "/user/center/dayWordsHistory"

    /**
     * 每日一诗我的收藏
     */
    const val USER_CENTER_DAY_WORDS_FAVORITES_ACTIVITY = "/user/center/dayWordsFavorites"

    /**
     * 每日一诗搜索
     */
    const val USER_CENTER_DAY_WORDS_SEARCH_ACTIVITY = "/user/center/dayWordsSearch"

    /**
     * 应用密码输入页
     */
    const val APP_LOCK_PASSWORD_ACTIVITY = "/application/applock/password"

    /**
     * 应用密码列表页
     */
    const val APP_LOCK_LIST_ACTIVITY = "/application/applock/list"

    /**
     * 应用密码校验
     */
    const val VERIFY_USER_ACTIVITY = "/application/applock/verifyUser"

    /**
     * 忘记应用密码，问题校验
     */
    const val VERIFY_FIND_PASSWORD_ANSWER_ACTIVITY = "/application/applock/verifyAnswer"

    /**
     * 用户锁屏页，重控停用、离开电子班牌时显示
     */
    const val USER_LOCK_ACTIVITY = "/user/lock"

    /**
     * 签名展示页
     */
    const val SIGNATURE_ACTIVITY = "/user/signature"

    /**
     * 线路切换
     */
    const val NETWORK_LINE_ACTIVITY = "/app/network/lines"

    /**
     * 身份认证
     */
    const val NETWORK_AUTH_ACTIVITY = "/app/network/auth"

    /**
     * 教育云移动认证页
     */
    const val AUTH_EDU_CLOUD_ACTIVITY = "/auth/edu/cloud"


    /**
     * 补充用户信息
     */
    const val REPLENISH_MESSAGE_ACTIVITY = "/library/user/info/replenish"

    /**
     * Route for the advert screen, sharing the /app prefix with the welcome and home screens.
     */
    const val ADVERT_ACTIVITY = "/app/advert"

    /**
     * The two edition-activation routes share the /app/edition/activated prefix and differ only in
     * their last segment, auto or school.
     */
    const val EDITION_ACTIVATED_AUTO_ACTIVITY = "/app/edition/activated/auto"

    /**
     * The last segment, school, is all that separates this from the auto route above, and a typo
     * in either would still compile, since both are plain strings.
     */
    const val EDITION_ACTIVATED_SCHOOL_ACTIVITY = "/app/edition/activated/school"

    /**
     * 重控请求连接
     */
    const val CONTROL_ACTIVITY = "/control/main"

    /**
     * 重控请求连接,新版界面
     */
    const val CONTROL_ACTIVITY_V2 = "/control/v2/main"

    /**
     * 意见反馈
     */
    const val CONFIG_ACTIVITY = "/app/config"

    /**
     * 开发者模式
     */
    const val DEVELOPER_ACTIVITY = "/app/developer"

    /**
     * 留言列表
     */
    const val MESSAGE_ACTIVITY = "/message"

    /**
     * 留言详情
     */
    const val MESSAGE_DETAIL_ACTIVITY = "/message/detail"

    /**
     * 图书馆注册
     */
    const val REGISTER_BY_WEB_ACTIVITY = "/user/register/web"

    /**
     * 我的书架
     */
    const val MY_RESOURCE_ACTIVITY = "/app/home/myResource"


    /**
     * 修改密码
     */
    const val MODIFY_PASSWORD_ACTIVITY = "/user/password/modify"

    /**
     * 忘记密码
     */
    const val FORGET_PASSWORD_ACTIVITY = "/library/password/forget"

    /**
     * 扫码
     */
    const val QR_CODE_ACTIVITY = "/qr/code"

    /**
     * 手机找回密码
     */
    const val PASSWORD_MODIFY_BY_PHONE = "/user/password/modifyByPhone"

    /**
     * 密保找回密码
     */
    const val PASSWORD_MODIFY_BY_QUESTION = "/user/password/modifyByQuestion"

    /**
     * 个人中心-密保问题设置
     */
    const val SECURITY_QUESTION_ACTIVITY = "/user/info/security"


    /**
     * 模式选择页
     */
    const val MODE_CHOOSE_ACTIVITY = "/control/mode/choose"

    /**
     * 释放本地用户置顶
     */
    const val USER_REMINDER_ACTIVITY = "/user/reminder"

    /**
     * PP
     */
    const val PP_CAMERA_ACTIVITY = "/photoplus/ui/camera"
    /**
     * Route for photoplus album selection, one of three routes under /photoplus/ui that share the
     * PP comment above.
     */
    const val PP_ALBUM_SELECT_ACTIVITY = "/photoplus/ui/albumSelect"
    /**
     * CameraX variant of the photoplus camera route; it differs from PP_CAMERA_ACTIVITY only in
     * its last segment, which keeps the two keys distinct.
     */
    const val PP_CAMERAX_ACTIVITY = "/photoplus/ui/camerax"

    /**
     * 浏览器
     */
    const val TY_WEB_VIEW = "/ty/webview"

    /**
     * 主题列表
     */
    const val SPRING_LABEL_LIST = "/spring/label/list"

    /**
     * 成长记录
     */
    const val USER_GROWTH_RECORD_ACTIVITY = "/user/center/growthRecord"

    /**
     * 毕业
     */
    const val USER_GRADUATE_ACTIVITY = "/user/graduate"

    /**
     * APP隐私政策与用户协议
     */
    const val USER_AGREEMENT_ACTIVITY = "/user/agreement"

    /**
     * 加入学校
     */
    const val JOIN_SCHOOL = "/toc/mode/joinSchool"

    /**
     * 强制加入学校
     */
    const val FORCE_JOIN_SCHOOL_ACTIVITY = "/app/force/join/school"

    /**
     * 微信进入首页需要用到的注册码
     */
    const val LOGIN_WECHAT_REGISTER_ACTIVITY = "/user/login/wechat/bind"

    /**
     * 微信进入选择页需要用到的绑定微信页面
     */
    const val USER_BIND_WECHAT_ACTIVITY = "/user/center/bind/WeChat"

    /**
     * 基础认知每日引导任务
     */
    const val BASIC_LITERACY_TODAY_TASK_ACTIVITY = "/toc/trusteeship/BasicLiteracyTodayTask"
}
