/*
 * Exposes methods that JavaScript in a WebView can call to share a link to WeChat or save an image
 * to the device album. A share request arrives as JSON and is parsed into ShareUrlParam. It is
 * then built into a WeChat webpage message, with a thumbnail taken from app resources, and handed
 * to TaskRewardWXShareManager. A save request goes through phoneFilePermission first, then runs
 * SystemAlbumHelper's work through the view model's request and reports the saved file's path.
 */
package com.xh.module.taskrewardstu.jsinterface

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.helper.SystemAlbumHelper
import com.xh.module.taskrewardstu.manager.TaskRewardWXShareManager
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.phoneFilePermission
import com.xh.response.libcommon.extension.toast
import com.xh.xhcore.common.util.JsonUtil
import java.io.ByteArrayOutputStream

class XHShareJsInterface(val activity: FragmentActivity, val viewModel: BaseViewModel) {

    @JavascriptInterface
    fun shareUrl(data: String?) {
        if (data == null) return
        val param = JsonUtil.parseObject(data, ShareUrlParam::class.java)
        val shareType = param.type
        val url = param.url
        // Both type and url are required; a request missing either is dropped silently, with no
        // toast.
        if (shareType == null || url == null) return
        // 2: WeChat session, 3: WeChat moments
        when (shareType) {
            2 ->
                TaskRewardWXShareManager.get().shareToSession(activity, buildWxMessage(url, param.title, param.des, R.mipmap.taskrewardstu_ic_share_plan), "webpage")

            3 ->
                TaskRewardWXShareManager.get().shareToMoments(activity, buildWxMessage(url, param.title, param.des, R.mipmap.taskrewardstu_ic_share_plan), "webpage")

            else -> "暂不支持该分享平台".toast()
        }
    }

    @JavascriptInterface
    fun saveToAlbum(data: String?) {
        // Null or blank data only shows a toast, and phoneFilePermission is never reached.
        if (data.isNullOrBlank()) {
            "图片不能为空".toast()
            return
        }
        activity.phoneFilePermission {
            // The save starts from the callback given to phoneFilePermission, and the success
            // toast shows the path of the file that comes back.
            viewModel.request(SystemAlbumHelper.saveToAlbum(activity, data)) {
                success { file ->
                    "保存到相册成功，地址：${file.path}".toast()
                }
            }
        }
    }

    /**
     * 微信分享-url分享分享的内容
     */
    private fun buildWxMessage(url: String?, title: String?, description: String?, thumbId: Int? = null): WXMediaMessage {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val objectMessage = WXMediaMessage(webpage)

        // A blank title or description is left unset rather than assigned, so the message keeps
        // WXMediaMessage's own default for it.
        if (!title.isNullOrBlank()) {
            objectMessage.title = title
        }
        if (!description.isNullOrBlank()) {
            objectMessage.description = description
        }
        val thumbBit = getThumbBit(thumbId)
        if (thumbBit != null) {
            objectMessage.thumbData = thumbBit
        }
        return objectMessage
    }

    private fun getThumbBit(id: Int?): ByteArray? {
        // A null resource id means no thumbnail, and any decode or compress failure is swallowed
        // and also yields null, so the share still goes ahead without thumbData.
        id ?: return null
        try {
            val bm = BitmapFactory.decodeResource(activity.resources, id)
            return bmpToByteArray(bm, true)
        } catch (ignore: Throwable) {
        }
        return null
    }

    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless and ignores the quality value, so the bytes carry the full resource
        // image.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            // The bitmap is recycled only after compress has written it into the stream, so a
            // caller passing true must not use bmp again.
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * Every field is nullable, so missing JSON keys parse to null, and shareUrl checks type and
     * url itself.
     */
    data class ShareUrlParam(val type: Int?, val url: String?, val title: String?, val des: String?)
}
