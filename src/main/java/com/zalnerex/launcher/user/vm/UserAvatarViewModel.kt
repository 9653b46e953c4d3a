package com.zalnerex.launcher.user.vm

import android.app.Application
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.StringSignature
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback
import com.zalnerex.launcher.data.util.ZOptional
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The user centre's avatar: loads the current one, offers the platform's avatar list and sets
 * the chosen one.
 */
class UserAvatarViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val userRepository = UserRepository()

    /** A list opens the choice dialog; null closes it. */
    val showAvatarListData = SingleLiveEvent<List<AvatarEntity>?>()

    /** The avatar just set, after the platform accepted it. */
    val userAvatarEntity = SingleLiveEvent<AvatarEntity>()

    fun loadAvatar(): DrawableRequestBuilder<String> {
        return Glide.with(getApplication<Application>())
            .load(SessionData.avatarPath)
            .signature(StringSignature(SessionData.avatarMd5))
            .placeholder(R.mipmap.touxiang_zwf_icon)
            .error(R.mipmap.touxiang_zwf_icon)
    }

    fun getAvatarList() {
        userRepository.reqAvatarChoiceList()
            .subscribeOn(ThreadPlugins.requestScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<ZOptional<List<AvatarEntity>?>>(compositeDisposable) {
                override fun onNext(result: ZOptional<List<AvatarEntity>?>) {
                    super.onNext(result)
                    showAvatarListData.set(result.orElse(null) ?: emptyList())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    toastMessage("获取头像列表失败: ${e.message}")
                }
            })
    }

    fun changeUserAvatar(avatar: AvatarEntity) {
        val path = avatar.path ?: ""
        val md5 = avatar.md5 ?: ""
        userRepository.setUserAvatar(SessionData.getUserId(), path, md5, object : ZCallback<String>() {
            override fun onNext(result: String?) {
                SessionData.updateAvatar(path, md5)
                userAvatarEntity.set(avatar)
                showAvatarListData.set(null)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                toastMessage("更换头像失败: $errorMessage")
            }
        })
    }
}
