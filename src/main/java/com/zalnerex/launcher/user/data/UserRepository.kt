/*
 * Wraps a local and a remote user data source and turns raw LResponse results from the server into
 * parsed entities, cached records or stream errors for callers. Many request methods follow one
 * path: the remote source returns an RxJava Observable or a Kotlin Flow of LResponse, a map step
 * throws ResponseException when the response fails, and otherwise the JSON body is parsed with
 * JsonUtil or org.json. For user details, agreement URLs, tenants and app editions, the parsed
 * result is also written to the local source. Many calls read the current user id or platform mode
 * from SessionData, and the callback-style methods pass straight through to the remote source.
 * selectedAppEdition moves the selected flag by clearing the previous selection in the same local
 * update.
 */
package com.zalnerex.launcher.user.data

import android.text.TextUtils
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.Address
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.common.data.entity.MyQrCode
import com.zalnerex.launcher.common.data.entity.NationSchoolTodoItem
import com.zalnerex.launcher.common.data.entity.StudentGraduatedToken
import com.zalnerex.launcher.common.data.entity.UserAgreementUrls
import com.zalnerex.launcher.common.data.entity.UserEntity
import com.zalnerex.launcher.common.data.entity.WeChatQrCode
import com.zalnerex.launcher.common.data.entity.WxSignatureInfoEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.ZOptional
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.db.room.entities.UserInfo
import com.zalnerex.launcher.db.room.entities.UserResourceBook
import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import com.zalnerex.launcher.ext.loadAsFlow
import com.zalnerex.launcher.user.data.entity.MobileCodeVerify
import com.zalnerex.launcher.user.data.entity.ResetAccount
import com.zalnerex.launcher.user.data.entity.ResetPassword
import com.zalnerex.launcher.user.data.entity.UserAssociation
import com.zalnerex.launcher.user.utils.UserConfiguration
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each instance creates its own local and remote sources, while the flows in the companion object
 * are shared by all instances.
 */
class UserRepository {
    /**
     * Serves the cached reads and writes: user details, tenants, agreement URLs and app editions.
     */
    internal val localDataSource: UserDataSource.Local = UserLocalDataSource()
    internal val remoteDataSource: UserDataSource.Remote = UserRemoteDataSource()

    companion object {
        // Kept in the companion so that a QR code emitted by requestUserQrCode on any instance
        // reaches collectors of myQrcode on every instance. As a MutableSharedFlow with no replay,
        // it gives a late subscriber no earlier values, and emit suspends until the current
        // subscribers have taken the value.
        internal val myQrcodeEmitFlow by lazy { MutableSharedFlow<MyQrCode>() }
        // Private and shared across instances, and handed out only as a read-only Flow through
        // getUserManager.
        private val userManager by lazy { MutableSharedFlow<UserInfo>() }
    }

    /**
     * Read-only view of the shared QR code flow, so callers can collect from it but cannot emit
     * into it.
     */
    val myQrcode: SharedFlow<MyQrCode> by lazy { myQrcodeEmitFlow.asSharedFlow() }

