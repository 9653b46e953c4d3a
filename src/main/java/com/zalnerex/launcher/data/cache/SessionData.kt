/*
 * Keeps the current user's session state in one process-wide object: an in-memory Account cache,
 * values derived from it, and small flags stored in two SharedPreferences files. Nearly every
 * account-derived getter reads through account, which uses accountCache when set and otherwise
 * reloads the latest account from ModelFactory's account model. isConfigEnabled fills its own
 * permission set from a fresh reload the first time it finds the set empty, and clearCache empties
 * both the cache and that set, so the next reads go back to the model. The mode control type is
 * written to preferences and then pushed into a StateFlow. The JvmName-renamed property getters
 * and the explicit get/is/set functions let both forms exist without clashing JVM signatures.
 */
package com.zalnerex.launcher.data.cache

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.SysAuthority
import com.zalnerex.launcher.common.http.request.RealRequest
import com.zalnerex.launcher.common.http.request.SessionState
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.qr.LoginQr
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.entity.PurposeEnum
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.SharedPrefUtil
import com.zaze.utils.date.DateUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 *@描述    用户数据缓存类
 */
object SessionData {
    /**
     * Permission keys taken from the account's enabled-permission list; only touched while holding
     * its own lock, and an empty set means it has not been loaded yet.
     */
    private val configSet: MutableSet<String> = HashSet()
    var accountCache: Account? = null // 用户信息
    var loginQr: LoginQr? = null

    // Function forms of the two setters, as callers use them.
    @JvmName("setAccountCacheOf")
    fun setAccountCache(account: Account?) {
        accountCache = account
    }

    /**
     * Kotlin already generates setLoginQr(LoginQr?) for the var above, so JvmName gives this
     * function a different JVM name to avoid a duplicate signature; setAccountCache uses the same
     * approach.
     */
    @JvmName("setLoginQrOf")
    fun setLoginQr(qr: LoginQr?) {
        loginQr = qr
    }
    val sessionState = RealRequest.sessionState

    /**
     * Only the account cache and permission set are reset; loginQr and the preference flags are
     * kept.
     */
    fun clearCache() {
        accountCache = null
        synchronized(configSet) { configSet.clear() }
    }

    fun isSessionEnable(): Boolean {
        return sessionState.value == SessionState.Enable
    }

    // region purposeState

    /**
     * 托管
     */
    @get:JvmName("isTrusteeshipValue")
    val isTrusteeship: Boolean
        get() = PurposeEnum.isTrusteeship(account.purpose)

    /**
     * 合作直属
     */
    @get:JvmName("isCooperationZSValue")
    val isCooperationZS: Boolean
        get() = PurposeEnum.isCooperationZS(account.purpose)

    /**
     * 企望
     */
    @get:JvmName("isQiWangValue")
    val isQiWang: Boolean
        get() = PurposeEnum.isQiWang(account.purpose)

    /**
     * 是否只有课堂模式
     */
    fun onlyCampusMode(): Boolean {
        return account.isOnlyCampusMode
    }

    /**
     * 是否强制加入学校
     */
    @get:JvmName("isForceJoinSchoolValue")
    val isForceJoinSchool: Boolean
        get() = account.isForceJoinSchool

    /**
     * 获取加入学校校区码
     */
    @get:JvmName("joinSchoolCampusCodeValue")
    val joinSchoolCampusCode: String
        get() = account.getJoinSchoolCampusCode()

    /**
     * 是否扫码成功通过审核
     */
    @get:JvmName("isCampusCodeScannedValue")
    val isCampusCodeScanned: Boolean
        get() = account.isCampusCodeScanned

    /**
     * 托管管理者名称
     */
    fun managerName(): String {
        return account.getManagerName()
    }

    /**
     * 加入学校的审核状态
     */
    @get:JvmName("joinSchoolStatusValue")
    val joinSchoolStatus: Int?
        get() = account.getJoinSchoolApplicationStatus()

