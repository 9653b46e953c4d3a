/*
 * Shows incoming messages in the foreground as non-cancelable Dialogs, chosen by message type.
 * showMessageDialog dispatches the text, image and questionnaire types to their dialog builders
 * and sends the detail type straight to the detail screen. Because back and outside taps cannot
 * close these dialogs, only their buttons end them. In the text, questionnaire and image dialogs
 * each closing button dismisses and then calls MessageManager.clearMessageShow. showAlertDialog
 * instead marks the message read and runs a caller callback. Read status is also set by
 * showImageDialog as soon as it is shown, but only when the message has no url.
 */
package com.zalnerex.launcher.message.util

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.glide.GlideRoundTransform
import com.zalnerex.launcher.message.R
import com.zaze.utils.DisplayUtil
import com.zaze.utils.date.DateUtil
import kotlin.jvm.JvmStatic

/**
 * 消息弹窗工具
 */
object MessageDialogUtils {

    /**
     * 消息主动展示弹窗
     */
    fun showMessageDialog(context: Context, messageEntity: MessageEntity) {
        MyLog.d("[Lc]::Debug", "前台消息展示$messageEntity")
        // A type matching none of these branches shows nothing and does not call clearMessageShow.
        when (messageEntity.type) {
            MessageEntity.Constant.TYPE_DIALOG -> {
                MyLog.d("[Lc]::Debug", "展示弹窗消息")
                showTextDialog(context, messageEntity)
            }
            MessageEntity.Constant.TYPE_IMAGE -> {
                MyLog.d("[Lc]::Debug", "展示图片消息")
                showImageDialog(context, messageEntity)
            }
            MessageEntity.Constant.TYPE_DETAIL -> {
                MyLog.d("[Lc]::Debug", "展示详情消息")
                // The third argument is true here, while every dialog button in this object passes
                // false.
                MessageUtil.skipToDetailActivity(messageEntity, context, true)
            }
            MessageEntity.Constant.TYPE_QUESTION -> {
                MyLog.d("[Lc]::Debug", "展示问卷消息")
                showAdvertDialog(context, messageEntity)
            }
        }
    }

