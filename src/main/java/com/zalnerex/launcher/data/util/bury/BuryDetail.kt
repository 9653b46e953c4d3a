/*
 * Builds analytics events and hands each one to DataCollectionUtil.setBury as a numeric code, a
 * string event id and, for most events, a JSON text payload. Events with no extra data go through
 * onClick with one of the id constants; every other method fills a HashMap and serializes it with
 * creatData before calling setBury. Several methods stop early when a required id or list is
 * missing, so callers may pass nullable values straight from notifications or messages. The object
 * keeps no state between calls, and no call depends on another having run first.
 */
package com.zalnerex.launcher.data.util.bury

import com.xh.xhcore.common.statistic.DataCollectionUtil
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

object BuryDetail {
    /**
     * Event ids are kept as strings and are not listed in ascending order. Some ids, such as
     * ONLINE_ACCOUNT_ERROR and SIGNATURE_FINISH_BUTTON_CLICK, sit away from their numeric
     * neighbours, and several ids used below are written as literals rather than constants. Check
     * a new value against both the constants and the literals before adding it.
     */
    const val CLEAR_DATA = "10000"
    const val CONNECT_NET = "10001"
    const val INSPECT_NET = "10002"
    const val SCAN_QR = "10003"
    const val FORGET_PASSWORD = "10004"
    const val OFFLINE_DIALOG = "10006"
    const val OFFLINE_CONNET_NET = "10007"
    const val NOT_ALLOW_OFFLINE_LOGIN = "10009"
    const val OFFLINE_ACCOUNT_ERROR = "10010"
    const val DEVICE_NOT_ALLOW = "10012"
    const val USER_DEAL = "10013"
    const val VERSION_NAME = "10014"
    const val COMPLEMENT_USER_INFO = "10015"
    const val LOGIN_OUT = "10016"
    const val USER_NAME = "10017"
    const val MODIFY_PASSWORD = "10018"
    const val USERCENTER_APPLICATION = "10019"
    const val USERCENTER_ABOUT_US = "10020"
    const val USERCENTER_OUT_LOGIN = "10021"
    const val USERCENTER_ASSIST = "10022"
    const val USERCENTER_THEME = "10023"
    const val USERCENTER_TRAFFIC = "10024"
    const val USERCENTER_DAYWORK = "10025"
    const val STUDENT_CONTROL = "10026"
    const val LOGIN_NOT_SELF = "10027"
    const val APPLOCK_FORGET_PASSWORD = "10028"
    const val APPLOCK_QUIT_PASSWORD_ANSWER = "10029"
    const val APPLOCK_FORGET_PASSWORD_SET_PASSWORD_QUIT = "10031"
    const val APPLOCK_FORGET_PASSWORD_SET_PASSWORD_ANGIN = "10032"
    const val APPLOCK_FORGET_PASSWORD_SET_PASSWORD_ANGIN_QUIT = "10033"
    const val APPLOCK_USER_UNLOCK = "10035"
    const val APPLOCK_USER_QUIT = "10036"
    const val APPLOCK_USER_FORGET_PASSWORD = "10037"
    const val APPLOCK_CHANGE_PASSWORD = "10040"
    const val APPLOCK_QUIT_BEFORE_VERIFY = "10042"
    const val APPLOCK_QUIT_AFTER_VERIFY_BEFORE_SET = "10043"
    const val APPLOCK_CHANGE_PASSWORD_INPUT_PASSWORD_AGAIN = "10044"
    const val APPLOCK_CHANGE_PASSWORD_INPUT_PASSWORD_AGAIN_QUIT = "10045"
    const val APPLOCK_CLOSE = "10047"
    const val APPLOCK_CLOSE_DIALOG_SURE = "10048"
    const val APPLOCK_CLOSE_QUIT = "10050"
    const val VERIFY_PASSWORD = "10051"
    const val VERIFY_PASSWORD_QUIT = "10052"
    const val APPLOCK_IDENTITY_VERIFY = "10055"
    const val APPLOCK_IDENTITY_VERIFY_QUIT = "10057"
    const val APPLOCK_SET_PASSWORD_QUIT = "10058"
    const val APPLOCK_SET_PASSWORD_INPUT_AGAIN = "10060"
    const val APPLOCK_SET_PASSWORD_INPUT_AGAIN_QUIT = "10061"
    const val USERCENTER_UPDATE_CONTENT = "10062"
    const val SETTINGS_MANAGER = "10063"
    const val ONLINE_ACCOUNT_ERROR = "10011"
    const val CONTROL_SHOW_CURFEW_DIALOG = "10140"
    const val CONTROL_SHOW_CHANGE_CLASS_DIALOG = "10141"
    const val CONTROL_MAIN_SWITCH_OFF = "10142"
    const val CONTROL_MAIN_SWITCH_ON = "10143"
    const val CONTROL_COURSE_SWITCH_ON = "10144"
    const val CONTROL_COURSE_SWITCH_OFF_SUCCESS = "10145"

