/*
 * Turns a logged-in Account into a CPVDUser, pushes it to the shared user stores, and checks login
 * and password input before a request is sent. afterLogin copies the account fields into the user
 * record and prepares the per-school folder and device purpose. It then saves the same user object
 * to both XmData and ProviderUtil, optionally resets the session, and syncs the organization and
 * app-lock state. The check methods only return a Boolean and show an error toast for the first
 * rule that fails, so callers just stop when they get false.
 */
package com.zalnerex.launcher.user

import com.zalnerex.launcher.common.base.deviceId_2
import android.text.TextUtils
import com.xh.xhcore.common.data.XmData
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.FileCheckUtil
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.component.utils.PasswordCheckUtil
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.provider.core.dto.CPVDOrganization
import com.zalnerex.provider.core.dto.CPVDUser
import java.util.regex.Pattern

object LoginUtil {

    /**
     * Matches any single CJK unified ideograph; checkPwdFormat uses find(), so one such character
     * anywhere in the password rejects it.
     */
    private val chinesePattern = Pattern.compile("[\u4e00-\u9fa5]")


    /**
     * Builds one CPVDUser and hands that same instance to XmData and ProviderUtil, then updates
     * the session, organization and app-lock state. With sessionReset false, only the session
     * reset call is skipped and every other step still runs.
     */
    @JvmStatic
    fun afterLogin(account: Account, sessionReset: Boolean = true) {
        val user = CPVDUser().apply {
            userId = account.userId
            username = account.userName
            accessToken = account.accessToken
            loginStatus = 1
            userType = account.userType
            phone = account.phone
            schoolId = account.schoolId
            schoolName = account.schoolName
            schoolFabricated = account.isSchoolFabricated
            groupId = account.groupId
            host = account.host
            ip1 = account.ip1
            ip2 = account.ip2
            ip2 = account.ip2
            ip3 = account.ip3
            accountName = SessionData.getAccountName()
            // The class ids are converted to Int for classIds, while longClassIds keeps the
            // original list. A null list gives an empty array rather than null, and a list of 12
            // and 7 gives intArrayOf(12, 7).
            classIds = account.classIds?.map { it.toInt() }?.toIntArray() ?: IntArray(0)
            longClassIds = account.classIds
            avatarPath = account.avatarPath
            avatarMd5 = account.avatarMd5
            training = account.isTraining
            dynamicCodeLogin = account.isDynamicCodeLogin
            roles = account.roles
            // A null or empty role list from the account is replaced by the default roles that
            // UserType derives from userType.
            if (roles.isNullOrEmpty()) {
                roles = UserType.role(account.userType)
            }
            deviceNum = XhApplication.getInstance().deviceId_2
            custom = account.isCustomer
            environment = Configuration.getEnvironmentMode()
            microService = Configuration.microService()
            microServerArray = Configuration.microServerArray()
            microRestfulArray = UrlCache.getMicroServerArray()
            openId = account.openId
            parentMobile = account.parentMobile
            activateDate = account.activateDate
            grade=account.grade
            sex=account.sex
        }

        //自动检查并创建学校个人文件夹
        FileCheckUtil.autoCheckSchoolIdDir(account.schoolId.toLong())
        //保存设备的业务模式
        KeepConfig.getInstance().savePurpose(account.purpose.toString())
        //清除老版本的软件信息
        ModelFactory.getUserModel().deleteAppEditions()

        //保存到XmData
        XmData.setUser(user)
        //保存到学科SDK数据
        ProviderUtil.saveUser(user)

        // The provider is told that the session reset succeeded only when the caller asks for it.
        if (sessionReset) {
            ProviderUtil.reSetSessionSuccess()
        }
        // An organization is stored only for a borrowing account with a trainSchoolId above zero.
        // In every other case any stored organization is cleared, so one from an earlier login
        // does not carry over.
        if (account.isBorrowing && account.trainSchoolId > 0) {
            val org = CPVDOrganization()
            org.organizationId = account.trainSchoolId
            org.organizationName = account.uiSchoolName
            ProviderUtil.updateOrganization(org)
        } else {
            ProviderUtil.clearOrganization()
        }

        //刷新用户至账号app锁信息
        ModelFactory.getAppLockModel().refreshUserApplockInfo()
    }

