/*
 * Root view of a top-anchored dialog: it finds its child views after inflation and sends
 * action-button clicks, background taps and swipe gestures to the attached MaterialDialog. It also
 * runs the slide-in and slide-out animations on the card. attachDialog must run before
 * setupSubviews or either animation, because those read the lateinit dialog field; the click
 * listeners read it only when they fire. The dismiss animation ends by posting dialog.dismiss() to
 * the current thread's message queue.
 */
package com.zalnerex.launcher.reminder.dialog.internal

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.ScreenUtils
import com.zalnerex.launcher.reminder.dialog.DialogMessageSettings
import com.zalnerex.launcher.reminder.dialog.MaterialDialog
import com.zalnerex.launcher.reminder.dialog.utils.adjustAlpha
import com.zalnerex.launcher.reminder.dialog.utils.MDUtil
import com.zalnerex.launcher.reminder.dialog.utils.MDUtil.maybeSetTextColor

class DialogLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Set only through attachDialog; reading it before then throws
     * UninitializedPropertyAccessException, including from a click that arrives too early.
     */
    lateinit var dialog: MaterialDialog
    lateinit var backgroundView: RelativeLayout
    lateinit var containerView: RelativeLayout
    lateinit var dialogScrollView: ScrollView
    lateinit var cardView: CardView
    lateinit var messageTextView: TextView

    lateinit var actionView: TextView
    lateinit var actionViewOk: TextView


    /**
     * Binds the children by id once inflation completes; the two button listeners look up dialog
     * only at click time, so the dialog can be attached after inflation as long as that happens
     * before the first click.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        backgroundView = findViewById(R.id.notification_background)
        containerView = findViewById(R.id.notification_container)
        dialogScrollView = findViewById(R.id.notification_scrollview)
        cardView = findViewById(R.id.notification_cardview)
        messageTextView = findViewById(R.id.tv_message_text)
        actionView = findViewById(R.id.tv_message_action)
        actionViewOk = findViewById(R.id.tv_message_action_ok)
        actionView.setOnClickListener {
            dialog.onActionButtonClicked()
        }
        actionViewOk.setOnClickListener {
            dialog.onOkActionButtonClicked()
        }
    }

    fun attachDialog(dialog: MaterialDialog) {
        this.dialog = dialog
    }

    /**
     * Builds a DialogMessageSettings around messageTextView and lets the caller's hook adjust it
     * first. It then applies the typeface, if one is given, and the content colour, and finally
     * passes res and text unchanged to settings.setText. The dialog parameter is used here rather
     * than the dialog field.
     */
    fun setMessage(
        dialog: MaterialDialog,
        res: Int?,
        text: CharSequence?,
        typeface: Typeface?,
        applySettings: ((DialogMessageSettings) -> Unit)?
    ) {
        val settings = DialogMessageSettings(dialog, messageTextView)
        applySettings?.invoke(settings)
        messageTextView.run {
            if (typeface != null) {
                messageTextView.typeface = typeface
            }
            messageTextView.maybeSetTextColor(
                dialog.windowContext,
                R.attr.md_color_content
            )
            settings.setText(res, text)
        }
    }

    fun setupSubviews() {
        setupBackground()
        createCardView()
    }

    fun setViewEnabled(enabled: Boolean) {
        setViewEnabled(backgroundView, enabled)
    }

    /**
     * Walks the tree depth-first and toggles each ViewGroup as well as its children, so views
     * nested at any depth under backgroundView, such as the action buttons, follow the flag.
     */
    private fun setViewEnabled(
        layout: ViewGroup,
        enabled: Boolean
    ) {
        layout.isEnabled = enabled
        for (i in 0 until layout.childCount) {
            val childAt = layout.getChildAt(i)
            if (childAt is ViewGroup) {
                setViewEnabled(childAt, enabled)
            } else {
                childAt.isEnabled = enabled
            }
        }
    }

    fun startPresentAnimation() {
        val presentAnimation = AnimationUtils.loadAnimation(
            dialog.windowContext,
            R.anim.dialog_present_top
        )
        presentAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // alertPresented is reported only after the card has finished sliding in, not when
                // the animation starts.
                dialog.alertPresented()
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        cardView.startAnimation(presentAnimation)
    }

    fun startDismissAnimation() {
        val dismissAnimation = AnimationUtils.loadAnimation(
            dialog.windowContext,
            R.anim.dialog_dismiss_top
        )
        dismissAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Handler() binds to the calling thread's looper; posting runs dismiss() on a
                // later pass of that loop instead of inside the animation-end callback.
                val handler = Handler()
                handler.post {
                    dialog.dismiss()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        cardView.startAnimation(dismissAnimation)
    }

    private fun setupBackground() {
        backgroundView.setOnClickListener {
            // An outside tap dismisses only when the dialog is cancelable; otherwise the click
            // listener still consumes the tap and does nothing.
            if (dialog.cancelable) {
                dialog.dismiss()
            }
        }
        backgroundView.gravity = Gravity.TOP

        // The button selector is resolved once. On Lollipop and later, a RippleDrawable is tinted
        // with md_ripple_color, falling back to colorPrimary at 12% alpha, and is left untinted
        // when the resolved colour is 0.
        var attachedBg = MDUtil.resolveDrawable(context, attr = R.attr.md_button_selector)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (attachedBg is RippleDrawable) {
                val rippleColor = MDUtil.resolveColor(context, attr = R.attr.md_ripple_color, fallback = {
                    MDUtil.resolveColor(context, attr = R.attr.colorPrimary).adjustAlpha(0.12f)
                })
                if (rippleColor != 0) {
                    attachedBg.setColor(ColorStateList.valueOf(rippleColor))
                }
            }
        }
        actionView.background = attachedBg
        // The OK button gets its own mutated copy built from the constant state, so the two
        // buttons don't share one drawable's state. With no constant state, both buttons use the
        // same drawable.
        actionViewOk.background = attachedBg?.constantState?.newDrawable(resources)?.mutate() ?: attachedBg
    }

    private fun createCardView() {
        adjustDialogLayoutParams()
        setupCardBehaviour()
    }

    private fun setupCardBehaviour() {
        // The cancelable flag is read once, here, so a later change to it does not reach the swipe
        // listener; a completed swipe dismisses the dialog.
        val swipeToHideListener = SwipeToHideViewListener(cardView, dialog.cancelable,
            object : SwipeToHideViewListener.SwipeToHideCompletionListener {
                override fun viewDismissed() {
                    dialog.dismiss()
                }
            })
        dialogScrollView.setOnTouchListener(swipeToHideListener)
    }

    /**
     * Requires containerView's layout params to be RelativeLayout.LayoutParams, or the cast
     * throws. It sets the container to the full screen width, centred and with no margins; for
     * example, a 1080-px-wide screen gives a 1080-px container.
     */
    private fun adjustDialogLayoutParams() {
        val contentLayoutParams = containerView.layoutParams as LayoutParams
        val windowWidth = ScreenUtils.getScreenWidth(dialog.windowContext)
        var availableSpaceWidth = windowWidth
        contentLayoutParams.width = availableSpaceWidth.coerceAtMost(windowWidth)
        contentLayoutParams.addRule(CENTER_HORIZONTAL, TRUE)
        contentLayoutParams.setMargins(0,0,0,0)
        containerView.layoutParams = contentLayoutParams
    }
}