    /**
     * 学校名称（此处是加入学校获取的）
     */
    @get:JvmName("joinSchoolNameValue")
    val joinSchoolName: String
        get() = account.getJoinSchoolName()

    // endregion

    /**
     * 账号 缓存读取
     */
    @get:JvmName("accountValue")
    @JvmStatic
    val account: Account
        get() = accountCache ?: reloadAccountInfo()

    /**
     * 账号 数据库读取
     */
    @JvmStatic
    fun reloadAccountInfo(): Account {
        // Whatever the model returns, including null, replaces accountCache, so a missing account
        // clears any cached one.
        val latelyAccount = ModelFactory.getAccountModel().latelyAccount
        accountCache = latelyAccount
        // With no stored account a new default Account is returned but not cached, so every later
        // read of account reloads from the model again.
        return latelyAccount ?: Account()
    }

    /**
     * 用户名
     */
    @get:JvmName("accountNameValue")
    @JvmStatic
    val accountName: String
        get() = ModelFactory.getAccountModel().getLatelyAccountName(1) ?: ""// 登录用户名

    /**
     * 密码
     */
    @get:JvmName("passwordValue")
    @JvmStatic
    val password: String
        get() = ModelFactory.getAccountModel().getLatelyPassword(1) ?: ""

    /**
     * 当前是否已登陆
     */
    @JvmStatic
    fun hasLogon(): Boolean {
        // A session counts as logged on only when the resolved account has a positive user id.
        return userId > 0
    }

    /**
     * 用户id
     */
    @get:JvmName("userIdValue")
    @JvmStatic
    val userId: Long
        get() = account.userId

    /**
     * 学校id
     */
    @get:JvmName("schoolIdValue")
    @JvmStatic
    val schoolId: Long
        get() = account.schoolId.toLong()

    /**
     * 班级id
     */
    @get:JvmName("classIdsValue")
    @JvmStatic
    val classIds: IntArray
        get() = account.getClassIds()?.map { it.toInt() }?.toIntArray() ?: intArrayOf()

    /**
     * 班级id
     */
    @get:JvmName("longClassIdsValue")
    @JvmStatic
    val longClassIds: LongArray
        get() = account.getClassIds() ?: longArrayOf()

    /**
     * 学校名称
     */
    @get:JvmName("schoolNameValue")
    @JvmStatic
    val schoolName: String
        get() = account.getUISchoolName() ?: ""

    /**
     * 用户token
     */
    @get:JvmName("accessTokenValue")
    @JvmStatic
    val accessToken: String
        get() = account.getAccessToken() ?: ""

    /**
     * 用户类型
     */
    @get:JvmName("userTypeValue")
    @JvmStatic
    val userType: Int
        get() = account.getUserType()

    @get:JvmName("userTypeNameValue")
    @JvmStatic
    val userTypeName: String
        get() = UserType.getUserTypeName(userType)

    @get:JvmName("clientNameValue")
    val clientName: String
        get() = ClientConfig.getClientName()

    /**
     * 用户名
     */
    @get:JvmName("usernameValue")
    @JvmStatic
    val username: String
        get() = account.getUserName() ?: ""

    /**
     * 获取域名
     */
    @get:JvmName("urlValue")
    @JvmStatic
    val url: String
        get() = account.getHost()

    /**
     * 获取客服电话
     */
    @get:JvmName("hotLineValue")
    val hotLine: String?
        get() = account.getHotLine()

    /**
     * 头像地址
     */
    @get:JvmName("avatarPathValue")
    val avatarPath: String
        get() = account.getAvatarPath() ?: ""

    /**
     * 头像地址md5
     */
    @get:JvmName("avatarMd5Value")
    val avatarMd5: String
        get() = account.getAvatarMd5() ?: ""

    /**
     * Writes go to the Account returned by account; when none is cached, that object is a fresh
     * default that is not kept in accountCache.
     */
    fun updateAvatar(avatarPath: String?, avatarMd5: String) {
        val account = this.account
        account.setAvatarPath(avatarPath)
        account.setAvatarMd5(avatarMd5)
    }