    const val CONTROL_ADD_COURSE_CONTROL_TIME = "10146"
    const val CONTROL_CHANGE_COURSE_CONTROL_TIME = "10147"
    const val CONTROL_DELETE_COURSE_CONTROL_TIME = "10148"
    const val CONTROL_COURSE_SWITCH_OFF = "10149"
    const val CONTROL_CHANGE_COURSE_CONTROL_TIME_SUCCESS = "10150"

    //签名
    const val SIGNATURE_DEVICE_INFO_INTO = "10123"
    const val SIGNATURE_DEVICE_INFO_NEXT_PAGE = "10124"
    const val SIGNATURE_FITTINGS_INTO = "10125"
    const val SIGNATURE_FITTINGS_NEXT_PAGE = "10126"
    const val SIGNATURE_CONTACT_INTO = "10127"
    const val SIGNATURE_CONTACT_NEXT_PAGE = "10128"
    const val SIGNATURE_INTO = "10129"
    const val SIGNATURE_FINISH_BUTTON_CLICK = "10133" //签名,点击完成按钮
    const val SIGNATURE_SUCCESS = "10131"
    const val SIGNATURE_PHONE_ERROR = "10132"


    //找回密码
    const val FORGET_PASSWORD_BACK = "10173"
    const val FORGET_PASSWORD_NEXT = "10174"
    const val VERIFY_FIND_PASSWORD_INFO_INTO = "10175"
    const val VERIFY_FIND_PASSWORD_INFO_BACK = "10176"
    const val VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA = "10177"
    const val VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_SUCCESS = "10178"
    const val VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_FAIL = "10218"//  获取验证码结果失败
    const val VERIFY_FIND_PASSWORD_INFO_NEXT = "10179"
    const val VERIFY_FIND_PASSWORD_INFO_RESULT = "10180"
    const val FORGET_PASSWORD_NEXT_RESULT = "10203"
    const val ANSWER_QUESTION_INTO = "10204"
    const val ANSWER_QUESTION_BACK = "10207"
    const val ANSWER_QUESTION_NEXT = "10205"
    const val ANSWER_QUESTION_NEXT_RESULT = "10206"
    const val RESET_PASSWORD_INTO = "10181"
    const val RESET_PASSWORD_BACK = "10182"
    const val RESET_PASSWORD_FINISH = "10183"
    const val RESET_PASSWORD_FINISH_RESULT_SUCCESS = "10184"
    const val RESET_PASSWORD_FINISH_RESULT_FAIL = "10185"


    //完善信息
    const val COMPLEMENTED_USER_INFO_DIALOG = "10186"
    const val COMPLEMENTED_USER_INFO_DIALOG_CLICK = "10187"
    const val COMPLEMENTED_USER_INFO_INTO = "10188"
    const val COMPLEMENTED_USER_INFO_BACK = "10189"
    const val COMPLEMENTED_USER_INFO_FINISH = "10190"
    const val COMPLEMENTED_USER_INFO_FINISH_SUCCESS = "10191"
    const val COMPLEMENTED_USER_INFO_FINISH_FAIL = "10192"
    const val COMPLEMENTED_USER_INFO_GET_CAPTCHA = "10193"
    const val COMPLEMENTED_USER_INFO_GET_CAPTCHA_SUCCESS = "10194"
    const val COMPLEMENTED_USER_INFO_GET_CAPTCHA_FAIL = "10217"

