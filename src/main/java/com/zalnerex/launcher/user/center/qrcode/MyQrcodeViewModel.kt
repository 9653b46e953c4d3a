/*
 * Turns the repository's QR data into a square bitmap and supplies the avatar request.
 * requestMyQrcode only drives the repository request, and results reach the screen through
 * myQrcode.
 */
package com.zalnerex.launcher.user.center.qrcode

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.DrawableRequestBuilder
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.component.glide.GlideUtils
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.utils.QrUtil
import com.zaze.utils.DisplayUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyQrcodeViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val userRepository: UserRepository = UserRepository()

    fun requestMyQrcode() {
        viewModelScope.launch {
            // collect() with no action runs the request flow to completion and discards its
            // values.
            userRepository.requestUserQrCode().collect()
        }
    }

    val myQrcode: Flow<Bitmap> = userRepository.myQrcode
        .map {
            // 280dp in pixels, e.g. 560 at density 2, giving a 560x560 bitmap.
            val length: Int = DisplayUtil.pxFromDp(280F).toInt()
            QrUtil.createBitmap(it.url, length, length)
        }

    /**
     * Returns an unstarted Glide request, which the caller's into() starts.
     */
    fun loadAvatar(): DrawableRequestBuilder<String> {
        return GlideUtils.loadMyAvatar(getApplication<Application>(), SessionData.avatarPath, SessionData.avatarMd5)
    }
}
