/*
 * Shows a message's image on a detail screen. The view model is obtained while the layout is
 * inflated, so it is ready when onViewCreated reads the current message and hands its image to
 * Glide. Glide rounds the corners, shows a placeholder while loading, and reports failures to a
 * listener. On failure the listener reveals the error layout; on success Glide fills the image
 * view as usual.
 */
package com.zalnerex.launcher.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.glide.GlideRoundTransform
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.message.vm.MessageDetailViewModel

class MessageImageDetailFragment : AbsFragment() {

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageViewModel: MessageDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        messageViewModel = obtainViewModel(MessageDetailViewModel::class.java)
        return inflater.inflate(R.layout.message_detail_image_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageViewModel.message.get()
            .apply {
                // Inside apply, this is the message, which may be null, so the fragment's context
                // needs the labelled this and the image goes through a safe call.
                Glide.with(this@MessageImageDetailFragment.context).load(this?.image)
                    .transform(GlideRoundTransform(this@MessageImageDetailFragment.context,
                        DisplayUtil.dp2px(this@MessageImageDetailFragment.context, 10f)))
                    .placeholder(R.drawable.bg_corner_loding)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        // Returning true from onException tells Glide the failure is handled, so
                        // Glide does not apply its own error handling to the ImageView. The error
                        // layout is made visible instead and nothing here hides it again.
                        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?,
                                                 isFirstResource: Boolean): Boolean {
                            view.findViewById<LinearLayout>(R.id.messageDetailImageErrorLayout).visibility = View.VISIBLE
                            return true
                        }

                        // Returning false lets Glide place the drawable into the ImageView itself.
                        override fun onResourceReady(resource: GlideDrawable?, model: String?,
                                                     target: Target<GlideDrawable>?, isFromMemoryCache: Boolean,
                                                     isFirstResource: Boolean) = false

                    }).into(requireView().findViewById<ImageView>(R.id.messageDetailImageIv))
            }

    }
}