    /**
     * 网络是否可用
     */
    @JvmStatic
    fun isOnline(): Boolean {
        return BaseApplication.getInstance().isOnline()
    }

    /**
     * 获取当前网络类型
     */
    @get:JvmName("networkTypeValue")
    val networkType: NetworkType
        get() = BaseApplication.getInstance().getNetworkType()

    /**
     * 获取可用的网络
     */
    @get:JvmName("enableNetworkValue")
    val enableNetwork: NetworkType
        get() {
            // networkType is read once so the enabled check and the returned value refer to the
            // same snapshot.
            val type = networkType
            // A type that reports not enabled is reported as NetworkType.Null, so callers need
            // only one check for "no usable network".
            return if (!type.isEnable()) {
                NetworkType.Null
            } else type
        }

    /**
     * 判断权限操作-（云端配置授权）
     *
     * @param configKey 权限key
     * @return true有权限
     */
    @JvmStatic
    fun isConfigEnabled(configKey: String?): Boolean {
        // Null or empty keys are refused before the lock is taken and never reach the set.
        if (configKey.isNullOrEmpty()) {
            return false
        }
        synchronized(configSet) {
            // The set is loaded lazily; if the account has no permissions it stays empty, so each
            // later call reloads the account and tries again.
            if (configSet.isEmpty()) {
                val account1 = reloadAccountInfo()
                val isEnabledPermissions = account1.getIsEnabledPermissions()
                if (isEnabledPermissions != null) {
                    configSet.addAll(isEnabledPermissions)
                }
            }
            return configSet.contains(configKey)
        }
    }

    // region sp

    @get:JvmName("isLoginValue")
    @JvmStatic
    val isLogin: Boolean
        get() {
            val user = ProviderUtil.loadUser(BaseApplication.getInstance())
            // Reads the user through ProviderUtil rather than the account cache; logged in means a
            // user exists and its loginStatus is 1.
            return user != null && user.loginStatus == 1
        }

    fun firstTipModifyPassword(): Boolean {
        // Both stored and current times are floored to the start of their day, so the tip shows at
        // most once per day; the default 0 means it shows until the first update is stored.
        val day: Long = DayUtils.floorToDayStart(spUtil["tip_modify_password_time", 0L])
        return day != DayUtils.floorToDayStart(System.currentTimeMillis())
    }

    fun updateModifyPasswordTipTime() {
        spUtil.commit("tip_modify_password_time", DayUtils.floorToDayStart(System.currentTimeMillis()))
    }

    /**
     * 需要展示负一屏引导
     */
    fun needShowNegativeScreenGuide(): Boolean {
        return spUtil["negative_screen_guide", true]
    }

    /**
     * 更新负一屏引导展示状态
     */
    fun updateNegativeScreenGuide(isShow: Boolean = false) {
        spUtil.commit("negative_screen_guide", isShow)
    }

    /**
     * 根据类型判断展示红点提示
     */
    fun shouldTipEditionActivated(): Boolean {
        // The key includes userId, so each user on the device has a separate flag, defaulting to
        // true (show the red dot).
        return spUtil["tip_edition_activated-$userId", true]
    }

    fun updateEditionActivatedTip(tip: Boolean) {
        spUtil.commit("tip_edition_activated-$userId", tip)
    }

    fun canAutoLogin(): Boolean {
        // The stored value must be at least the client's current auto-login version: with stored 3
        // and a client version of 4, auto-login is refused until markAutoLogin(true) stores 4.
        return isLogin && spUtil["autoLoginVersion", 0] >= ClientConfig.autoLoginVersion()
    }

    fun markAutoLogin(autoLogin: Boolean) {
        // Passing false stores 0, which fails the check above whenever the client version is
        // greater than 0.
        spUtil.commit("autoLoginVersion", if (autoLogin) ClientConfig.autoLoginVersion() else 0)
    }