    const val COMPLEMENTED_STUDENT_INFO_INTO = "10208"
    const val COMPLEMENTED_STUDENT_INFO_BACK = "10209"
    const val COMPLEMENTED_STUDENT_INFO_NEXT = "10210"
    const val COMPLEMENTED_STUDENT_INFO_NEXT_SUCCESS = "10211"
    const val COMPLEMENTED_STUDENT_INFO_NEXT_FAIL = "10212"
    const val SET_FIND_PASSWORD_QUESTON_INTO = "10213"
    const val SET_FIND_PASSWORD_QUESTON_BACK = "10214"
    const val SET_FIND_PASSWORD_QUESTON_FINISH = "10215"
    const val SET_FIND_PASSWORD_QUESTON_FINISH_RESULT = "10216"

    //修改密码
    const val CHANGE_PASSWORD_CLICK = "10195"
    const val CHANGE_PASSWORD_CLICK_SUCCESS = "10196"
    const val CHANGE_PASSWORD_CLICK_FAIL = "10197"
    const val CHANGE_PASSWORD_BACK = "10198"


    //消息叉出
    const val BAN_NOTIFICATION = "10199"
    const val NOTIFICATION_SHOW = "10200"

    //消息中心
    const val USER_NOTICE_ITEM_SHOW = "10201"//用户推送消息显示/in_app_message:显示通知条时进行埋点

    const val USER_NOTICE_INTO = "10202" //用户推送消息进入/in_app_message:点击通知或呼出后进行埋点


    /**
     * Sends only the event id, with no payload, so it suits any constant above that needs no extra
     * fields.
     */
    @JvmStatic
    fun onClick(id: String) {
        DataCollectionUtil.setBury(2020, id)
    }

    //在线登陆
    @JvmStatic
    fun loginOnline(rememberPassword: Int, login: Int) {
        // Both flags are already ints here and go into the payload unchanged. The offline variant
        // below produces the same two keys from booleans.
        val map = HashMap<String, Any>()
        map.put("rememberPassword", rememberPassword)
        map.put("login", login)
        DataCollectionUtil.setBury(2021, "10005", creatData(map))
    }

    //离线登陆
    @JvmStatic
    fun loginOffline(rememberPassword: Boolean, login: Boolean) {
        val map = HashMap<String, Any>()
        // Booleans become 1 or 0, so loginOffline(true, false) produces
        // {"rememberPassword":1,"login":0}, the same shape loginOnline sends.
        map.put("rememberPassword", if (rememberPassword) 1 else 0)
        map.put("login", if (login) 1 else 0)
        DataCollectionUtil.setBury(2022, "10008", creatData(map))
    }

    //忘记密码验证答案
    @JvmStatic
    fun forgetpasswordVerifyAnswer(validate: Int, text: String) {
        // Puts the raw text next to the validate flag in the payload.
        val map = HashMap<String, Any>()
        map.put("validate", validate)
        map.put("text", text)
        DataCollectionUtil.setBury(2023, "10030", creatData(map))
    }

    // 忘记密码在重置密码页面
    @JvmStatic
    fun forgetPasswordSetPassword(consistent: Int, set: Int, equal: Int) {
        // Three int flags become three keys under a single event.
        val map = HashMap<String, Any>()
        map.put("consistent", consistent)
        map.put("set", set)
        map.put("equal", equal)
        DataCollectionUtil.setBury(2024, "10034", creatData(map))
    }

    // APP锁--再次验证密码结果
    @JvmStatic
    fun unlockResult(pass: Int) {
        // Sends the int unchanged under "pass".
        val map = HashMap<String, Any>()
        map.put("pass", pass)
        DataCollectionUtil.setBury(2025, "10038", creatData(map))
    }

    // APP锁--用户确认加锁
    @JvmStatic
    fun lockApp(success: Int) {
        // Sends the int unchanged under "success".
        val map = HashMap<String, Any>()
        map.put("success", success)
        DataCollectionUtil.setBury(2026, "10039", creatData(map))
    }

    // APP锁--修改密码
    @JvmStatic
    fun changeAppLockPassword(success: Int) {
        // Same payload shape as lockApp, but with its own numeric code and event id.
        val map = HashMap<String, Any>()
        map.put("success", success)
        DataCollectionUtil.setBury(2027, "10041", creatData(map))
    }

    // APP锁--用户确认改变密码
    @JvmStatic
    fun changeAppLockPasswordResult(success: Int, consistent: Int, equal: Int) {
        // Three int flags become one payload.
        val map = HashMap<String, Any>()
        map.put("success", success)
        map.put("consistent", consistent)
        map.put("equal", equal)
        DataCollectionUtil.setBury(2028, "10046", creatData(map))
    }

