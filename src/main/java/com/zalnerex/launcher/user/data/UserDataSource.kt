/*
 * Declares the user data contract: Local covers cached user details, tenants, agreement URLs and
 * app editions, while Remote lists the account, verification, password, binding, resource and
 * edition requests. Remote methods answer in four styles: a returned LResponse, a
 * ZCallback<String>, an RxJava Observable or a Flow. Callers must therefore handle each result in
 * the style its signature uses.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.UserAgreementUrls
import com.zalnerex.launcher.common.data.entity.UserEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.user.data.entity.MobileCodeVerify
import com.zalnerex.launcher.user.data.entity.ResetAccount
import com.zalnerex.launcher.user.data.entity.ResetPassword
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface UserDataSource {
    interface Local {
        fun deleteAppEditions()
        /**
         * Editions can be read as a Flow of lists, as a one-off list from loadAppEditions, or
         * singly as the activated or selected edition.
         */
        fun getAllAppEditions(): Flow<List<AppEdition>>
        fun getActivatedEdition(): AppEdition?
        fun getSelectedEdition() : AppEdition?
        fun getUserAgreementUrls(): UserAgreementUrls?
        fun getUserDetail(userId: Long): UserEntity?
        fun getTenants(userId: Long): List<String>?
        fun loadAppEditions(): List<AppEdition>
        /**
         * Tenants are keyed by user id, and getTenants reads them back for the same id; its return
         * type allows null.
         */
        fun saveTenants(userId: Long, tenants: List<String>)
        fun saveUserAgreementUrls(urls: UserAgreementUrls)
        fun saveUserDetail(userEntity: UserEntity)
        fun updateAppEditions(editions: List<AppEdition>)
    }

    interface Remote {
        fun activeAppEdition(appEdition: AppEdition, userId: Long): LResponse
        fun changeBindPhoneInfo(account: String?, captcha: String?, authCode: String?, callback: ZCallback<String>)
        fun checkPhone(account: String?, mobile: String?, callback: ZCallback<String>)
        fun checkWeChatBindingStatus(sceneId: String?, userId: Long): Observable<LResponse>
        /**
         * Both the tenant list and its elements may be null.
         */
        fun modifyPassword(loginPassword: String?, newPassword: String?, tenants: List<String?>?, callback: ZCallback<String>)
        fun reLoadUserInfoData(): Observable<LResponse>
        fun replenishMessage(userEntity: UserEntity, verifyCode: String?, callback: ZCallback<String>)
        fun reportUseInfo(json: String): LResponse
        fun reqAppEditions(userId: Long, needFamilyManager: Boolean): LResponse
        fun reqAvatarChoiceList(): Observable<LResponse>
        fun reqCompletedCode(mobile: String?, callback: ZCallback<String>)
        fun reqNationSchoolCoursesList(): Flow<LResponse>
        fun reqNationSchoolTodoList(): Flow<LResponse>
        fun reqSecurityQuestions(accountName: String?, callback: ZCallback<String>)
        fun reqStudentGraduatedInfo(account: Account): Observable<LResponse>
        fun reqTenants(): Observable<LResponse>
        fun reqUserAgreementUrls(): Observable<LResponse>
        fun reqUserDetail(userId: Long): Observable<LResponse>
        fun reqUserInfo(account: String?, callback: ZCallback<String>)
        fun reqUserResourceBooks(gradeId: Int): LResponse
        fun reqUserResourceGrades(): LResponse
        fun reqVerifyCode(account: String?, mobile: String?, callback: ZCallback<String>)
        fun reqWeChatAppSignature(): Observable<LResponse>
        fun reqWeChatBindingQrCode(): Observable<LResponse>
        fun requestMobileCode(mobileCodeRequest: MobileCodeRequest): Observable<LResponse>
        fun requestUserAssociations(account: String, tenantCode: String): Flow<LResponse>
        fun requestUserQrCode(userId: Long, type: String): Flow<LResponse>
        fun resetAccount(resetAccount: ResetAccount): LResponse
        fun resetPassword(resetPassword: ResetPassword): Flow<LResponse>
        /**
         * type is a plain Int, so this signature does not restrict which values are allowed.
         */
        fun setNewPassword(loginName: String?, newPassword: String?, mobile: String?, token: String?, type: Int, callback: ZCallback<String>)
        fun setUserAvatar(userId: Long, avatarPath: String, avatarMd5: String, callback: ZCallback<String>)
        fun signProtocols(bmpUrl: String): Flow<LResponse>
        fun verifyMobileCode(verify: MobileCodeVerify): Flow<LResponse>
        /**
         * answerList may hold null entries, and the answers are passed as a list rather than as
         * one string.
         */
        fun verifySecurityQuestions(accountName: String?, answerList: List<String?>, isLimit: Boolean, callback: ZCallback<String>)
    }
}