    /**
     * 消息前台展示弹窗, 问卷类型
     */
    @JvmStatic
    fun showAdvertDialog(context: Context, messageEntity: MessageEntity): Dialog {
        val mDialog = Dialog(context, R.style.TransparentDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.message_advert_dialog, null)
        contentView.findViewById<TextView>(R.id.messageAdvertDialogTitleTv).text = "你收到一份问卷"
        // noticeStopTime is formatted as year, month, day, hour and minute with Chinese unit
        // characters, followed by a line break and a fixed hint about the message centre.
        contentView.findViewById<TextView>(R.id.messageAdvertDialogContentTv).text = "截止时间：" + DateUtil.timeMillisToString(messageEntity.noticeStopTime, "yyyy年MM月dd日HH:mm") + "\n问卷可在平台的消息中心内查看"
        contentView.findViewById<TextView>(R.id.messageAdvertDialogCancelTv).setOnClickListener {
            mDialog.dismiss()
            // Both buttons dismiss before clearing, so the show state is cleared only once the
            // dialog has closed.
            MessageManager.clearMessageShow()
        }
        contentView.findViewById<TextView>(R.id.messageAdvertDialogSureTv).setOnClickListener {
            MessageUtil.skipToDetailActivity(messageEntity, context, false)
            mDialog.dismiss()
            MessageManager.clearMessageShow()
        }
        mDialog.setContentView(contentView)
        // With cancel disabled, the two buttons are the only way to reach clearMessageShow.
        mDialog.setCancelable(false)
        val dialogWindow = mDialog.window
        // Only this dialog sets its window size: a width of 480dp converted to pixels, with the
        // height wrapping its content.
        dialogWindow?.setLayout(DisplayUtil.pxFromDp(480.0f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.show()
        return mDialog
    }

    /**
     * 消息前台展示弹窗，文本类型
     */
    @JvmStatic
    fun showTextDialog(context: Context, messageEntity: MessageEntity): Dialog {
        val mDialog = Dialog(context, R.style.TransparentDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.message_text_dialog, null)
        contentView.findViewById<TextView>(R.id.messageTextDialogTitleTv).text = messageEntity.title
        contentView.findViewById<TextView>(R.id.messageTextDialogContentTv).text = messageEntity.document
        contentView.findViewById<TextView>(R.id.messageTextDialogCancelTv).setOnClickListener {
            mDialog.dismiss()
            MessageManager.clearMessageShow()
        }
        contentView.findViewById<TextView>(R.id.messageTextDialogSureTv).setOnClickListener {
            // Navigates first, then dismisses and clears, the same order the questionnaire dialog
            // uses.
            MessageUtil.skipToDetailActivity(messageEntity, context, false)
            mDialog.dismiss()
            MessageManager.clearMessageShow()
        }
        mDialog.setContentView(contentView)
        mDialog.setCancelable(false)
        mDialog.show()
        return mDialog
    }

    @JvmStatic
    fun showAlertDialog(context: Context, messageEntity: MessageEntity, callback:()->Unit) {
        val mDialog = Dialog(context, R.style.TransparentDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.message_text_dialog2, null)
        contentView.findViewById<TextView>(R.id.messageTextDialogTitleTv).text = messageEntity.title
        contentView.findViewById<TextView>(R.id.messageTextDialogContentTv).text = messageEntity.document
        contentView.findViewById<View>(R.id.messageTextDialogCancelTv).gone()
        contentView.findViewById<View>(R.id.split_line).gone()
        contentView.findViewById<TextView>(R.id.messageTextDialogSureTv).apply {
            text = "我知道了"
            setOnClickListener {
                // The message is marked read before the callback runs, and clearMessageShow is not
                // called on this path.
                MessageManager.setReadStatus(messageEntity)
                callback()
                mDialog.dismiss()
            }
        }
        mDialog.setContentView(contentView)
        mDialog.setCancelable(false)
        mDialog.show()
    }

    /**
     * 消息前台展示图片弹窗
     */
    @JvmStatic
    fun showImageDialog(context: Context, messageEntity: MessageEntity): Dialog {
        val mDialog = Dialog(context, R.style.TransparentDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.message_image_dialog, null)
        val imageView = contentView.findViewById<ImageView>(R.id.messageImageDialogIv)
        val flContent = contentView.findViewById<View>(R.id.messageImageDialogErrorLayout)
        // A null image is loaded as an empty string, so the request reaches onException and shows
        // the error layout.
        Glide.with(context).load(messageEntity.image ?: "")
                .transform(GlideRoundTransform(context, com.xh.view.util.DisplayUtil.dp2px(context, 8.0f)))
                .placeholder(R.drawable.bg_corner_loding)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(object : RequestListener<String?, GlideDrawable?> {
                    // The placeholder stays in the ImageView while the error layout is made
                    // visible over the failure.
                    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable?>, isFirstResource: Boolean): Boolean {
                        MyLog.d("[Lc]::Debug", "消息图片加载失败$model")
                        flContent.visibility = View.VISIBLE
                        // Returning true tells Glide the failure has been handled, so Glide does
                        // not apply its own error drawable to the target.
                        return true
                    }

                    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable?>,
                                                 isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide place the loaded drawable into imageView as
                        // usual.
                        return false
                    }
                }).into(imageView)
        // Taps act only when url is non-empty. A pure image message ignores taps and can only be
        // closed with ivCancel.
        imageView.setOnClickListener {
            //是留言图片则跳转
            if (!TextUtils.isEmpty(messageEntity.url)) {
                MessageUtil.skipToDetailActivity(messageEntity, context, false)
                mDialog.dismiss()
                MessageManager.clearMessageShow()
            }
            //图片消息则什么都不做
        }
        contentView.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
            mDialog.dismiss()
            MessageManager.clearMessageShow()
        }
        mDialog.setContentView(contentView)
        mDialog.setCancelable(false)
        mDialog.show()
        // An image without a url counts as read as soon as it is shown. One with a url is not
        // marked read here, so its read state is left to the detail screen opened by a tap.
        if (TextUtils.isEmpty(messageEntity.url)) {
            MessageManager.setReadStatus(messageEntity)
        }
        return mDialog
    }
}