    /**
     * The rule set is chosen by isPhoneSmsLogin first and only then by loginType, so SMS login
     * wins even when loginType is 9, 13 or 15. Returns false after toasting the first missing
     * field and true when nothing is missing.
     */
    @JvmStatic
    fun checkLoginFormat(loginRequest: LoginRequest): Boolean {
        if (loginRequest.isPhoneSmsLogin) {
            if (loginRequest.accountName.isEmpty()) {
                CustomToast.showErrorToast("请输入手机号")
                return false
            }
            if (loginRequest.smsCode.isNullOrEmpty()) {
                CustomToast.showErrorToast("请输入短信验证码!")
                return false
            }
        } else if (loginRequest.loginType == 9) {
            val accountEmpty = loginRequest.accountName.isEmpty()
            val passwordEmpty = loginRequest.password.isEmpty()
            // The case where both fields are empty is tested first so it gets its combined
            // message; if accountEmpty were checked first, that branch could never be reached.
            if (accountEmpty && passwordEmpty) {
                CustomToast.showErrorToast("请输入手机号和密码")
                return false
            } else if (accountEmpty) {
                CustomToast.showErrorToast("请输入手机号")
                return false
            } else if (passwordEmpty) {
                CustomToast.showErrorToast("请输入密码")
                return false
            }
        } else if (loginRequest.loginType == 13) {
            if (loginRequest.accountName.isEmpty()) {
                CustomToast.showErrorToast("账号为空，请联系晨星老师")
                return false
            }
        } else if (loginRequest.loginType == 15) {
            // state fails only when it is present and empty; a null state passes this check.
            if (loginRequest.accountName.isEmpty() || loginRequest.state?.isEmpty() == true) {
                CustomToast.showErrorToast("账号为空，请联系晨星老师")
                return false
            }
        } else {
            // Every loginType not handled above needs both a user name and a password.
            val accountEmpty = loginRequest.accountName.isEmpty()
            val passwordEmpty = loginRequest.password.isEmpty()
            if (accountEmpty && passwordEmpty) {
                CustomToast.showErrorToast("请输入用户名和密码")
                return false
            } else if (accountEmpty) {
                CustomToast.showErrorToast("请输入用户名")
                return false
            } else if (passwordEmpty) {
                CustomToast.showErrorToast("请输入密码")
                return false
            }
        }
        return true
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a pair of null passwords passes and only a
     * real mismatch shows the toast.
     */
    @JvmStatic
    fun checkPassword(password1: String?, password2: String?): Boolean {
        if (!TextUtils.equals(password1, password2)) {
            CustomToast.showErrorToast("密码输入不一致")
            return false
        }
        return true
    }

    /**
     * 简单的密码格式检察
     * @param needToast Boolean,true时密码错误弹toast
     * @return [Boolean]
     */
    @JvmStatic
    fun checkPwdFormat(pwd: String?, needToast: Boolean = true): Boolean {
        // The isNullOrEmpty test runs first, so the later checks work on a non-null string. For
        // example, Abc12345 has 8 characters and no edge spaces, so it passes if validateSimple
        // accepts it and it has no CJK ideograph. A 15-character password fails on length before
        // any other rule is tried.
        val isValid = !pwd.isNullOrEmpty()
                && pwd.isNotBlank()
                && pwd.length >= 8
                && pwd.length <= 14
                && !pwd.startsWith(" ")
                && !pwd.endsWith(" ")
                && PasswordCheckUtil.validateSimple(pwd)
                && !chinesePattern.matcher(pwd).find()
        // With needToast false the result is returned without any toast.
        if (needToast && !isValid) {
            CustomToast.showErrorToast("请输入8-14位大/小写字母、数字、符号中至少3种的组合作为密码")
        }
        return isValid
    }

}