    /*
     * 获取用户详情
     * */
    fun reqUserDetail(mUserId: Long): Observable<LResponse> {
        // observeOn moves parsing and the local writes below it onto the io scheduler. The body is
        // a JSON array, and each element updates or creates one cached UserEntity keyed by its id.
        return remoteDataSource.reqUserDetail(mUserId)
            .observeOn(ThreadPlugins.ioScheduler())
            .map {
                // A failed response becomes an error in the stream instead of being parsed.
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                val jsonArray = JSONArray(it.responseBody)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // getInt throws JSONException if an element has no id, which fails the whole
                    // stream. Elements saved before that point stay saved.
                    val id = jsonObject.getInt("id")
                    // The existing cached entity is loaded first so that fields this response does
                    // not set keep their values. Only the fields assigned below are overwritten.
                    var userEntity = localDataSource.getUserDetail(id.toLong())
                    if (userEntity == null) {
                        userEntity = UserEntity()
                    }
                    userEntity.userId = id.toLong()
                    // optString returns an empty string for a missing key, so an absent phone
                    // field overwrites the cached value with an empty string, not null.
                    userEntity.fatherPhone =
                        jsonObject.optString("fatherPhone")
                    userEntity.motherPhone =
                        jsonObject.optString("motherPhone")
                    userEntity.mobile = jsonObject.optString("mobile")
                    // optInt gives 0 when sex is missing or is not a number.
                    userEntity.sex = jsonObject.optInt("sex")
                    // The security questions and the address arrive as nested JSON text, which is
                    // parsed again into typed objects.
                    userEntity.securityQuestions =
                        JsonUtil.parseJsonToList(
                            jsonObject.optString("securityQuestions"),
                            UserEntity.SecurityQuestionsBean::class.java
                        )
                    userEntity.address = JsonUtil.parseJson(
                        jsonObject.optString("address"),
                        Address::class.java
                    )
                    localDataSource.saveUserDetail(userEntity)
                }
                // The parsed entities are only stored, not returned. The original response goes
                // downstream unchanged.
                it
            }
    }

    /*
     * 请求当前用户信息，若返回了 onlyCampusMode 则更新并保存账号
     * */
    fun requestUserInfo(): Observable<LResponse> {
        // The user id is read once, when this method builds the Observable, not when it is
        // subscribed.
        val mUserId = SessionData.getUserId()
        return remoteDataSource.reqUserDetail(mUserId)
            .observeOn(ThreadPlugins.ioScheduler())
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                }
                val jsonArray = JSONArray(it.responseBody)
                // Only the first element is checked. An empty array leaves the account untouched.
                if (jsonArray.length() > 0) {
                    val jsonObject = jsonArray.getJSONObject(0)
                    // The has() check means a response without the key keeps the stored flag,
                    // rather than resetting it to the false default of optBoolean.
                    if (jsonObject.has("onlyCampusMode")) {
                        val onlyCampusMode = jsonObject.optBoolean("onlyCampusMode")
                        SessionData.getAccount().apply {
                            this.isOnlyCampusMode = onlyCampusMode
                            // The updated session account is saved again so that the flag persists
                            // beyond the current session object.
                            ModelFactory.getAccountModel().saveLatelyAccount(this)
                        }
                    }
                }
                it
            }
    }

    /**
     * 获取自己的信息是否完善
     */
    fun reqCompletedCode(mobile: String?, callback: ZCallback<String>) {
        remoteDataSource.reqCompletedCode(mobile, callback)
    }

    /**
     * 获取验证码
     */
    fun reqVerifyCode(account: String?, mobile: String?, callback: ZCallback<String>) {
        remoteDataSource.reqVerifyCode(account, mobile, callback)
    }

    /**
     * 校验修改手机号是否重复
     *
     * @param account  用户账号
     * @param callback 回调
     */
    fun checkPhone(account: String?, mobile: String?, callback: ZCallback<String>) {
        remoteDataSource.checkPhone(account, mobile, callback)
    }

    /**
     * 修改密码
     *
     * @param loginPassword 旧密码
     * @param newPassword   新密码
     * @param tenants       tenants
     * @param callback      回调
     */
    fun modifyPassword(
        loginPassword: String?,
        newPassword: String?,
        tenants: List<String>?,
        callback: ZCallback<String>
    ) {
        remoteDataSource.modifyPassword(
            loginPassword,
            newPassword,
            tenants,
            callback
        )
    }

    /**
     * 修改基本信息
     *
     * @param userEntity 用户对象
     * @param callback   回调
     */
    fun replenishMessage(
        userEntity: UserEntity,
        verifyCode: String?,
        callback: ZCallback<String>
    ) {
        remoteDataSource.replenishMessage(userEntity, verifyCode, callback)
    }

    /**
     * 换绑手机号
     *
     * @param account  账号
     * @param captcha  验证码
     * @param callback 回调
     */
    fun changeBindPhoneInfo(
        account: String?,
        captcha: String?,
        authCode: String?,
        callback: ZCallback<String>
    ) {
        remoteDataSource.changeBindPhoneInfo(
            account,
            captcha,
            authCode,
            callback
        )
    }

    /**
     * 获取密保问题
     */
    fun reqSecurityQuestions(accountName: String?, callback: ZCallback<String>) {
        remoteDataSource.reqSecurityQuestions(accountName, callback)
    }

    /**
     * 校验密保问题
     *
     * @param answerList  list
     * @param callback    回调
     */
    fun verifySecurityQuestions(
        accountName: String?,
        answerList: List<String>,
        isLimit: Boolean,
        callback: ZCallback<String>
    ) {
        remoteDataSource.verifySecurityQuestions(
            accountName,
            answerList,
            isLimit,
            callback
        )
    }

    /**
     * 设置新密码
     *
     * @param mobile 手机号，非空时按手机号方式设置
     */
    fun setNewPassword(
        loginName: String?,
        newPassword: String?,
        mobile: String?,
        token: String?,
        callback: ZCallback<String>
    ) {
        // Example: a null or empty mobile gives mode 0, and any non-empty number gives 1. The
        // mobile value is forwarded in both cases.
        val isMobile = !mobile.isNullOrEmpty()
        remoteDataSource.setNewPassword(
            loginName,
            newPassword,
            mobile,
            token,
            if (isMobile) 1 else 0,
            callback
        )
    }

    fun resetPassword(resetPassword: ResetPassword): Flow<LResponse> {
        return remoteDataSource.resetPassword(resetPassword)
    }

    /**
     * Unlike resetPassword, this returns the response directly instead of a stream, and makes no
     * success check here.
     */
    fun resetAccount(resetAccount: ResetAccount): LResponse {
        return remoteDataSource.resetAccount(resetAccount)
    }

    /**
     * 获取用户详情
     */
    fun getUserDetail(userId: Long): UserEntity? {
        // Reads only the local cache, which reqUserDetail fills. The result is null when nothing
        // is cached for the id.
        return localDataSource.getUserDetail(userId)
    }

    /**
     * 获取头像选择列表
     */
    fun reqAvatarChoiceList(): Observable<ZOptional<List<AvatarEntity>?>> {
        // There is no observeOn here, so parsing runs on whatever scheduler the remote Observable
        // emits on. ZOptional wraps a parse result that may be null, because RxJava 2 streams
        // cannot carry null.
        return remoteDataSource.reqAvatarChoiceList()
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                } else {
                    ZOptional.ofNullable(
                        JsonUtil.parseJsonToList(
                            it.responseBody,
                            AvatarEntity::class.java
                        )
                    )
                }
            }
    }

    /**
     * 头像选择
     *
     * @param userId     用户 id
     * @param avatarPath 头像路径
     * @param avatarMd5  头像 md5
     * @param callback   回调
     */
    fun setUserAvatar(
        userId: Long,
        avatarPath: String,
        avatarMd5: String,
        callback: ZCallback<String>
    ) {
        remoteDataSource.setUserAvatar(
            userId,
            avatarPath,
            avatarMd5,
            callback
        )
    }

    /**
     * 获取毕业生登录跳转地址
     */
    fun reqStudentGraduatedInfo(): Observable<StudentGraduatedToken?> {
        // flatMap lets an unparsable body complete the stream without emitting, instead of pushing
        // a null value, which RxJava 2 rejects.
        return remoteDataSource.reqStudentGraduatedInfo(SessionData.reloadAccountInfo())
            .flatMap {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                } else {
                    val token = JsonUtil.parseJson(it.responseBody, StudentGraduatedToken::class.java)
                    if (token == null) Observable.empty<StudentGraduatedToken?>() else Observable.just<StudentGraduatedToken?>(token)
                }
            }
    }

    /**
     * 请求后台获取用户协议相关页面地址，并保存到本地
     *
     * @return URL
     */
    fun reqUserAgreementUrls(): Observable<ZOptional<UserAgreementUrls>> {
        // A failed response is not treated as an error here. It yields an empty ZOptional and
        // leaves the stored URLs unchanged.
        return remoteDataSource.reqUserAgreementUrls()
            .observeOn(ThreadPlugins.ioScheduler())
            .map {
                var entity: UserAgreementUrls? = null
                if (it.isSuccessful) {
                    entity =
                        JsonUtil.parseJson(it.responseBody, UserAgreementUrls::class.java)
                    // The parse result is passed to saveUserAgreementUrls even when it is null.
                    localDataSource.saveUserAgreementUrls(entity)
                }
                ZOptional.ofNullable(entity)
            }
    }

    /**
     * 获取用户协议相关页面地址
     *
     * @return URL
     */
    fun getUserAgreementUrls(): UserAgreementUrls {
        // The URLs are built field by field: stored server values win, and each empty field falls
        // back to the default set chosen below.
        var temp: UserAgreementUrls? = localDataSource.getUserAgreementUrls()

        //若没有从服务器获取到相关页面地址，则读取默认配置
        val defaultUrlEntity = UserAgreementUrls()
        // In this platform mode the stored server value is discarded and only the first three
        // defaults are set. jointAgreementUrl and userBizRequestUrl keep whatever
        // UserAgreementUrls() starts them with, and the fallback checks below copy the object's
        // fields onto themselves.
        if ("BFae432eb5e30ee26c" == ClientConfig.getPlatformMode()) {
            defaultUrlEntity
                .userAgreementUrl = "https://partner.example/protocol/serviceAgree.html"
            defaultUrlEntity
                .userPrivacyAgreementUrl = "https://partner.example/protocol/userPrivacy.html"
            defaultUrlEntity
                .childPrivacyAgreementUrl = "https://partner.example/protocol/childProtect.html"
            // 此平台只使用默认地址，未启用联合协议、填写用户业务
            temp = defaultUrlEntity
        } else {
            // Every other mode gets defaults for all five fields.
            defaultUrlEntity
                .userAgreementUrl = "https://agreement.example/data/useragreement.php"
            defaultUrlEntity
                .userPrivacyAgreementUrl = "https://files.example/HTML/CA106002/PlatformSecurityInspection/UserPrivacyAgreement.html"
            defaultUrlEntity
                .childPrivacyAgreementUrl = "https://files.example/HTML/CA106002/PlatformSecurityInspection/ChildrensPrivacyAgreement.html"
            defaultUrlEntity
                .jointAgreementUrl = "https://files.example/HTML/CA106002/PlatformSecurityInspection/JointAgreement.html"
            defaultUrlEntity
                .userBizRequestUrl = "https://files.example/HTML/CA106002/PlatformSecurityInspection/index.html"
        }

        //以后台优先，后台没有则用客户端默认值
        val entity = if (temp != null) temp else UserAgreementUrls()
        // TextUtils.isEmpty treats null and empty alike, so a field missing from the server JSON
        // and a field sent as empty both take the default. Example: if the stored entity sets only
        // userAgreementUrl, the result keeps that value and takes the other four from the
        // defaults.
        if (TextUtils.isEmpty(entity.userAgreementUrl)) {
            entity.userAgreementUrl = defaultUrlEntity.userAgreementUrl
        }
        if (TextUtils.isEmpty(entity.userPrivacyAgreementUrl)) {
            entity.userPrivacyAgreementUrl = defaultUrlEntity.userPrivacyAgreementUrl
        }
        if (TextUtils.isEmpty(entity.childPrivacyAgreementUrl)) {
            entity.childPrivacyAgreementUrl = defaultUrlEntity.childPrivacyAgreementUrl
        }
        if (TextUtils.isEmpty(entity.jointAgreementUrl)) {
            entity.jointAgreementUrl = defaultUrlEntity.jointAgreementUrl
        }
        if (TextUtils.isEmpty(entity.userBizRequestUrl)) {
            entity.userBizRequestUrl = defaultUrlEntity.userBizRequestUrl
        }
        return entity
    }

    /**
     * 用户租户请求
     */
    fun reqTenants(): Observable<LResponse> {
        // Parsing runs on the multi scheduler. The tenant codes of all user DTOs are collected and
        // saved for the current session user.
        return remoteDataSource.reqTenants()
            .observeOn(ThreadPlugins.multiScheduler())
            .map { lResponse: LResponse ->
                if (lResponse.isSuccessful) {
                    try {
                        // The set drops duplicate tenant codes. As a result, the saved list
                        // follows HashSet iteration order rather than the order of the response.
                        val tempTenants: MutableSet<String> = HashSet()
                        val jsonObject = JSONObject(lResponse.responseBody)
                        // userDTOs is read as text and parsed again. A missing key gives an empty
                        // string, from which JSONArray throws, and the catch below turns that into
                        // a parse error.
                        val userDTOs = JSONArray(jsonObject.optString("userDTOs"))
                        val len = userDTOs.length()
                        for (i in 0 until len) {
                            val userDTO = userDTOs.getJSONObject(i)
                            val tenantCode = userDTO.optString("tenantCode")
                            tempTenants.add(tenantCode)
                        }
                        updateTenants(ArrayList(tempTenants))
                    } catch (e: Exception) {
                        // Any exception in this block, including one thrown by updateTenants, is
                        // reported as a JSON parse error carrying the original response.
                        throw ResponseException(lResponse.setError(ErrorCode.ERROR_PARSER_JSON))
                    }
                }
                // An unsuccessful response passes through unchanged instead of failing the stream,
                // so the caller has to check isSuccessful.
                lResponse
            }
    }

    /**
     * 更新租户
     *
     * @param tenants tenants
     */
    fun updateTenants(tenants: List<String>?) {
        // A null or empty list is replaced by a single entry holding the session's platform mode,
        // so the list written here is never empty. It is stored under the current session user id.
        localDataSource.saveTenants(
            SessionData.getUserId(),
            if (tenants.isNullOrEmpty()) listOf(SessionData.getPlatformMode()) else tenants
        )
    }

    /**
     * 获取当前租户
     */
    fun getTenants(): List<String> {
        var tenants = localDataSource
            .getTenants(SessionData.getUserId())
        // When nothing is stored for this user, the result is a one-element list holding this
        // fixed literal.
        if (tenants.isNullOrEmpty()) {
            tenants = ArrayList()
            tenants.add("XHde0af8969baa0250")
        }
        return tenants
    }

    /**
     * 网络请求-请求验证码（手机短信或语音验证码）
     *
     * @param request 网络请求参数
     */
    fun sendMobileCode(request: MobileCodeRequest): Observable<LResponse> {
        // This check uses isError, not the isSuccessful test used by most other methods here. Any
        // response that isError does not flag is passed on as a value.
        return remoteDataSource.requestMobileCode(request)
            .map {
                if (it.isError) {
                    throw ResponseException(it)
                }
                it
            }
    }

    /**
     * 请求-验证手机验证码
     *
     * @param request 参数
     */
    fun verifyMobileCode(request: MobileCodeVerify): Flow<LResponse> {
        // Each emitted response is either passed on when successful or turned into a
        // ResponseException that ends the flow.
        return remoteDataSource.verifyMobileCode(request).map { lResponse ->
            if (lResponse.isSuccessful) lResponse
            else throw ResponseException(lResponse)
        }
    }

    /**
     * 网络请求-获取微信授权二维码链接
     */
    fun reqWeChatQrCode(): Observable<WeChatQrCode> {
        return remoteDataSource.reqWeChatBindingQrCode()
            .map {
                if (it.isError) {
                    throw ResponseException(it)
                }
                JsonUtil.parseJson(it.responseBody, WeChatQrCode::class.java)
            }
    }

    /**
     * 网络请求-轮询微信授权二维码状态
     *
     * @param sceneId 二维码场景ID
     * @return 返回响应状态，200-绑定成功，非200-未绑定
     */
    fun checkWeChatBindingStatus(sceneId: String?): Observable<Boolean> {
        // Meant to be called again on each polling round. Every call reads the session user id
        // afresh.
        return remoteDataSource.checkWeChatBindingStatus(sceneId, SessionData.getUserId())
            .map {
                if (it.isError) {
                    throw ResponseException(it)
                }
                // 仅200表示已绑定
                it.code == 200
            }
    }

    /**
     * 网络请求-请求wx签名信息
     */
    fun reqWeChatAppSignature(): Observable<WxSignatureInfoEntity> {
        return remoteDataSource.reqWeChatAppSignature()
            .map {
                if (it.isError) {
                    throw ResponseException(it)
                }
                JsonUtil.parseJson(it.responseBody, WxSignatureInfoEntity::class.java)
            }
    }

    /**
     * 重新请求用户信息
     */
    fun reLoadUserInfoData(): Observable<Account> {
        // A successful body is parsed into an Account. Nothing is saved here.
        return remoteDataSource.reLoadUserInfoData()
            .map {
                if (!it.isSuccessful) {
                    throw ResponseException(it)
                } else {
                    JsonUtil.parseJson(it.responseBody, Account::class.java)
                }
            }
    }

    /**
     * 协议签章
     */
    fun signProtocols(bmpUrl: String): Flow<LResponse> {
        return remoteDataSource.signProtocols(bmpUrl)
    }

    /**
     * 用户账户关联
     */
    fun requestUserAssociations(account: String): Flow<List<UserAssociation>> {
        // orEmpty turns a null parse into an empty list, so a successful response always yields a
        // list.
        return remoteDataSource.requestUserAssociations(account, SessionData.getPlatformMode())
            .map { lResponse ->
                if (lResponse.isSuccessful) {
                    JsonUtil.parseJsonToList(lResponse.responseBody, UserAssociation::class.java).orEmpty()
                } else {
                    throw ResponseException(lResponse)
                }
            }
    }

    /**
     * 请求我的二维码
     */
    fun requestUserQrCode(): Flow<MyQrCode> = remoteDataSource.requestUserQrCode(
        SessionData.getUserId(),
        "users",
    ).map { lResponse ->
        if (!lResponse.isSuccessful) {
            throw ResponseException(lResponse)
        }
        // Each parsed code is also pushed into the shared myQrcodeEmitFlow before going
        // downstream. That emit suspends until the current subscribers of myQrcode have received
        // it.
        JsonUtil.parseJson(lResponse.responseBody, MyQrCode::class.java)
            .also { myQrcodeEmitFlow.emit(it) }
    }.catch { e ->
        // 二维码未启用时返回不可用状态
        if (e is ResponseException && e.response.code == ErrorCode.LM_QR_CODE_NOT_ENABLED) {
            // Only the not-enabled error code becomes a value, and status 0 with canEnable 0 marks
            // that value unusable. The catch covers only the operators above it.
            emit(MyQrCode().apply {
                status = 0
                canEnable = 0
            })
        } else {
            // Any other failure is rethrown unchanged, including failures that are not a
            // ResponseException.
            throw e
        }
    }

    /**
     * 是否开启验证码登录
     */
    val isCodeLoginEnable: Boolean
        get() = UserConfiguration.isCodeLoginEnable()

    /**
     * 读取是否记住密码状态
     *
     * @return 是否记住密码
     */
    fun isRememberPassword(): Boolean {
        // A stored value always wins, even when it is false. Only when the key has never been
        // written does the presence of a saved account name decide. Example: no key plus a saved
        // name gives true, while a stored false with a saved name gives false.
        return if (LauncherSPUtil.contains("remember_password_status")) {
            LauncherSPUtil.get("remember_password_status", false)
        } else { // 没有保存过状态时，有账号名则视为记住密码
            !TextUtils.isEmpty(SessionData.getAccountName())
        }
    }

    /**
     * 更新："是否记住密码"状态
     *
     * @param remember 是否记住密码
     */
    fun updateRememberPasswordStatus(remember: Boolean?) {
        LauncherSPUtil.put("remember_password_status", remember)
        // Null is treated like false: in both cases the saved password is replaced with an empty
        // one.
        if (remember == null || !remember) {
            val launcherPasswordChanged = 1
            // A new AccountRepository is created on each call.
            AccountRepository().saveLatelyPassword(launcherPasswordChanged, "")
        }
    }

    /**
     * 获取已经弹出过的版本说明列表 版本
     *
     * @return 最后弹出的版本说明
     */
    fun latelyUpdateExplainVersion(): String {
        // Reads the same KeepConfig key that saveUpdateExplainVersion writes, converted to a
        // string by ZStringUtil.
        return ZStringUtil.parseString(
            KeepConfig.getInstance().getProperty("launcher_update_explain")
        )
    }

    /**
     * 保存已弹出的版本说明版本
     */
    fun saveUpdateExplainVersion(version: String) {
        KeepConfig.getInstance().setProperty(
            "launcher_update_explain",
            version
        )
    }

    /**
     * 请求app版本列表
     */
    fun reqAppEditions(needFamilyManager: Boolean): Flow<List<AppEdition>> {
        // The user id is read inside the flow, so it is taken at collection time. Each flowOn
        // applies to the operators above it, back to the previous flowOn: the request runs on
        // requestDispatcher, and the cache write runs on ioDispatcher.
        return flow { emit(SessionData.getUserId()) }
            .map { userId ->
                val lResponse = remoteDataSource.reqAppEditions(userId, needFamilyManager)
                if (!lResponse.isSuccessful) {
                    throw ResponseException(lResponse)
                }
                // A successful response with a body that cannot be parsed gives an empty list.
                // That empty list is then written to the cache.
                JsonUtil.parseJsonToList(lResponse.responseBody, AppEdition::class.java).orEmpty()
            }
            .flowOn(ThreadPlugins.requestDispatcher)
            .map { editions ->
                localDataSource.updateAppEditions(editions)
                // The list is emitted only after it has been cached, so collectors see data that
                // is already stored.
                editions
            }.flowOn(ThreadPlugins.ioDispatcher)
    }

    /**
     * 激活app使用版本，返回是否变更
     */
    fun activeAppEdition(appEdition: AppEdition): Flow<Boolean> {
        // The first flowOn covers only the id emission. The server request and the local selection
        // both run on requestDispatcher, and the local change happens only after the server
        // accepts.
        return flow { emit(SessionData.getUserId()) }
            .flowOn(ThreadPlugins.ioDispatcher)
            .map { userId ->
                val lResponse = remoteDataSource.activeAppEdition(appEdition, userId)
                if (!lResponse.isSuccessful) {
                    throw ResponseException(lResponse)
                }
                // The flow's value is the result of selectedAppEdition. False means the server
                // accepted, but this edition was already selected locally.
                selectedAppEdition(appEdition)
            }
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    /**
     * 选择app使用版本，返回是否变更
     */
    fun selectedAppEdition(appEdition: AppEdition): Boolean {
        // Editions are compared by id. When the ids match, the method returns false without
        // writing anything.
        val selectEdition = getSelectedEdition()
        if (selectEdition?.id == appEdition.id) return false
        appEdition.isSelected = true
        // The new and the previous selection are written in one update call. Example: with A
        // selected, selecting B writes [B selected, A unselected] and returns true. If B is
        // activated, A's status also becomes 0.
        val selectList = mutableListOf(appEdition)
        selectEdition?.let {
            it.isSelected = false
            if (appEdition.isActivated) {
                it.status = 0
            }
            selectList.add(it)
        }
        localDataSource.updateAppEditions(selectList)
        return true
    }

    /**
     * 获取所有 app版本列表
     */
    fun getAllAppEditions() = localDataSource.getAllAppEditions()

    /**
     * 读取 app版本列表 缓存
     */
    fun loadAppEditions() = localDataSource.loadAppEditions()

    /**
     * 更新 app版本列表 缓存
     */
    fun updateAppEditions(editions: List<AppEdition>) {
        localDataSource.updateAppEditions(editions)
    }

    /**
     * 获取 已选择版本
     */
    fun getSelectedEdition() = localDataSource.getSelectedEdition()

    /**
     * 获取 已激活版本
     */
    fun getActivatedEdition() = localDataSource.getActivatedEdition()

    /**
     * 清空 app版本列表
     */
    fun deleteAppEditions() {
        localDataSource.deleteAppEditions()
    }

    /**
     * 获取用户信息流
     */
    fun getUserManager(): Flow<UserInfo> = userManager
    fun getUserJoinSchoolStatus(): Flow<UserJoinSchoolApplicationResponse> {
        // Uses a new UserRemoteDataSource instance instead of remoteDataSource, and wraps the call
        // in loadAsFlow.
        return loadAsFlow { UserRemoteDataSource().reqUserJoinSchoolStatus() }
    }

    /**
     * 获取用户资源
     */

    fun getUserResourceGradesAsFlow(): Flow<List<UserResourceGrade>> =
        flow { emit(remoteDataSource.reqUserResourceGrades()) }
            .map { lResponse ->
                if (!lResponse.isSuccessful) {
                    // Unlike most methods here, the catch below turns any failure into an empty
                    // list: a failed response, a parse error or a request exception. Callers
                    // cannot tell an error from having no grades.
                    throw ResponseException(lResponse)
                }
                JsonUtil.parseJsonToList(lResponse.responseBody, UserResourceGrade::class.java).orEmpty()
            }.flowOn(ThreadPlugins.requestDispatcher)
            .catch { emit(emptyList()) }

    /**
     * Each top-level key of the JSON object becomes one pair of that key and its parsed book list,
     * in keys() order. Example: an object with keys a and b gives [(a, books of a), (b, books of
     * b)]. Any failure gives an empty list.
     */
    fun getUserResourceBooksAsFlow(gradeId: Int): Flow<List<Pair<String, List<UserResourceBook>>>> =
        flow { emit(remoteDataSource.reqUserResourceBooks(gradeId)) }
            .map { lResponse ->
                if (!lResponse.isSuccessful) {
                    throw ResponseException(lResponse)
                }
                // A body that is not a JSON object throws here, and the catch below replaces the
                // result with an empty list.
                val jsonObject = JSONObject(lResponse.responseBody)
                jsonObject.keys().asSequence().map { key ->
                    key to JsonUtil.parseJsonToList(
                        jsonObject.optString(key),
                        UserResourceBook::class.java
                    ).orEmpty()
                }.toList()
            }.flowOn(ThreadPlugins.requestDispatcher)
            .catch { emit(emptyList()) }

    /**
     * 获取用户倒计时开关列表
     */
    suspend fun getCountdownStatus(): Flow<List<CountDown>> {
        // The flow is cold, so each collection makes a new request on Dispatchers.IO with a fresh
        // remote source instance.
        return flow {
            val lResponse = UserRemoteDataSource().reqCountdownStatus()
            if (!lResponse.isSuccessful) {
                throw ResponseException(lResponse)
            }
            emit(JsonUtil.parseJsonToList(lResponse.responseBody, CountDown::class.java).orEmpty())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 切换某个倒计时开关状态
     */
    suspend fun switchCountdownStatus(id: Long, enabled: Boolean): Flow<CountDown?> {
        return flow {
            // Emits the updated entry parsed from the body, or null if the body does not parse.
            val lResponse = UserRemoteDataSource().switchCountdownStatus(id, enabled)
            if (!lResponse.isSuccessful) {
                throw ResponseException(lResponse)
            }
            emit(JsonUtil.parseJson(lResponse.responseBody, CountDown::class.java))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 上报用户端使用信息
     */
    fun reportUseInfo(json: String) = remoteDataSource.reportUseInfo(json).isSuccessful

    /**
     * 国奖校本选修提醒
     */
    fun getNationSchoolTodoList(): Flow<List<NationSchoolTodoItem>> {
        // Both nation-school methods parse into NationSchoolTodoItem lists, turn a null parse into
        // an empty list, and fail on an unsuccessful response.
        return remoteDataSource.reqNationSchoolTodoList().map { lResponse ->
            if (!lResponse.isSuccessful) {
                throw ResponseException(lResponse)
            }
            JsonUtil.parseJsonToList(lResponse.responseBody, NationSchoolTodoItem::class.java).orEmpty()
        }
    }

    /**
     * 课表一览
     */
    fun getNationSchoolCoursesList(): Flow<List<NationSchoolTodoItem>> {
        return remoteDataSource.reqNationSchoolCoursesList().map { lResponse ->
            if (!lResponse.isSuccessful) {
                throw ResponseException(lResponse)
            }
            JsonUtil.parseJsonToList(lResponse.responseBody, NationSchoolTodoItem::class.java).orEmpty()
        }
    }
}
