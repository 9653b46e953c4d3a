/*
 * Resolves a display label and avatar for a user id, using a relation list cached in this
 * singleton. loadUserRelation fetches that list over HTTP, and initUserRelation stores each
 * emitted result in the cache. loadRelationAvatar then reads the cache: the current user of
 * LibUserManager gets a text avatar with their name, and anyone else gets an image resource chosen
 * by relation title. Until a fetch succeeds or updateUserRelation is called, lookups find no
 * relation and fall back to the default title.
 */
package com.xh.module.taskrewardstu.helper

import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.manager.UserManager
import com.xh.response.libcommon.avatar.LibUserAvatarHelper
import com.xh.response.libcommon.extension.catchXhNetTip
import com.xh.response.libcommon.manager.LibUserManager
import com.zalnerex.provider.utils.TextAvatarDrawable
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

object UserRelationHelper : BaseRequestModel() {
    /**
     * Cache shared by every lookup below; it is null until a result is stored.
     */
    private var userRelation: UserRelationDTO? = null

    data class UserInfo(val avatar: String?, val id: Long, val name: String?, val sex: Int)

    data class RelationDto(val relationTitle: String?, val userInfo: UserInfo?)

    data class UserRelationDTO(
        val relationList: List<RelationDto>? = null,
        val studentInfo: UserInfo? = null
    )

    /**
     * The callback receives the same label that the avatar shows: empty, the user's name, or the
     * relation title.
     */
    fun loadRelationAvatar(imageView: ImageView?, userId: Long?, call: (String) -> Unit) {
        if (userId == null) {
            imageView?.setImageDrawable(TextAvatarDrawable("", 0))
            call("")
            return
        }
        if (checkIsChild(userId)) {
            handleChild(imageView, userId, call)
        } else {
            handleRelation(imageView, userId, call)
        }
    }

    fun checkIsChild(userId: Long): Boolean {
        return LibUserManager.get().userId == userId
    }

    fun getChildInfo(childId: Long): UserInfo? {
        return userRelation?.studentInfo
    }

    fun handleChild(imageView: ImageView?, userId: Long, call: (String) -> Unit) {
        // Falls back to "孩子" both when the lookup throws and when it returns null.
        val userName = runCatching { UserManager.getInstance().userName }.getOrElse {
            "孩子"
        } ?: "孩子"
        imageView?.setImageDrawable(TextAvatarDrawable(userName, userId))
        call(userName)
    }

    fun handleRelation(imageView: ImageView?, userId: Long, call: (String) -> Unit) {
        val relation = getRelation(userId)
        // For example, id 42 with no cached match gets the title "家长", whose resource from
        // getResByTitle is shown and passed to call.
        val relationTitle = relation?.relationTitle ?: "家长"
        val res = LibUserAvatarHelper.getResByTitle(relationTitle)
        runCatching { imageView?.setImageResource(res) }
        call(relationTitle)
    }

    fun getRelation(userId: Long): RelationDto? {
        return userRelation?.relationList?.find { it.userInfo?.id == userId }
    }

    fun initUserRelation(): Flow<UserRelationDTO> {
        // Snapshot taken before fetching, so catch can emit the prior cache, or an empty DTO when
        // there was none.
        val userRelation = this.userRelation
        return loadUserRelation()
            .onEach { updateUserRelation(it) }
            .onEach { this.userRelation = it }
            // On failure, fall back to the previously cached relation
            .catch { emit(userRelation ?: UserRelationDTO()) }
    }

    fun updateUserRelation(userRelationDTO: UserRelationDTO) {
        this.userRelation = userRelationDTO
    }

    fun loadUserRelation(): Flow<UserRelationDTO> {
        // The same id goes into the path and into both the studentId and userId params.
        return checkUserId { userId ->
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/userId/${userId}/relation")
                .addParams("studentId", userId)
                .addParams("userId", userId)
            // An anonymous TypeToken subclass keeps the generic type at runtime for
            // deserialization.
            val type = object : TypeToken<UserRelationDTO>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<UserRelationDTO>(request, type))
            }.catchXhNetTip("加载用户信息失败")
        }
    }
}
