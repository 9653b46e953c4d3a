/*
 * Provides one access point to every launcher model interface by asking ZRouter for the
 * implementation registered for that interface class. Each get...Model() function calls getModule
 * with the interface's Class object and no key, so ZRouter alone decides which instance is
 * returned and whether it is reused. The properties below wrap the same functions for Kotlin
 * callers. Reading a property calls the function again rather than holding a value in this object.
 * @JvmStatic lets Java code call ModelFactory.getFirewallModel() directly without going through
 * INSTANCE.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.router.ZRouter
import kotlin.jvm.JvmStatic

/**
 * A Kotlin object, so there is exactly one ModelFactory. It holds no state of its own and forwards
 * every lookup.
 */
object ModelFactory {
    @JvmStatic
    fun getAccountModel(): AccountModel {
        return getModule(AccountModel::class.java)
    }

    @JvmStatic
    fun getUserModel(): UserModel {
        return getModule(UserModel::class.java)
    }

    @JvmStatic
    fun getClassModel(): ClassModel {
        return getModule(ClassModel::class.java)
    }

    @JvmStatic
    fun getAppModel(): AppModel {
        return getModule(AppModel::class.java)
    }

    @JvmStatic
    fun getPersonalAppModel(): PersonalAppModel {
        return getModule(PersonalAppModel::class.java)
    }

    @JvmStatic
    fun getAppUpdateModel(): AppUpdateModel {
        return getModule(AppUpdateModel::class.java)
    }

    @JvmStatic
    fun getFirewallModel(): FirewallModel {
        return getModule(FirewallModel::class.java)
    }

    @JvmStatic
    fun getSystemModel(): SystemModel {
        return getModule(SystemModel::class.java)
    }

    @JvmStatic
    fun getAssistModel(): AssistModel {
        return getModule(AssistModel::class.java)
    }

    @JvmStatic
    fun getControlModel(): ControlModel {
        return getModule(ControlModel::class.java)
    }

    @JvmStatic
    fun getNotificationModel(): NotificationModel {
        return getModule(NotificationModel::class.java)
    }

    @JvmStatic
    fun getVersionModel(): VersionModel {
        return getModule(VersionModel::class.java)
    }

    @JvmStatic
    fun getSignatureModel(): SignatureModel {
        return getModule(SignatureModel::class.java)
    }

    @JvmStatic
    fun getAppLockModel(): AppLockModel {
        return getModule(AppLockModel::class.java)
    }

    @JvmStatic
    fun getResourceUpdateModel(): ResourceUpdateModel {
        return getModule(ResourceUpdateModel::class.java)
    }

    @JvmStatic
    fun getMessageModel(): MessageModel {
        return getModule(MessageModel::class.java)
    }

    @JvmStatic
    fun getMdmModel(): MdmModel {
        return getModule(MdmModel::class.java)
    }

    @JvmStatic
    fun getViewPageModel(): ViewPageModel {
        return getModule(ViewPageModel::class.java)
    }

    @JvmStatic
    fun getThemeModel(): ThemeModel {
        return getModule(ThemeModel::class.java)
    }

    @JvmStatic
    fun getTrafficModel(): TrafficModel {
        return getModule(TrafficModel::class.java)
    }

    @JvmStatic
    fun getBannerModel(): BannerModel {
        return getModule(BannerModel::class.java)
    }

    /**
     * Returns the TestModel implementation the same way as the production models. Nothing in this
     * object limits it to test builds.
     */
    @JvmStatic
    fun getTestModel(): TestModel {
        return getModule(TestModel::class.java)
    }

    @JvmStatic
    fun getLoginSdkModel(): LoginSdkModel {
        return getModule(LoginSdkModel::class.java)
    }

    @JvmStatic
    fun getAutoLogReportModel(): AutoLogReportModel {
        return getModule(AutoLogReportModel::class.java)
    }

    /**
     * Generic lookup behind every getter. The Class<T> both selects the implementation and fixes
     * the return type, so getFirewallModel() is typed FirewallModel without a cast here. key
     * defaults to null, and no caller in this object passes one.
     */
    private fun <T> getModule(cls: Class<T>, key: String? = null): T {
        // Any failure to find a registered implementation surfaces from ZRouter.getModel. This
        // object does not catch or replace it.
        return ZRouter.getModel(cls, key)
    }

    // Property forms of the getters above, as the callers use them.
    @get:JvmName("accountModelValue")
    val accountModel: AccountModel
        get() = getAccountModel()

    @get:JvmName("userModelValue")
    val userModel: UserModel
        get() = getUserModel()

    @get:JvmName("classModelValue")
    val classModel: ClassModel
        get() = getClassModel()

    @get:JvmName("appModelValue")
    val appModel: AppModel
        get() = getAppModel()

    @get:JvmName("personalAppModelValue")
    val personalAppModel: PersonalAppModel
        get() = getPersonalAppModel()

    @get:JvmName("appUpdateModelValue")
    val appUpdateModel: AppUpdateModel
        get() = getAppUpdateModel()

    /**
     * Worked example: Kotlin code reading ModelFactory.firewallModel calls getFirewallModel().
     * That calls getModule(FirewallModel::class.java) with key null, which returns
     * ZRouter.getModel(FirewallModel::class.java, null).
     */
    @get:JvmName("firewallModelValue")
    val firewallModel: FirewallModel
        get() = getFirewallModel()

    @get:JvmName("systemModelValue")
    val systemModel: SystemModel
        get() = getSystemModel()

    @get:JvmName("assistModelValue")
    val assistModel: AssistModel
        get() = getAssistModel()

    @get:JvmName("controlModelValue")
    val controlModel: ControlModel
        get() = getControlModel()

    @get:JvmName("notificationModelValue")
    val notificationModel: NotificationModel
        get() = getNotificationModel()

    @get:JvmName("versionModelValue")
    val versionModel: VersionModel
        get() = getVersionModel()

    @get:JvmName("signatureModelValue")
    val signatureModel: SignatureModel
        get() = getSignatureModel()

    @get:JvmName("appLockModelValue")
    val appLockModel: AppLockModel
        get() = getAppLockModel()

    @get:JvmName("resourceUpdateModelValue")
    val resourceUpdateModel: ResourceUpdateModel
        get() = getResourceUpdateModel()

    @get:JvmName("messageModelValue")
    val messageModel: MessageModel
        get() = getMessageModel()

    @get:JvmName("mdmModelValue")
    val mdmModel: MdmModel
        get() = getMdmModel()

    @get:JvmName("viewPageModelValue")
    val viewPageModel: ViewPageModel
        get() = getViewPageModel()

    @get:JvmName("themeModelValue")
    val themeModel: ThemeModel
        get() = getThemeModel()

    @get:JvmName("trafficModelValue")
    val trafficModel: TrafficModel
        get() = getTrafficModel()

    @get:JvmName("bannerModelValue")
    val bannerModel: BannerModel
        get() = getBannerModel()

    @get:JvmName("testModelValue")
    val testModel: TestModel
        get() = getTestModel()

    @get:JvmName("loginSdkModelValue")
    val loginSdkModel: LoginSdkModel
        get() = getLoginSdkModel()

    @get:JvmName("autoLogReportModelValue")
    val autoLogReportModel: AutoLogReportModel
        get() = getAutoLogReportModel()
}
