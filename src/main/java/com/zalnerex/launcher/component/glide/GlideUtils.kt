/*
 * Wraps Glide image loading. Some methods start a load straight into an ImageView and skip null or
 * blank URLs, while others return an unstarted builder that the caller finishes with into(). The
 * avatar methods stack: loadMyAvatar fills a UserInfo from the session and extends loadUserAvatar,
 * which extends the circular, signature-keyed request from loadAvatar. load2Bitmap fetches a
 * bitmap in a coroutine with retries through the blocking syncGetBitmap and sends it to a shared
 * flow.
 */
package com.zalnerex.launcher.component.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.signature.StringSignature
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.UserInfo
import com.zalnerex.provider.utils.CPVDAvatar
import com.zalnerex.provider.utils.TextAvatarDrawable

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow

object GlideUtils {

    //加载圆形图片
    fun loadCircle(  context: Context, url: String?, view: ImageView) {
        // On a null or blank URL the method returns before any load, so the view keeps whatever it
        // shows now.
        if (url.isNullOrBlank()) return
        Glide.with(context)
            .load(url)
            .asBitmap()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(object : BitmapImageViewTarget(view) {
                // Replaces the target's default display so the bitmap is shown as a circular
                // drawable; a null bitmap leaves the view unchanged.
                override fun setResource(resource: Bitmap?) {
                    if(resource == null) return
                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                    circularBitmapDrawable.isCircular = true
                    view.setImageDrawable(circularBitmapDrawable)
                }
            })
    }

    fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrBlank()) return
        Glide.with(view.context).load(url).asBitmap().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view)
    }

    fun loadImageWithDefError(view: ImageView, url: String?) {
        if (url.isNullOrBlank()) return
        Glide.with(view.context).load(url).asBitmap().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .error(R.drawable.def_loading_failed)
            .into(view)
    }

    /**
     * Unlike the methods above, this one does not filter out null URLs, and nothing loads until
     * the caller calls into().
     */
    fun loadIcon(context: Context, url: String?): BitmapRequestBuilder<String, Bitmap> {
        return Glide.with(context).load(url).asBitmap().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .error(R.drawable.ic_app_logo_default)
    }

    /**
     * The user id and name come from SessionData, and a null URL or md5 becomes an empty string.
     * This error() call comes after the one in loadUserAvatar, so students get the text avatar and
     * other users get CPVDAvatar's error image.
     */
    fun loadMyAvatar(context: Context, avatarUrl: String?, md5: String? = null): DrawableRequestBuilder<String> {
        val info = UserInfo(SessionData.getUserId(), SessionData.getUsername(), avatarUrl = avatarUrl ?: "", avatarMd5 = md5 ?: "")
        return loadUserAvatar(context, info).error(
            if (SessionData.isStudent())
                TextAvatarDrawable(info.username, info.userId)
            else
                ContextCompat.getDrawable(context, CPVDAvatar.getErrorAvatar())
        )
    }

    fun loadUserAvatar(context: Context, userInfo: UserInfo): DrawableRequestBuilder<String> {
        return loadAvatar(context, userInfo.avatarUrl, userInfo.avatarMd5)
            .dontAnimate()
            .error(TextAvatarDrawable(userInfo.username, userInfo.userId))
    }

    fun loadAvatar(context: Context, avatarUrl: String?, avatarMd5: String?): DrawableRequestBuilder<String> {
        val drawBuilder = Glide.with(context).load(avatarUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // A non-empty md5 becomes the cache signature, so a new md5 for the same URL misses the
        // cache and is fetched again.
        if (!avatarMd5.isNullOrEmpty()) {
            drawBuilder.signature(StringSignature(avatarMd5))
        }
        drawBuilder.bitmapTransform(GlideCircleTransform(context)).placeholder(CPVDAvatar.getPlaceholderAvatar())
            .dontAnimate()

        return drawBuilder
    }

    /**
     * Returns null without launching when the URL is null or empty; otherwise it returns the
     * launched Job.
     */
    fun load2Bitmap(url: String?,
                    bitmapFlow: MutableSharedFlow<BitmapDrawable>): Job? {
        if(url.isNullOrEmpty()) return null
        //协程方式加载线程, 最多请求4次
        return ThreadPlugins.myScope.launchInRequest {
            var bitmap: Bitmap? = null
            // Makes at most four attempts (i = 0..3) and stops at the first non-null bitmap. A
            // warning is logged from the second failure onward; for example, when attempts 0 and 1
            // fail, it reports one retry.
            for (i in 0..3) {
                bitmap = syncGetBitmap(url)
                if (bitmap != null) break
                if(i>0) MyLog.w("[Lc]::Theme", "syncGetBitmap() >>> $url ，已重试了${i}次，仍然加载失败！")
            }

            if (bitmap != null) {
                val bitmapDrawable = BitmapDrawable(null, bitmap)
                bitmapFlow.emit(bitmapDrawable)
            }else {
                MyLog.e("[Lc]::Theme", "load2Bitmap() >>> $url == NULL")
                // All four attempts have failed, so the coroutine is cancelled with this message
                // and nothing is emitted.
                cancel("load2Bitmap() >>> $url == NULL")
            }
        }
    }

    //同步获取Bitmap
    private fun syncGetBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            // Blocks until Glide finishes, which is why it runs inside the coroutine.
            // Int.MIN_VALUE for both sizes requests the original size, and any Throwable is turned
            // into null so the loop tries again.
            Glide.with(XhBaseApplication.mContext).load(url).asBitmap()
                .into(Int.MIN_VALUE, Int.MIN_VALUE).get()
        }catch (e: Throwable) {
            null
        }
    }
}