    /**
     * 存储用户当前的模式控制类型，存储-修改ui
     */
    fun saveControlType(controlType: Int) {
        // Runs in the IO scope, so callers return before the value is saved or emitted.
        ThreadPlugins.myScope.launchInIO { // 存储-修改ui
            spUtil.commit("mode_control_type", controlType)
            // Emitting after the commit means a collector that reacts by calling readControlType
            // already sees the new value; emitting the same value again does not re-notify
            // StateFlow collectors.
            _controlType.emit(controlType)
        }
    }

    /**
     * Seeded once from preferences when the object is initialised; -1 means no control type has
     * been stored.
     */
    internal val _controlType = MutableStateFlow(readControlType())
    val controlType: StateFlow<Int> = _controlType

    fun readControlType(): Int {
        return spUtil["mode_control_type", -1]
    }

    fun saveUserResourceGrade(gradeId: Int) {
        spUtil.commit("user_resource_select_grade", gradeId)
    }

    fun getUserResourceGrade(): Int {
        return spUtil["user_resource_select_grade", -1]
    }

    /**
     * 记录当天的控制模式提示标记，每日记录一次即可
     */
    fun saveEvaluateControlModeTipsFlag() {
        val now = System.currentTimeMillis()
        val dayStart = DateUtil.getDayStart(now)
        // clear() removes every earlier day's key in this file before writing today's, so the file
        // holds at most one flag.
        evaluateSpUtil.sharedPreferences.edit().clear().putBoolean("evaluate_control_mode_$dayStart", true).apply()
    }

    /**
     * 当天是否已记录控制模式提示标记
     */
    fun getEvaluateControlModeTipsFlag(): Boolean {
        val now = System.currentTimeMillis()
        val dayStart = DateUtil.getDayStart(now)
        return evaluateSpUtil["evaluate_control_mode_$dayStart", false]
    }

    /**
     * Each access calls SharedPrefUtil.newInstance on a file separate from user_state, so clearing
     * it leaves the other flags alone.
     */
    private val evaluateSpUtil: SharedPrefUtil
        get() = SharedPrefUtil.newInstance(BaseApplication.getInstance(), "evaluate_control")

    /**
     * Each access calls SharedPrefUtil.newInstance for the user_state preferences file.
     */
    private val spUtil: SharedPrefUtil
        get() = SharedPrefUtil.newInstance(BaseApplication.getInstance(), "user_state")

    // endregion

    // region 判断当前状态的 helper

    /**
     * 是否学生
     */
    @get:JvmName("isStudentValue")
    @JvmStatic
    val isStudent: Boolean
        get() = 1 == userType

    /**
     * Any userType other than 1 counts as teacher, including the default of a missing account.
     */
    @get:JvmName("isTeacherValue")
    @JvmStatic
    val isTeacher: Boolean
        get() = !isStudent
    @get:JvmName("isStudentLauncherValue")
    @JvmStatic
    val isStudentLauncher: Boolean
        get() = ClientConfig.isStudentClient()
    @get:JvmName("isStu2CValue")
    @JvmStatic
    val isStu2C: Boolean
        get() = ClientConfig.isStudentClient() && ClientConfig.is2C()
    @get:JvmName("isStu2BValue")
    @JvmStatic
    val isStu2B: Boolean
        get() = ClientConfig.isStudentClient() && ClientConfig.is2B()

    // endregion

    // region Home

    /**
     * 主页-在栈顶的情况
     */
    @JvmStatic
    var isHomeActivityTop = false
        /**
         * Writable only through setIsHomeActivityTop, so every change is logged.
         */
        private set

    fun setIsHomeActivityTop(isTop: Boolean) {
        MyLog.d("[Lc]::", "isHomeActivityTop: $isTop")
        this.isHomeActivityTop = isTop
    }

    // endregion

    // region Debug

    /**
     * debug-源码修改的平台
     */
    @get:JvmName("platformModeValue")
    @JvmStatic
    val platformMode: String
        get() = ClientConfig.getPlatformMode()