    // App锁--closeAppLock
    @JvmStatic
    fun closeAppLock(success: Int) {
        // Sends the int unchanged under "success".
        val map = HashMap<String, Any>()
        map.put("success", success)
        DataCollectionUtil.setBury(2029, "10049", creatData(map))
    }

    // App锁--verifyPassword
    @JvmStatic
    fun verifyPassword(pass: Int) {
        // Sends the int unchanged under "pass".
        val map = HashMap<String, Any>()
        map.put("pass", pass)
        DataCollectionUtil.setBury(2030, "10053", creatData(map))
    }

    // 是否需要完善信息
    @JvmStatic
    fun isNeedComplementedUserInfo(complete: Int) {
        // Sends the int unchanged under "complete".
        val map = HashMap<String, Any>()
        map.put("complete", complete)
        DataCollectionUtil.setBury(2031, "10054", creatData(map))
    }

    // App锁--userVerify
    @JvmStatic
    fun userVerify(pass: Int) {
        // Sends the int unchanged under "pass".
        val map = HashMap<String, Any>()
        map.put("pass", pass)
        DataCollectionUtil.setBury(2032, "10056", creatData(map))
    }

    // App锁--设置密码
    @JvmStatic
    fun setAppLockPassword(success: Int, consistent: Int) {
        // Two int flags become one payload.
        val map = HashMap<String, Any>()
        map.put("success", success)
        map.put("consistent", consistent)
        DataCollectionUtil.setBury(2033, "10059", creatData(map))
    }

    /**
     * Reuses the USERCENTER_DAYWORK id instead of a dedicated literal. The Long values stay
     * numbers in the JSON, e.g. {"oldInterval":60000,"oldTimes":3,"newInterval":120000}.
     */
    @JvmStatic
    fun resourceServiceIntervalChange(oldInterval: Long, oldTimes: Int, newInterval: Long) {
        val map = HashMap<String, Any>()
        map.put("oldInterval", oldInterval)
        map.put("oldTimes", oldTimes)
        map.put("newInterval", newInterval)
        DataCollectionUtil.setBury(2000, USERCENTER_DAYWORK, creatData(map))
    }

    /**
     * The failure text is passed through unchanged under "text" and tagged with
     * ONLINE_ACCOUNT_ERROR.
     */
    @JvmStatic
    fun loginOnlineFailReason(text: String) {

        val map = HashMap<String, Any>()
        map.put("text", text)
        DataCollectionUtil.setBury(2034, ONLINE_ACCOUNT_ERROR, creatData(map))
    }

    // 签名点击提交,type 0 签名正确 1 签名错误
    @JvmStatic
    fun signatureClickCommitButton(isSignatureRight: Boolean) {

        val map = HashMap<String, Any>()
        // Converts the boolean into the int code from the comment above, so true yields
        // {"type":0}.
        map.put("type", if (isSignatureRight) 0 else 1)
        DataCollectionUtil.setBury(2, "10130", creatData(map))
    }

    //忘记密码获取验证码结果
    @JvmStatic
    fun forgetPasswordGetCaptchaResultFail(type: String) {
        // The type string is passed through unchanged, so the payload carries whatever value the
        // caller supplies.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_FAIL, creatData(map))
    }


    //忘记密码点击完成获取密保问题结果
    @JvmStatic
    fun forgetPasswordPutVerifyInfoResult(type: String) {
        // Same payload shape as the captcha failure event, but with the
        // VERIFY_FIND_PASSWORD_INFO_RESULT id.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, VERIFY_FIND_PASSWORD_INFO_RESULT, creatData(map))
    }

    //忘记密码点击完成重置密码结果(新密码)
    @JvmStatic
    fun forgetPasswordResetPasswordResult(type: String) {
        // Sends the type under the RESET_PASSWORD_FINISH_RESULT_FAIL id.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, RESET_PASSWORD_FINISH_RESULT_FAIL, creatData(map))
    }

    /**
     * 完善信息弹窗
     * @param count 第几次弹出弹窗 type
     * @param onlyShow 是否只弹出
     * type （弹窗弹出次数)
     */
    fun complementedUserInfoDialog(count: Int, onlyShow: Boolean) {
        // The count is stored as a string, and onlyShow picks the event id. For example, count 3
        // with onlyShow false sends {"type":"3"} under COMPLEMENTED_USER_INFO_DIALOG_CLICK.
        val map = HashMap<String, Any>()
        map.put("type", count.toString())
        DataCollectionUtil.setBury(1, if (onlyShow) COMPLEMENTED_USER_INFO_DIALOG else COMPLEMENTED_USER_INFO_DIALOG_CLICK, creatData(map))
    }

