/*
 * Shows a non-cancelable reminder dialog with a message, an optional QR code image, and an
 * acknowledge button that stays locked during a ten-step countdown. getInstance stores the message
 * and URL as fragment arguments, and onViewCreated reads them back, fills the views, and starts
 * both the image load and the countdown. The image load reports progress and failure through a
 * hint text view. After a failure, tapping that hint reruns the load. Once unlocked, the button
 * finishes the host activity with RESULT_OK.
 */
package com.zalnerex.launcher.user.login

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ReminderToPayFragment : DialogFragment() {

    /**
     * Handle of the running countdown, kept so onDestroyView can stop it; null before subscription
     * and after the view is destroyed.
     */
    private var countdown: Disposable? = null

    override fun onDestroyView() {
        // Disposing here stops pending ticks from writing to the button of a view that no longer
        // exists.
        countdown?.dispose()
        countdown = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.user_dialog_login_reminder, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog, or the
        // transparent theme would not apply. Because the dialog is not cancelable, back presses
        // and outside taps do nothing, so the button is the only way out.
        setStyle(STYLE_NORMAL, R.style.TransparentDialog)
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = view.findViewById<TextView>(R.id.userLoginReminderMessage)
        val qrcode = view.findViewById<ImageView>(R.id.userLoginReminderQrcode)
        val finish = view.findViewById<TextView>(R.id.userLoginReminderFinish)
        val imagehint = view.findViewById<TextView>(R.id.userLoginLoadingHint)

        val msg = arguments?.getString("message", null)
        val imagePath = arguments?.getString("imageUrl", null)

        message.text = msg

        // A null or empty URL hides the image view; the loading hint text is left as the layout
        // defines it.
        if (imagePath.isNullOrEmpty()) {
            qrcode.visibility = View.GONE
        }  else {
            loadReminderQrcodeImage(imagePath!!, imagehint, qrcode)
        }

        // Sets RESULT_OK on the host activity and finishes it before dismissing, so the caller of
        // that activity sees the reminder as acknowledged.
        finish.onClick {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                this.finish()
            }
            dialog?.dismiss()
        }
        // The button stays disabled until the 10 second countdown ends
        finish.isClickable = false
        finish.isSelected = true
        // The first tick comes after one second and then one every second; take(10) emits values 0
        // to 9. The label reads 10 on subscribe, 9 after one second, and so on down to 0 at ten
        // seconds, when onComplete unlocks the button.
        Observable.interval(1, 1, TimeUnit.SECONDS)
            .take(10)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    countdown = d
                    finish.text = "我知道了(10)"
                }

                override fun onNext(result: Long) {
                    finish.text = "我知道了(${9 - result})"
                }

                override fun onComplete() {
                    super.onComplete()
                    finish.text = "我知道了"
                    finish.isClickable = true
                    finish.isSelected = false
                }
            })
    }

    fun loadReminderQrcodeImage(imagePath: String, tvImageHint: TextView, qrcode: ImageView) {
        tvImageHint.text = "加载中..."
        // Clears any retry listener left from an earlier failure, so taps during this load do
        // nothing.
        tvImageHint.setOnClickListener(null)
        Glide.with(context)
            .load(imagePath)
            .placeholder(R.drawable.bg_square_loading)
            .error(R.drawable.bg_square_loading)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<String, GlideDrawable> {
                override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    tvImageHint.text = ""
                    tvImageHint.setOnClickListener(null)
                    return false
                }

                override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                    tvImageHint.text = SpannableString("二维码加载失败\n请点击文字刷新").apply {
                        // The spans cover indices 13 and 14, the last two of the 15 characters
                        // (the line break is index 7), marking them as the part to tap.
                        setSpan(UnderlineSpan(), 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(resources.getColor(R.color.subject_color)), 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    tvImageHint.onClick {
                        loadReminderQrcodeImage(imagePath, tvImageHint, qrcode)
                    }
                    // Returning false leaves Glide to put the error drawable into the image view
                    // as usual.
                    return false
                }
            })
            .into(qrcode)
    }

    companion object {
        /**
         * Either value may be null, and a null or empty imageUrl later hides the QR image. Keeping
         * them in arguments lets them survive fragment recreation.
         */
        fun getInstance(message: String?, imageUrl: String?): ReminderToPayFragment {
            val fragment = ReminderToPayFragment()
            val args = Bundle()
            args.putString("message", message)
            args.putString("imageUrl", imageUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
