package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.base.deviceId_2
import android.text.TextUtils
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.UserEntity
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse
import com.zalnerex.launcher.data.util.PasswordEncryptor
import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.user.data.entity.MobileCodeVerify
import com.zalnerex.launcher.user.data.entity.ResetAccount
import com.zalnerex.launcher.user.data.entity.ResetPassword
import com.zaze.utils.HttpUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import org.json.JSONException
import org.json.JSONObject

/**
 * Remote user and account calls. Callback methods hand the result to a ZCallback. Observable and
 * Flow methods return a stream. Methods returning LResponse block until the response arrives.
 */
class UserRemoteDataSource : BaseRemoteDataSource(), UserDataSource.Remote {
    override fun reqUserInfo(account: String?, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, ZStringUtil.format("请求用户信息%s", account))
        val params: MutableMap<String, String?> = HashMap()
        // logonName is put even when account is null.
        params["logonName"] = account
        val url = HttpUtil.buildGetRequest("/api/v1/users/match", params)
        requestGetFul(url, null, callback)
    }

    override fun reqUserDetail(userId: Long): Observable<LResponse> {
        MyLog.i(TAG_HTTP, ZStringUtil.format("请求用户详情%s", userId))
        val url = ZStringUtil.format("/api/v1/users/%s", userId)
        return getSync(url, null)
    }

    override fun reqCompletedCode(mobile: String?, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, "请求补全资料手机验证码")
        // A null mobile is left out of the query. The server then sees the request without any
        // mobile parameter.
        val url = ZStringUtil.format("/api/v1/users/%s/completed/code", SessionData.getUserId())
        val options: MutableMap<String, String> = HashMap()
        // A null mobile leaves the parameter out. The user id in the path always comes from the
        // current session.
        if (mobile != null) {
            options["mobile"] = mobile
        }
        requestGetFul(url, options, callback)
    }

    override fun reqVerifyCode(account: String?, mobile: String?, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, "请求找回密码手机验证码")
        val url = ZStringUtil.format("/api/v1/users/password/code", SessionData.getUserId())
        val options: MutableMap<String, String?> = HashMap()
        if (account != null) {
            options["logonName"] = account
        }
        if (mobile != null) {
            options["mobile"] = mobile
        }
        requestGetFul(url, options, callback)
    }

    override fun checkPhone(account: String?, mobile: String?, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, "验证账号和手机的绑定关系")
        val url = ZStringUtil.format("/api/v1/users/%s/%s/verify", account, mobile)
        requestGetFul(url, null, callback)
    }

    override fun modifyPassword(
        loginPassword: String?, newPassword: String?, tenants: List<String?>?, callback: ZCallback<String>
    ) {
        MyLog.i(TAG_HTTP, "修改用户密码")
        val accountUser = SessionData.reloadAccountInfo()
        val path = ZStringUtil.format("/api/v1/users/%s/password", accountUser.userId)
        val json = JSONObject()
        try {
            // Both passwords go through PasswordEncryptor before they are put into the body. If a
            // put throws, the body is sent with only the fields added before it.
            json.put("logonPassword", PasswordEncryptor.encrypt(loginPassword))
            json.put("newLogonPassword", PasswordEncryptor.encrypt(newPassword))
            // associatedTenantCodes is left out for both a null and an empty list, so the server
            // cannot tell these two cases apart.
            if (tenants != null && !tenants.isEmpty()) {
                json.put("associatedTenantCodes", JsonUtil.toJsonArray(tenants))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val builder = LRequest.Builder()
        // The headers are built by hand from the freshly reloaded account, so the token, user id
        // and school id all come from the same snapshot that also supplies the path's user id.
        builder.header("Authorization", "Bearer ${accountUser.accessToken}")
        builder.header("UserId", accountUser.userId.toString())
        builder.header("SchoolId", accountUser.schoolId.toString())
        // LRequest.Builder needs an absolute URL, so url() is prefixed here. The
        // requestGetFul/requestPatchFul helpers elsewhere in this class take only the path.
        val requestUrl = builder.url(url().plus(path), null)
        val body = LRequestBody.create(json.toString())
        val request = requestUrl.patch(body).build()
        requestWithRestful(request, callback)
    }

    override fun replenishMessage(userEntity: UserEntity, verifyCode: String?, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, "补全用户信息")
        val mobile = userEntity.mobile
        val json = JSONObject()
        try {
            if (!TextUtils.isEmpty(mobile)) {
                json.put("mobile", mobile)
            }
            val securityQuestions = userEntity.securityQuestions
            if (securityQuestions != null && !securityQuestions.isEmpty()) {
                json.put("securityQuestions", JsonUtil.toJsonArray(securityQuestions))
            }
            // org.json drops a key whose value is put as null, so a null verifyCode leaves
            // "verifyCode" out of the body instead of sending it as null.
            json.put("verifyCode", verifyCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = ZStringUtil.format("/api/v1/users/%s/completed", SessionData.getUserId())
        requestPatchFul(url, null, json.toString(), callback)
    }

    override fun changeBindPhoneInfo(
        account: String?, captcha: String?, authCode: String?, callback: ZCallback<String>
    ) {
        MyLog.i(TAG_HTTP, "更换账号信息")
        val json = JSONObject()
        try {
            if (!TextUtils.isEmpty(account)) {
                json.put("account", account)
            }
            // A null authCode or captcha removes its key in the same way. Account is also left out
            // when it is empty, not only when it is null.
            json.put("authCode", authCode)
            json.put("smsCode", captcha)
            json.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = ZStringUtil.format("/api/v1/pri/users/accounts/mobile", SessionData.getUserId())
        requestPatchFul(url, null, json.toString(), callback)
    }

    override fun reqSecurityQuestions(accountName: String?, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, "请求找回密码问题内容")
        val options: MutableMap<String?, String?> = HashMap(2)
        if (accountName != null) {
            options["logonName"] = accountName
        }
        val macAddress = XhApplication.getInstance().macAddress
        // mac is always sent. logonName is sent only when accountName is non-null.
        options["mac"] = macAddress
        requestGetFul("/api/v1/users/questions", options, callback)
    }

    override fun verifySecurityQuestions(
        accountName: String?, answerList: List<String?>, isLimit: Boolean, callback: ZCallback<String>
    ) {
        MyLog.i(TAG_HTTP, "验证找回密码问题答案")
        val options: MutableMap<String, String?> = HashMap(2)
        options["logonName"] = accountName
        options["mac"] = XhApplication.getInstance().macAddress
        // isLimit is sent as the literal text "true" or "false".
        options["isLimit"] = if (isLimit) "true" else "false"
        val url = HttpUtil.buildGetRequest("/api/v1/users/questions/verify", options)
        // The identity and the limit flag go in the query string. The answers go in the body as a
        // JSON array, in the order given.
        requestPostFul(url, JsonUtil.objToJson(answerList), callback)
    }

    override fun setNewPassword(
        loginName: String?, newPassword: String?, mobile: String?, token: String?, type: Int,
        callback: ZCallback<String>
    ) {
        MyLog.i(TAG_HTTP, "设置新密码")
        val options: MutableMap<String?, String?> = HashMap(2)
        if (loginName != null) {
            // logonName and mobile travel as query parameters and are left out when null. The
            // encrypted password, token and type go in the PUT body.
            options["logonName"] = loginName
        }
        if (mobile != null) {
            options["mobile"] = mobile
        }
        val json = JSONObject()
        try {
            json.put("newPassword", PasswordEncryptor.encrypt(newPassword))
            json.put("token", token)
            json.put("type", type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v1/users/password"
        val builder = LRequest.Builder().url(url, options)
        val body = LRequestBody.create(json)
        val request = builder.put(body).build()
        requestWithRestful(request, callback)
    }

    override fun resetPassword(resetPassword: ResetPassword): Flow<LResponse> {
        MyLog.i(TAG_HTTP, "设置新密码")
        val json = JSONObject()
        try {
            json.put("logonName", resetPassword.logonName)
            json.put("mobile", resetPassword.mobile)
            json.put("newPassword", PasswordEncryptor.encrypt(resetPassword.newPassword))
            // nonSupportConfuse and verifyUserAgent are always false for this endpoint, whatever
            // the caller passes.
            json.put("nonSupportConfuse", false)
            json.put("tenantCode", resetPassword.tenantCode)
            json.put("token", resetPassword.token)
            json.put("type", resetPassword.type)
            json.put("verifyUserAgent", false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v2/pub/users/password"
        val request = LRequest.Builder().url(url).put(LRequestBody.create(json)).build()
        return requestByFlow(request)
    }

    /**
     * Returns the response directly, so the network call finishes before this method returns.
     * Callers must not run it on the main thread.
     */
    override fun resetAccount(resetAccount: ResetAccount): LResponse {
        MyLog.i(TAG_HTTP, "修改账号")
        val json = JSONObject()
        try {
            json.put("userId", resetAccount.userId)
            json.put("account", resetAccount.account)
            json.put("credential", resetAccount.credential)
            json.put("nativeAccountType", resetAccount.nativeAccountType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v1/pub/users/accounts/native/bind"
        val request = LRequest.Builder().url(url).patch(LRequestBody.create(json)).build()
        // Synchronous, like the other methods here that return LResponse.
        return requestWithRestfulSync(request)
    }

    override fun reqAvatarChoiceList(): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "请求头像列表")
        val param: MutableMap<String, String> = HashMap()
        // Any user who is not a student is sent as "teacher".
        param["roles"] = if (SessionData.isStudent()) "student" else "teacher"
        val url = "/api/v1/users/avatars"
        return getSync(url, param)
    }

    override fun setUserAvatar(userId: Long, avatarPath: String, avatarMd5: String, callback: ZCallback<String>) {
        MyLog.i(TAG_HTTP, "设置用户头像")
        val json = JSONObject()
        try {
            json.put("avatarMd5", avatarMd5)
            json.put("avatarPath", avatarPath)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = ZStringUtil.format("/api/v1/users/%s/avatars", userId)
        requestPostFul(url, json.toString(), callback)
    }

    override fun reqStudentGraduatedInfo(account: Account): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "验证学生毕业信息")
        // The auth headers come from the account argument, not from SessionData, so this check
        // runs against whichever account the caller supplies.
        val auth = "Bearer ${account.accessToken}"
        val userId = account.userId
        val schoolId = account.schoolId
        val builder = LRequest.Builder()
        builder.header("Authorization", auth)
        builder.header("UserId", "" + userId)
        builder.header("SchoolId", "" + schoolId)
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = userId.toString()
        val deviceId = XhApplication.getInstance().deviceId_2
        params["deviceId"] = deviceId
        val requestUrl = builder.url(url() + "/api/v1/pub/platform/check/disable", params)
        val request = requestUrl.get().build()
        return requestWithRestfulByRx(request)
    }

    override fun reqUserAgreementUrls(): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "请求用户协议地址")
        val options: MutableMap<String, String> = HashMap()
        // type and version change together: 2C builds send type 2 with version 1, and all other
        // builds send type 1 with version 2. Keep each pair intact when editing.
        if (ClientConfig.is2C()) {
            options["type"] = "2"
            options["version"] = "1"
        } else {
            options["type"] = "1"
            options["version"] = "2"
        }
        return getSync("/api/v1/pub/platform/agreement", options)
    }

    override fun reqTenants(): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "获取用户关联租户列表")
        // The session user id is joined straight into the path.
        return getSync("/api/v1/pri/tenants/users/" + SessionData.getUserId() + "/binding", null)
    }

    override fun requestMobileCode(mobileCodeRequest: MobileCodeRequest): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "获取手机验证码")
        val param: MutableMap<String, String?> = HashMap()
        param["mobile"] = mobileCodeRequest.mobile
        param["tenantCode"] = mobileCodeRequest.tenantCode
        param["usage"] = mobileCodeRequest.usage.toString()
        val captchaCode = mobileCodeRequest.captchaCode
        // captchaCode is added only when present, so a request without a captcha sends no empty
        // parameter.
        if (captchaCode != null) {
            param["captchaCode"] = captchaCode
        }
        // verifyUserAgent is always "true" here, unlike resetPassword, which sends false.
        param["verifyUserAgent"] = "true"
        param["explosionProof"] = mobileCodeRequest.explosionProof.toString()
        // Only parent requests add appCode and templateCode. Other requests leave both out
        // entirely.
        if (mobileCodeRequest.isParent) {
            val appId: String = XHAppConfigProxy.getInstance().appId
            param["appCode"] = appId
            param["templateCode"] = "platform_c_sms_template_v_code"
        }
        val builder = LRequest.Builder()
        val url = url() + "/api/v1/pub/users/messages/mobile/code"
        val request = builder.url(url, param).get().build()
        return requestWithRestfulByRx(request)
    }

    override fun verifyMobileCode(verify: MobileCodeVerify): Flow<LResponse> {
        MyLog.i(TAG_HTTP, "验证手机验证码: ")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("codeUsage", verify.codeUsage)
            jsonObject.put("mobile", verify.mobile)
            jsonObject.put("smsCode", verify.smsCode)
            jsonObject.put("tenantCode", verify.tenantCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v1/pub/users/messages/mobile/code/verify"
        val request = LRequest.Builder().url(url).post(LRequestBody.create(jsonObject)).build()
        return requestByFlow(request)
    }

    override fun reqWeChatBindingQrCode(): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "微信公众号二维码生成")
        return getSync("/api/v1/pub/platform/wechatMp/qrCode", null)
    }

    override fun checkWeChatBindingStatus(sceneId: String?, userId: Long): Observable<LResponse> {
        MyLog.i(TAG_HTTP, "绑定用户的关注微信公众号账号状态")
        val json = JSONObject()
        try {
            json.put("sceneId", sceneId)
            json.put("userId", userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v1/pub/platform/accounts/binding"
        // saveError(false) is set here and in reportUseInfo, but not on the other requests in this
        // class.
        val request = LRequest.Builder().url(url).post(LRequestBody.create(json)).saveError(false).build()
        return requestWithRestfulByRx(request)
    }

    override fun reqWeChatAppSignature(): Observable<LResponse> {
        return requestWithRestfulByRx(LRequest.Builder().url(url() + "/api/v1/pub/platform/app/weChat/signature").build())
    }

    override fun reLoadUserInfoData(): Observable<LResponse> {
        // The user id is turned into text before formatting, so %s receives a String.
        val url = String.format("/api/v1/pub/platform/users/%s/profile", "${SessionData.getUserId()}")
        return getSync(url, null)
    }

    override fun signProtocols(bmpUrl: String): Flow<LResponse> {
        val jsonObject = JSONObject()
        try {
            // version is fixed at 2. bmpUrl is sent unchanged as signatureContent.
            jsonObject.put("version", 2)
            jsonObject.put("userId", SessionData.getUserId())
            jsonObject.put("signatureContent", bmpUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v1/pub/platform/agreement/sign"
        val request = LRequest.Builder().url(url).post(LRequestBody.create(jsonObject)).build()
        return requestByFlow(request)
    }

    override fun requestUserAssociations(account: String, tenantCode: String): Flow<LResponse> {
        val param: MutableMap<String, String> = HashMap()
        param["logonName"] = account
        param["tenantCode"] = tenantCode
        val url = url() + "/api/v1/pub/users/associations"
        val request = LRequest.Builder().url(url, param).build()
        return requestByFlow(request)
    }

    override fun requestUserQrCode(userId: Long, type: String): Flow<LResponse> {
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = "" + userId
        // type becomes a path segment, and userId goes in the query. For example, type "abc" and
        // userId 7 give "<base>/api/v1/pub/platform/customer/abc/qrcode?userId=7".
        val url = ZStringUtil.format("%s/api/v1/pub/platform/customer/%s/qrcode", url(), type)
        val request = LRequest.Builder().url(url, param).build()
        return requestByFlow(request)
    }

    override fun reqAppEditions(userId: Long, needFamilyManager: Boolean): LResponse {
        val params: MutableMap<String, String> = HashMap()
        // needFamilyManager is sent as "true" or "false".
        params["needFamilyManager"] = "" + needFamilyManager
        // %d is used for userId, so the id must stay a whole number type.
        val url = ZStringUtil.format("%s/api/v1/pub/users/%d/product/versions", url(), userId)
        val request = LRequest.Builder().url(url, params).build()
        return requestWithRestfulSync(request)
    }

    override fun activeAppEdition(appEdition: AppEdition, userId: Long): LResponse {
        val jsonObject = JSONObject()
        try {
            // The edition's id is sent under the name versionCode.
            jsonObject.put("versionCode", appEdition.id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val url = url() + "/api/v1/pub/users/" + userId + "/product/versions/select"
        val request = LRequest.Builder().url(url).post(LRequestBody.create(jsonObject))
            .build()
        return requestWithRestfulSync(request)
    }

    override fun reqUserResourceGrades(): LResponse {
        val url = url() + "/api/v1/pub/platform/collapse/resources/grades/users/" + SessionData.getUserId()
        val request = LRequest.Builder().url(url).build()
        return requestWithRestfulSync(request)
    }

    override fun reqUserResourceBooks(gradeId: Int): LResponse {
        val params: MutableMap<String, String> = HashMap()
        // gradeId goes in the query, and the user comes from the session in the path.
        params["gradeId"] = gradeId.toString()
        val url = url() + "/api/v1/pub/platform/collapse/resources/users/" + SessionData.getUserId()
        val request = LRequest.Builder().url(url, params).build()
        return requestWithRestfulSync(request)
    }

    override fun reportUseInfo(json: String): LResponse {
        val url = url() + "/api/v1/pub/control/duration/useds"
        // json is posted as given. This method neither parses nor checks it.
        val request = LRequest.Builder().saveError(false)
            .url(url)
            .post(LRequestBody.create(json))
            .build()
        return requestWithRestfulSync(request)
    }

    override fun reqNationSchoolTodoList(): Flow<LResponse> {
        val url = url() + "/api/v1/pub/platform/todoList/user/" + SessionData.getUserId()
        val request = LRequest.Builder().url(url).build()
        return requestByFlow(request)
    }

    override fun reqNationSchoolCoursesList(): Flow<LResponse> {
        val url = url() + "/api/v1/pub/platform/courses/user/" + SessionData.getUserId()
        val request = LRequest.Builder().url(url).build()
        return requestByFlow(request)
    }

    /**
     * The user's application to join the school (the logic of JoinSchoolStatusRequest.kt).
     */
    suspend fun reqUserJoinSchoolStatus(): UserJoinSchoolApplicationResponse = getUserJoinSchoolStatus()

    /**
     * The exam countdowns and their switches (the request of CountdownStatus.kt).
     */
    fun reqCountdownStatus(): LResponse {
        MyLog.i(TAG_HTTP, "获取考试倒计时状态")
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = SessionData.getUserId().toString()
        val url = url() + "/api/v2/pub/platform/exams/count-down/status"
        return requestWithRestfulSync(LRequest.Builder().url(url, param).get().build())
    }

    /**
     * Turns one exam countdown on or off (the request of SwitchCountdownStatusFlow.kt).
     */
    fun switchCountdownStatus(id: Long, enabled: Boolean): LResponse {
        MyLog.i(TAG_HTTP, "切换考试倒计时开关")
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["id"] = id.toString()
        params["userId"] = SessionData.getUserId().toString()
        params["featureType"] = "3"
        params["enabled"] = enabled.toString()
        val url = url() + "/api/v1/pub/platform/exams/count-down/switch"
        return requestWithRestfulSync(LRequest.Builder().url(url).post(LRequestBody.create(JsonUtil.objToJson(params))).build())
    }

    companion object {
        /**
         * Shared log tag for every request logged in this class.
         */
        private const val TAG_HTTP = "[Lc]::Http"
    }
}
