package com.zalnerex.launcher.user.data.model

import com.zalnerex.launcher.common.data.entity.MyQrCode
import com.zalnerex.launcher.common.data.entity.NationSchoolTodoItem
import com.zalnerex.launcher.common.data.entity.WxSignatureInfoEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.UserModel
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.AppEdition
import com.zalnerex.launcher.db.room.entities.UserInfo
import com.zalnerex.launcher.db.room.entities.UserResourceBook
import com.zalnerex.launcher.db.room.entities.UserResourceGrade
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

class UserModelImpl : UserModel {
    /**
     * Created with the model and used by every member, so all of them share this one repository,
     * including its myQrcode stream.
     */
    private val userRepository: UserRepository = UserRepository()

    /**
     * accountName may be null and is passed on as is; the answer arrives only through the
     * callback.
     */
    override fun reqSecurityQuestions(accountName: String?, callback: ZCallback<String>) {
        userRepository.reqSecurityQuestions(accountName, callback)
    }

    /**
     * answerList and isLimit go to the repository unchanged; no check on list length or empty
     * answers happens here.
     */
    override fun verifySecurityQuestions(accountName: String?, answerList: List<String>, isLimit: Boolean, callback: ZCallback<String>) {
        userRepository.verifySecurityQuestions(accountName, answerList, isLimit, callback)
    }

    override fun reqTenants(): Observable<LResponse> {
        return userRepository.reqTenants()
    }

    override fun reqWeChatAppSignature(): Observable<WxSignatureInfoEntity> {
        return userRepository.reqWeChatAppSignature()
    }

    override fun requestUserQrCode(): Flow<MyQrCode> {
        return userRepository.requestUserQrCode()
    }

    /**
     * Returns the repository's myQrcode property instead of starting a request like
     * requestUserQrCode; as a SharedFlow it can serve several collectors at once.
     */
    override fun getMyQrCode(): SharedFlow<MyQrCode> {
        return userRepository.myQrcode
    }

    override fun reqAppEditions(needFamilyManager: Boolean): Flow<List<AppEdition>> {
        return userRepository.reqAppEditions(needFamilyManager)
    }

    /**
     * Synchronous; the Boolean comes straight from the repository.
     */
    override fun selectedAppEdition(appEdition: AppEdition): Boolean {
        return userRepository.selectedAppEdition(appEdition)
    }

    override fun getAllAppEditions(): Flow<List<AppEdition>> {
        return userRepository.getAllAppEditions()
    }

    override fun activeAppEdition(appEdition: AppEdition): Flow<Boolean> {
        return userRepository.activeAppEdition(appEdition)
    }

    override fun getActivatedEdition(): AppEdition? {
        return userRepository.getActivatedEdition()
    }


    override fun getUserManager(): Flow<UserInfo> {
        return userRepository.getUserManager()
    }


    /**
     * subscribe() with no arguments starts the request and drops its items. The caller gets no
     * result and cannot cancel the request, since the returned Disposable is not kept.
     */
    override fun refreshUserInfo() {
        userRepository.requestUserInfo().subscribe()
    }

    override fun getUserJoinSchoolStatus(): Flow<UserJoinSchoolApplicationResponse> {
        return userRepository.getUserJoinSchoolStatus()
    }

    /**
     * updateAppEditions, loadAppEditions and deleteAppEditions work synchronously on stored
     * editions, unlike reqAppEditions and getAllAppEditions, which return flows.
     */
    override fun updateAppEditions(appEditions: List<AppEdition>) {
        userRepository.updateAppEditions(appEditions)
    }

    override fun loadAppEditions(): List<AppEdition> {
        return userRepository.loadAppEditions()
    }

    override fun deleteAppEditions() {
        userRepository.deleteAppEditions()
    }

    override fun getUserResourceGradesAsFlow(): Flow<List<UserResourceGrade>> {
        return userRepository.getUserResourceGradesAsFlow()
    }

    /**
     * Each Pair holds a String with its list of books for the given gradeId, in the order the
     * repository emits them.
     */
    override fun getUserResourceBooksAsFlow(gradeId: Int): Flow<List<Pair<String, List<UserResourceBook>>>> {
        return userRepository.getUserResourceBooksAsFlow(gradeId)
    }

    /**
     * Marked suspend even though it only returns a Flow, so callers need a coroutine to obtain the
     * flow and must still collect it to get items.
     */
    override suspend fun getCountdownStatus(): Flow<List<CountDown>> {
        return userRepository.getCountdownStatus()
    }

    /**
     * Flow items may be null; id and enabled pass through unchanged.
     */
    override suspend fun switchCountdownStatus(id: Long, enabled: Boolean): Flow<CountDown?> {
        return userRepository.switchCountdownStatus(id, enabled)
    }

    /**
     * withContext suspends the caller, runs the repository call on ThreadPlugins.requestDispatcher
     * and returns its Boolean; any exception thrown there is rethrown to the caller.
     */
    override suspend fun reportUseInfo(json: String): Boolean {
        return withContext(ThreadPlugins.requestDispatcher) {
            userRepository.reportUseInfo(json)
        }
    }

    override fun getNationSchoolTodoList(): Flow<List<NationSchoolTodoItem>> {
        return userRepository.getNationSchoolTodoList()
    }

    override fun getNationSchoolCoursesList(): Flow<List<NationSchoolTodoItem>> {
        return userRepository.getNationSchoolCoursesList()
    }
}