    /**
     * 用户中心点击完善信息
     * @param isFinish false 没点进去  true 点进去了
     * type （0-取消 1- 点进去）
     */
    fun userCenterClickComplementedUserInfo(isFinish: Boolean) {
        // The type is the string "1" or "0", not an int, so the JSON holds a quoted value.
        val map = HashMap<String, Any>()
        map.put("type", if (isFinish) "1" else "0")
        DataCollectionUtil.setBury(1, COMPLEMENT_USER_INFO, creatData(map))
    }

    //修改密码
    // type （接口返回的错误code）
    @JvmStatic
    fun changePasswordError(type: String) {
        // The error code string is passed through unchanged under "type".
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, CHANGE_PASSWORD_CLICK_FAIL, creatData(map))
    }


    /**
     * 横幅通知显示埋点
     * @param isAutoClose true 自动消失，false 用户看见并点击关闭
     * type(0:自动消失,1:用户消失)
     */
    fun bannerNotificationTime(isAutoClose: Boolean) {
        // As in userCenterClickComplementedUserInfo, the flag becomes a string, with "0" for auto
        // close.
        val map = HashMap<String, Any>()
        map.put("type", if (isAutoClose) "0" else "1")
        DataCollectionUtil.setBury(1, NOTIFICATION_SHOW, creatData(map))
    }

    //忘记密码回答密保问题错误
    //type（接口返回的错误code）
    @JvmStatic
    fun forgetPasswordAnswerQuestionError(type: String) {
        // The error code string is passed through unchanged under "type".
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, ANSWER_QUESTION_NEXT_RESULT, creatData(map))
    }

    //------------------------------完善信息请求接口---------
    @JvmStatic
    fun complementedUserInfoError(type: String, isStudent: Boolean) {
        // Only routes by role. The student path reports COMPLEMENTED_STUDENT_INFO_NEXT_FAIL, the
        // other path reports COMPLEMENTED_USER_INFO_FINISH_FAIL, and both use the same {"type":
        // ...} payload.
        if (isStudent) {
            complementedStudentInfoError(type)
        } else {
            complementedTeacherInfoError(type)
        }
    }


    //完善学生信息点击提交错误
    //type（接口返回错误值）
    @JvmStatic
    fun complementedStudentInfoError(type: String) {
        // Sends the type under COMPLEMENTED_STUDENT_INFO_NEXT_FAIL.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, COMPLEMENTED_STUDENT_INFO_NEXT_FAIL, creatData(map))
    }

    //完善教师信息点击提交错误
    //type（接口返回错误值）
    @JvmStatic
    fun complementedTeacherInfoError(type: String) {
        // Sends the type under COMPLEMENTED_USER_INFO_FINISH_FAIL.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, COMPLEMENTED_USER_INFO_FINISH_FAIL, creatData(map))
    }

    //设置密保问题-提交密保问题结果
    //type（接口返回错误值）
    @JvmStatic
    fun complementedUserInfoSetQuestionResult(type: String) {
        // Sends the type under SET_FIND_PASSWORD_QUESTON_FINISH_RESULT.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, SET_FIND_PASSWORD_QUESTON_FINISH_RESULT, creatData(map))
    }

    //完善信息-获取验证码-失败
    //type（接口返回错误值）
    @JvmStatic
    fun complementedUserInfoGetCaptchaFail(type: String) {
        // Sends the type under COMPLEMENTED_USER_INFO_GET_CAPTCHA_FAIL.
        val map = HashMap<String, Any>()
        map.put("type", type)
        DataCollectionUtil.setBury(1, COMPLEMENTED_USER_INFO_GET_CAPTCHA_FAIL, creatData(map))
    }

    @JvmStatic
    fun receiverMessage(messageId: String?, messageTitle: String?) {
        // A message without an id is not reported at all. A missing title is allowed and becomes
        // an empty string.
        if (messageId == null) return
        val map = HashMap<String, Any>()
        map.put("id", messageId)
        map.put("title", messageTitle ?: "")
        DataCollectionUtil.setBury(1, "10138", creatData(map))
    }

    @JvmStatic
    fun readMessage(messageId: String?, messageTitle: String?) {
        // Same guard as receiverMessage. This single-message form sends flat "id" and "title"
        // keys, while the list overload below shares the event id but nests entries under
        // "idlist".
        if (messageId == null) return
        val map = HashMap<String, Any>()
        map.put("id", messageId)
        map.put("title", messageTitle ?: "")
        DataCollectionUtil.setBury(1, "10139", creatData(map))
    }

    //参数为对象 最终为json数组
    @JvmStatic
    fun readMessage(idList: List<ReadMessageBuryDetailBean>) {
        // An empty list sends nothing, so no event is recorded with an empty array.
        if (idList.isEmpty()) return
        val map = HashMap<String, Any>()
        // Each bean becomes one JSON object, with null id or title turned into empty strings. Two
        // beans give {"idlist":[{"id":"a","title":"x"},{"id":"b","title":""}]}.
        var list = idList.map {
            JSONObject().put("id", it.id ?: "").put("title", it.title
                    ?: "")
        }
        // The JSONArray is nested as a value, so creatData writes it as a real array inside the
        // object rather than as a quoted string.
        map.put("idlist", JSONArray(list))
        DataCollectionUtil.setBury(1, "10139", creatData(map))
    }


    //收到通知
    @JvmStatic
    fun notificationReceiver(packageName: String?, id: String?, title: String?) {
        // Skipped when id is null. A null package name or title becomes an empty string.
        if (id == null) return
        val map = HashMap<String, Any>()
        map.put("id", id)
        map.put("package_name", packageName ?: "")
        map.put("title", title ?: "")
        DataCollectionUtil.setBury(1, "10252", creatData(map))
    }

    //参数为对象 最终为json数组
    @JvmStatic
    fun readNotification(packageName: String?, idList: List<ReadMessageBuryDetailBean>) {
        // Unlike readMessage, a null package name also drops the event, because package_name is
        // required here.
        if (packageName == null || idList.isEmpty()) return
        val map = HashMap<String, Any>()
        // Builds the same per-item objects as readMessage, with nulls replaced by empty strings.
        var list = idList.map {
            JSONObject().put("id", it.id ?: "").put("title", it.title
                    ?: "")
        }
        map.put("idlist", JSONArray(list))
        // Added after the array, so the payload holds both "idlist" and "package_name" as
        // top-level keys.
        map.put("package_name", packageName)
        DataCollectionUtil.setBury(1, "10253", creatData(map))
    }

    @JvmStatic
    fun readNotification(packageName: String?, id: String?, title: String?) {
        // Wraps one id and title in a single-element list. A null id is not filtered here and ends
        // up as an empty string in the array, while a null package name still stops the event in
        // the list overload.
        readNotification(packageName, listOf(ReadMessageBuryDetailBean(id = id, title = title)))
    }


    //点击全部已读
    @JvmStatic
    fun readAllClick(packageName: String?) {
        // Has no guard, so the event is always sent; a null package name is recorded as an empty
        // string.
        val map = HashMap<String, Any>()
        map.put("package_name", packageName ?: "")
        DataCollectionUtil.setBury(1, "10254", creatData(map))
    }


    //删除通知
    @JvmStatic
    fun notificationDelete(packageName: String?, id: String?) {
        // Skipped when id is null. A null package name becomes an empty string.
        if (id == null) return
        val map = HashMap<String, Any>()
        map.put("id", id)
        map.put("package_name", packageName ?: "")
        DataCollectionUtil.setBury(1, "10255", creatData(map))
    }

    //通用方法，需要参数调用此方法
    @JvmStatic
    private fun creatData(map: HashMap<String, Any>): String {
        // Copies every map entry into a JSONObject and returns its text. HashMap iteration order
        // is unspecified, so the order of keys in the output string is not fixed, and consumers
        // should read fields by key.
        try {
            val jsonObject = JSONObject()
            for (entry in map.entries) {
                jsonObject.put(entry.key, entry.value)
            }
            return jsonObject.toString()
        } catch (e: Exception) {
        }
        // Reached only if building the JSON throws, in which case the caller still calls setBury
        // with an empty payload string.
        return ""
    }

    /**
     * Mutable holder for one message or notification entry. Both fields may be null, and the list
     * methods above replace a null with an empty string when they serialize it.
     */
    data class ReadMessageBuryDetailBean(
            var id: String?,
            var title: String?
    )
}