    /**
     * debug-源码修改的平台
     */
    fun setPlatformMode(sPlatformMode: String?) {
        // A null argument throws NullPointerException here, before exit or cache clearing run.
        ClientConfig.setPlatformMode(sPlatformMode!!)
        ProviderUtil.exit()
        // Dropping the cached account and permission set makes later reads reload through the
        // model instead of keeping values from before the switch.
        clearCache()
    }
    // endregion

    /**
     * 系统权限
     */
    @get:JvmName("sysAuthorityValue")
    @JvmStatic
    val sysAuthority: SysAuthority
        get() = ModelFactory.getSystemModel().getSysAuthority()

    /**
     * 是否国服
     */
    @JvmStatic
    fun isNationServiceVersion(): Boolean {
        // Exact string match; any other or missing service version code counts as not national.
        return account.getServiceVersionCode() == "national_version"
    }

    /**
     * 判断是否是校控状态
     */
    @JvmStatic
    fun isUnderSchoolControl(): Boolean {
        return ModelFactory.getControlModel().isUnderSchoolControl()
    }

    /**
     * 判断是否是动态码登录
     */
    @JvmStatic
    fun isDynamicCodeLogin(): Boolean {
        return account.isDynamicCodeLogin()
    }

    // Function forms of the properties above, as the callers use them.
    @JvmStatic
    fun getUserId(): Long = userId
    /**
     * Plain-function forms for callers; they do not clash with the property getters because those
     * were renamed with JvmName.
     */
    @JvmStatic
    fun getSchoolId(): Long = schoolId
    @JvmStatic
    fun isStudentLauncher(): Boolean = isStudentLauncher
    @JvmStatic
    fun isLogin(): Boolean = isLogin
    @JvmStatic
    fun isStudent(): Boolean = isStudent
    @JvmStatic
    fun getAccount(): Account = account
    @JvmStatic
    fun getNetworkType(): NetworkType = networkType
    @JvmStatic
    fun getAccountName(): String = accountName
    @JvmStatic
    fun getUsername(): String = username
    @JvmStatic
    fun getPlatformMode(): String = platformMode
    @JvmStatic
    fun getUserType(): Int = userType
    @JvmStatic
    fun getSchoolName(): String = schoolName
    @JvmStatic
    fun getAccessToken(): String = accessToken
    @JvmStatic
    fun isTeacher(): Boolean = isTeacher
    @JvmStatic
    fun isQiWang(): Boolean = isQiWang
    @JvmStatic
    fun isCooperationZS(): Boolean = isCooperationZS
    @JvmStatic
    fun getUserTypeName(): String = userTypeName
    @JvmStatic
    fun getSysAuthority(): SysAuthority = sysAuthority
    @JvmStatic
    fun getPassword(): String = password
    @JvmStatic
    fun getLongClassIds(): LongArray = longClassIds
    @JvmStatic
    fun getEnableNetwork(): NetworkType = enableNetwork
    @JvmStatic
    fun getClassIds(): IntArray = classIds
    @JvmStatic
    fun getAvatarPath(): String = avatarPath
    @JvmStatic
    fun isTrusteeship(): Boolean = isTrusteeship
    @JvmStatic
    fun isStu2C(): Boolean = isStu2C
    @JvmStatic
    fun isStu2B(): Boolean = isStu2B
    @JvmStatic
    fun getUrl(): String = url
    @JvmStatic
    fun getHotLine(): String? = hotLine
    @JvmStatic
    fun getClientName(): String = clientName
    @JvmStatic
    fun getAvatarMd5(): String = avatarMd5
    @JvmStatic
    fun isForceJoinSchool(): Boolean = isForceJoinSchool
    @JvmStatic
    fun getJoinSchoolName(): String = joinSchoolName
    @JvmStatic
    fun getJoinSchoolStatus(): Int? = joinSchoolStatus
    @JvmStatic
    fun getJoinSchoolCampusCode(): String = joinSchoolCampusCode
    @JvmStatic
    fun isCampusCodeScanned(): Boolean = isCampusCodeScanned
}
