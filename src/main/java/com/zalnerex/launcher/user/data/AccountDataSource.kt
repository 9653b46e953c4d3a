/*
 * Declares the account contracts, split into a Remote side for server calls and a Local side for
 * values kept on the device. Remote covers phone and WeChat binding, login, logout, token refresh,
 * device activation and account locking. Local keeps the login mode, the most recent password and
 * account name for each login type, the last account, and a per-account counter for the
 * phone-number prompt. Implementations receive only the request objects and ids passed in here.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.AccountBindRequest
import com.zalnerex.launcher.data.entity.ActivationCodeReq
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.entity.WeChatBindRequest
import com.zalnerex.launcher.db.room.entities.UserInfo
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * AccountDataSource-账号数据源
 *
 */
interface AccountDataSource {
    /**
     * Most calls return an Observable of the raw LResponse. requestAfterLogin and
     * reqPasswordTipSwitch return the LResponse directly, so the call itself yields the finished
     * response, and reqRegisterUrl returns a Flow.
     */
    interface Remote {
        /**获取绑定key-手机*/
        fun getPhoneBindCode(password: String): Observable<LResponse>

        /**
         * 账户绑定
         */
        fun bindAccount(bindRequest: AccountBindRequest): Observable<LResponse>

        /**解绑接口*/
        fun unBindAccountInfo(password: String, bindType: Int): Observable<LResponse>

        /**用户登录接口*/
        fun userLogin(loginRequest: LoginRequest): Observable<LResponse>

        /**用户登出*/
        fun userLogout(userId: Long): Observable<LResponse>

        /**请求登录后数据*/
        fun requestAfterLogin(userInfo: UserInfo, classId: Long, configVersion: Long): LResponse

        /**获取签名版注册链接*/
        fun reqRegisterUrl(deviceId: String, imei: String?): Flow<LResponse>

        /**获取密码提示开关*/
        fun reqPasswordTipSwitch(): LResponse

        /**激活设备和教室*/
        fun activeDevice(req: ActivationCodeReq.Verify): Observable<LResponse>

        /**获取激活码状态*/
        fun checkActivationCodeStatus(req: ActivationCodeReq.Status): Observable<LResponse>

        /**刷新返回登录新Token信息*/
        fun refreshToken(refreshToken: String): Observable<LResponse>

        /**微信登录与绑定确认(无用户名登录)*/
        fun reqWeChatAppBindLogin(weChatBindRequest: WeChatBindRequest): Observable<LResponse>

        /**获取账号绑定锁定信息*/
        fun getAccountLockInfo(): Observable<LResponse>

        /**锁定账号*/
        fun lockAccount(): Observable<LResponse>

        /**解锁账号*/
        fun unlockAccount(): Observable<LResponse>
    }

    /**
     * Password and account name are stored and read per loginType, so each login type keeps its
     * own last values. The replenish-tip counter is kept per accountName, and
     * increaseTipReplenishCount hands an Int back to the caller.
     */
    interface Local {
        /**获取账号登陆模式*/
        fun getLoginMode(): Int

        /**切换登陆模式*/
        fun switchLoginMode(loginMode: Int)

        /**保存密码*/
        fun saveLatelyPassword(loginType: Int, password: String?)

        /**获取最近登录密码*/
        fun getLatelyPassword(loginType: Int): String

        /**获取最近登录用户*/
        fun getLatelyAccountName(loginType: Int): String

        /**保存最近登录用户*/
        fun saveLatelyAccountName(loginType: Int, accountName: String?)

        /**获取最近登陆用户属性*/
        fun getLatelyAccount(): Account

        /**保存最近登陆用户属性*/
        fun saveLatelyAccount(json: String?)

        /**获取手机号弹窗拦截次数*/
        fun getTipReplenishCount(accountName: String): Int

        /**增加手机号弹窗拦截次数*/
        fun increaseTipReplenishCount(accountName: String): Int
    }
}
