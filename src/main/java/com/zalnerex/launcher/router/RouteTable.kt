package com.zalnerex.launcher.router

/**
 * The program's route table and model registry, by class NAME, so that a route or a model lives
 * in whichever part of the program holds its class and is resolved only when used.
 */
internal object RouteTable {
    private const val P = "com.zalnerex.launcher"

    val routes: Map<String, String> = mapOf(
        "/app/welcome" to "$P.WelcomeActivity",
        "/app/home" to "$P.home.HomeActivity",
        "/app/config" to "$P.config.ConfigActivity",
        "/app/network/lines" to "$P.config.NetworkLineActivity",
        "/app/network/auth" to "$P.network.NetworkAuthActivity",
        "/app/advert" to "$P.advert.AdvertActivity",
        "/app/debug" to "$P.debug.DebugActivity",
        "app/debug" to "$P.debug.DebugActivity",
        "/app/developer" to "$P.developer.DeveloperActivity",
        "/app/assist" to "$P.assist.RemoteAssistActivity",
        "/ty/webview" to "$P.component.webview.TYWebViewActivity",
        "/user/login" to "$P.user.login.LoginActivity",
        "/user/login/wechat/bind" to "$P.user.login.WeChatLoginBindInfoActivity",
        "/user/reminder" to "$P.user.login.UserReminderActivity",
        "/user/center" to "$P.user.center.UserCenterActivity",
        "/user/center/bind/WeChat" to "$P.user.bind.WeChatBindActivity",
        "/user/center/dayWordsHistory" to "$P.user.DayWordsHistoryActivity",
        "/user/center/dayWordsFavorites" to "$P.user.DayWordsFavoritesActivity",
        "/user/center/dayWordsSearch" to "$P.user.DayWordsSearchActivity",
        "/user/center/growthRecord" to "$P.user.GrowthRecordActivity",
        "/user/app" to "$P.user.ApplicationActivity",
        "/user/appNewView" to "$P.user.ApplicationNewActivity",
        "/user/direction" to "$P.user.protocol.DirectionActivity",
        "/user/agreement" to "$P.user.protocol.UserAgreementActivity",
        "/user/count/down" to "$P.user.countdown.CountDownActivity",
        "/user/graduate" to "$P.user.graduate.StudentGraduateActivity",
        "/user/lock" to "$P.user.lock.UserLockActivity",
        "/user/signature" to "$P.user.signature.TeacherSignatureActivity",
        "/user/info/security" to "$P.user.security.question.SecurityQuestionActivity",
        "/library/user/info/replenish" to "$P.user.info.ReplenishMessageActivity",
        "/user/password/modify" to "$P.user.password.ModifyPasswordActivity",
        "/user/password/modifyByPhone" to "$P.user.password.PasswordModifyByPhoneActivity",
        "/user/password/modifyByQuestion" to "$P.user.password.PasswordModifyByQuestionActivity",
        "/library/password/forget" to "$P.user.password.ForgotPasswordActivity",
        "/qr/code" to "$P.user.login.ui.impl.QrScannerActivity",
        "/user/register/web" to "$P.user.register.RegisterByWebActivity",
        "/application/storage" to "$P.application.storage.AppStorageActivity",
        "/application/applock/list" to "$P.application.applock.locklist.AppLockListActivity",
        "/application/applock/password" to "$P.application.applock.unlock.AppLockPasswordActivity",
        "/application/applock/verifyUser" to "$P.application.applock.verifyuser.VerifyUserActivity",
        "/application/applock/verifyAnswer" to "$P.application.applock.findpassword.VerifyFindPasswordAnswerActivity",
        "/control/main" to "$P.control.ControlActivity",
        "/control/v2/main" to "$P.control.v2.ui.ControlV2Activity",
        "/message" to "$P.message.MessageCenterActivity",
        "/message/detail" to "$P.message.MessageDetailActivity",
    )

    private const val M = "$P.common.model"

    val models: Map<String, String> = mapOf(
        "$M.AccountModel" to "$P.user.data.model.AccountModelImpl",
        "$M.UserModel" to "$P.user.data.model.UserModelImpl",
        "$M.ClassModel" to "$P.user.data.model.ClassModelImpl",
        "$M.PersonalAppModel" to "$P.user.data.model.PersonalAppModelImpl",
        "$M.SignatureModel" to "$P.user.data.model.SignatureModelImpl",
        "$M.ThemeModel" to "$P.user.data.model.ThemeModelImpl",
        "$M.TestModel" to "$P.user.data.model.TestModelImpl",
        "$M.AppModel" to "$P.application.data.AppModelImpl",
        "$M.AppUpdateModel" to "$P.application.data.AppUpdateModelImpl",
        "$M.AutoLogReportModel" to "$P.application.data.AutoLogReportModelImpl",
        "$M.AppLockModel" to "$P.application.applock.locklist.AppLockModelImpl",
        "$M.FirewallModel" to "$P.common.data.FirewallModelImpl",
        "$M.VersionModel" to "$P.common.data.VersionModelImpl",
        "$M.SystemModel" to "$P.data.SystemModelImpl",
        "$M.NotificationModel" to "$P.data.NotificationModelImpl",
        "$M.ResourceUpdateModel" to "$P.data.ResourceUpdateModelImpl",
        "$M.ViewPageModel" to "$P.data.ViewPageModelImpl",
        "$M.LoginSdkModel" to "$P.loginsdk.LoginSdkModelImpl",
        "$M.MdmModel" to "$P.mdm.data.MdmModelImpl",
        "$M.ControlModel" to "$P.control.data.ControlModelImpl",
        "$M.MessageModel" to "$P.message.data.MessageModelImpl",
        "$M.BannerModel" to "$P.banner.data.BannerModelImpl",
    )

    @JvmStatic
    fun activityOf(path: String?): String? = routes[path]
}
