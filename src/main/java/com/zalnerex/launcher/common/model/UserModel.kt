package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.MyQrCode
import com.zalnerex.launcher.common.data.entity.NationSchoolTodoItem
import com.zalnerex.launcher.common.data.entity.WxSignatureInfoEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse
import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.db.room.entities.UserInfo
import com.zalnerex.launcher.db.room.entities.UserResourceBook
import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 用户相关操作
 */
interface UserModel {

    /**
     * 获取当前账号及所属班级信息
     */
    fun getUserManager(): Flow<UserInfo>

    /**
     * 获取年级册别信息
     */
    fun getUserResourceGradesAsFlow(): Flow<List<UserResourceGrade>>

    /**
     * [gradeId] 为了按年级区分按册别缓存数据
     */
    fun getUserResourceBooksAsFlow(gradeId: Int): Flow<List<Pair<String/*册别 key*/, List<UserResourceBook>>>>

    /**
     * 获取我的二维码
     */
    fun getMyQrCode(): SharedFlow<MyQrCode>

    /**
     * 获取二维码信息
     */
    fun requestUserQrCode(): Flow<MyQrCode>

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo()

    // ---------------------------------------------------------------------------------------------

    /**
     * 上报用户行为数据的 json 数据
     */
    suspend fun reportUseInfo(json: String): Boolean

    /**
     * 获取用户加入学校的申请状态
     */
    fun getUserJoinSchoolStatus(): Flow<UserJoinSchoolApplicationResponse>

    /**
     * [needFamilyManager] 是否先请求多用户切换
     */
    fun reqAppEditions(needFamilyManager: Boolean): Flow<List<AppEdition>>

    /**
     * Returns the raw LResponse rather than a parsed type, so callers read the response contents
     * themselves.
     */
    fun reqTenants(): Observable<LResponse>
    /**
     * Reports through the callback rather than a stream. accountName may be null, as in
     * verifySecurityQuestions.
     */
    fun reqSecurityQuestions(accountName: String?, callback: ZCallback<String>)

    /**
     * 校验安全问题
     *
     * @param accountName String
     * @param isLimit Boolean
     * @param callback ZCallback<String>
     */
    fun verifySecurityQuestions(accountName: String?, answerList: List<String>, isLimit: Boolean, callback: ZCallback<String>)

    /**
     * Activation result comes back as a Flow<Boolean>. This is separate from selectedAppEdition,
     * which returns its Boolean directly.
     */
    fun activeAppEdition(appEdition: AppEdition): Flow<Boolean>

    fun deleteAppEditions()

    /**
     * Fetches WeChat signature info as an RxJava Observable rather than a Flow.
     */
    fun reqWeChatAppSignature(): Observable<WxSignatureInfoEntity>

    /**
     * 获取所有的数字版
     */
    fun getAllAppEditions(): Flow<List<AppEdition>>

    /**
     * 更新数字版
     */
    fun updateAppEditions(appEditions: List<AppEdition>)

    /**
     * Synchronous counterpart of getAllAppEditions. It returns the list directly rather than
     * through a Flow, so the caller waits until the list is ready.
     */
    fun loadAppEditions(): List<AppEdition>

    /**
     * 设置所有的数字版为未选中状态，并设置用户选中的数字版为已选中
     * @return 成功(true) 还是失败(false)
     */
    fun selectedAppEdition(appEdition: AppEdition): Boolean

    /**
     * 获取选中的数字版
     */
    fun getActivatedEdition(): AppEdition?
    fun getNationSchoolTodoList(): Flow<List<NationSchoolTodoItem>>

    /**
     * Uses the same NationSchoolTodoItem element type as getNationSchoolTodoList.
     */
    fun getNationSchoolCoursesList(): Flow<List<NationSchoolTodoItem>>

    /**
     * 获取本地日历里倒数日的【待办】列表数据
     *
     * @return Flow<List<CountDown>>
     */
    suspend fun getCountdownStatus(): Flow<List<CountDown>>

    /**
     * 修改本地日历里倒数日的【待办】启停状态
     *
     * @param id Long
     * @param enabled Boolean
     * @return Flow<CountDown>
     */
    suspend fun switchCountdownStatus(id: Long, enabled: Boolean): Flow<CountDown?>
}
