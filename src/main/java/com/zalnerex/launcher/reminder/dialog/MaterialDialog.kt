package com.zalnerex.launcher.reminder.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.reminder.dialog.internal.DialogLayout
import com.zalnerex.launcher.reminder.dialog.utils.MDUtil
import com.zalnerex.launcher.reminder.dialog.utils.font
import com.zalnerex.launcher.reminder.dialog.utils.hideKeyboard
import com.zalnerex.launcher.reminder.dialog.utils.populateText
import com.zalnerex.launcher.reminder.dialog.utils.preShow
import com.zalnerex.launcher.reminder.dialog.utils.setImmersion
import com.zalnerex.launcher.reminder.dialog.utils.setImmersionOnWindowFocusChanged

/**
 * A Material styled dialog that can be customized easily.
 *
 * @param windowContext The context the dialog is created with.
 * @param dialogBehavior If not specified, the behavior is determined by [MaterialDialog.DEFAULT_BEHAVIOR].
 */
class MaterialDialog(
    val windowContext: Context,
    val dialogBehavior: DialogBehavior = DEFAULT_BEHAVIOR
) : AppCompatDialog(windowContext, inferTheme(windowContext, dialogBehavior)) {
    val view: DialogLayout

    companion object {
        @JvmStatic
        var DEFAULT_BEHAVIOR: DialogBehavior = ModalDialog()
    }

    internal val preShowListeners = mutableListOf<(MaterialDialog) -> Unit>()
    internal val showListeners = mutableListOf<(MaterialDialog) -> Unit>()
    internal val dismissListeners = mutableListOf<(MaterialDialog) -> Unit>()
    internal val cancelListeners = mutableListOf<(MaterialDialog) -> Unit>()

    private val positiveListeners = mutableListOf<(MaterialDialog) -> Unit>()
    private val okListeners = mutableListOf<(MaterialDialog) -> Unit>()
    var bodyFont: Typeface? = null
        internal set
    var buttonFont: Typeface? = null
        internal set

    var autoDismissEnabled: Boolean = true
        internal set

    /**
     * Values of zero or less never schedule a timed dismissal; only a positive value does.
     */
    var autoDismissDuration: Long = -1
        internal set

    var cancelOnTouchOutside: Boolean = true
        internal set
    var cancelable: Boolean = true
        internal set

    init {
        val inflater = LayoutInflater.from(context)

        // Create a view for this dialog
        val dialogView = dialogBehavior.createView(context, inflater, this)
        // Window features must be requested before setContentView, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setImmersion(true, true, false, 0)
        setContentView(dialogView)
        val view = dialogBehavior.getDialogLayout(dialogView)
        view.attachDialog(this)
        this.view = view

        this.bodyFont = font(attr = R.attr.md_font_body)
        this.buttonFont = font(attr = R.attr.md_font_button)
        // Transparent so only the inflated layout is drawn, not the theme's window background.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Set up subviews, disabled until the dialog is presented
        this.view.setupSubviews()
        // Buttons stay inert until alertPresented() enables them after presentation.
        this.view.setViewEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {window->
            window.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
                if (visibility == 0) {
                    setImmersionOnWindowFocusChanged(true, true, true)
                }
            }
        }
    }

    // region Public API

    fun message(
        @StringRes res: Int? = null,
        text: CharSequence? = null,
        applySettings: (DialogMessageSettings.() -> Unit)? = null
    ): MaterialDialog {
        MDUtil.assertOneSet("message", text, res)
        with(view) {
            setMessage(this@MaterialDialog, res, text, bodyFont, applySettings)
        }
        return this
    }


    fun positiveButton(
        @StringRes res: Int? = null,
        text: CharSequence? = null,
        click: ((MaterialDialog) -> Unit)? = null
    ): MaterialDialog {
        // The listener is kept even when the early return below skips relabelling; only
        // clearPositiveListeners() removes these.
        click?.let { positiveListeners.add(it) }
        val actionButton = actionButton
        // With neither res nor text given, an already visible button keeps its current label;
        // otherwise populateText falls back to android.R.string.ok.
        if (res == null && text == null) {
            // Skip if already visible
            if (actionButton.visibility == View.VISIBLE) return this
        }
        populateText(
            actionButton,
            res,
            text,
            android.R.string.ok,
            typeface = buttonFont
        )
        return this
    }

    fun okButton(
        @StringRes res: Int? = null,
        text: CharSequence? = null,
        click: ((MaterialDialog) -> Unit)? = null
    ): MaterialDialog {
        // clearPositiveListeners() does not touch these listeners.
        click?.let { okListeners.add(it) }
        val actionButton = actionOkButton
        if (res == null && text == null) {
            // Skip if already visible
            if (actionButton.visibility == View.VISIBLE) return this
        }
        populateText(
            actionButton,
            res,
            text,
            android.R.string.ok,
            typeface = buttonFont
        )
        return this
    }

    /**
     * Clears all positive button click listeners.
     */
    fun clearPositiveListeners(): MaterialDialog {
        positiveListeners.clear()
        return this
    }

    /**
     * Disables auto dismissing after an action button is clicked. You can always call [dismiss] manually to dismiss the dialog.
     */
    fun noAutoDismiss(): MaterialDialog {
        autoDismissEnabled = false
        return this
    }

    /**
     * auto dismiss dialog after 'duration' milliseconds
     */
    fun autoDismiss(duration: Long): MaterialDialog {
        autoDismissDuration = duration
        return this
    }

    /**
     * Configures the dialog and then automatically presents it.
     * @param func A function where you can configure the dialog in a single chain.
     */
    fun show(func: MaterialDialog.() -> Unit): MaterialDialog {
        func(this)
        this.show()
        return this
    }

    /**
     * Sets whether the dialog is cancelable or not.  Default is true.
     */
    fun cancelable(cancelable: Boolean): MaterialDialog {
        setCancelable(cancelable)
        return this
    }

    @Deprecated(
        "Use fluent cancelable(Boolean) instead.",
        ReplaceWith("cancelable(cancelable)")
    )
    /**
     * Mirrors the value into the readable property before passing it on, so it always matches what
     * Dialog was given.
     */
    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
        super.setCancelable(cancelable)
    }

    /**
     * Cancels the dialog when the user touches outside of it.  Default is true.
     */
    fun cancelOnTouchOutside(cancelable: Boolean): MaterialDialog {
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    @Deprecated(
        "Use fluent cancelOnTouchOutside(Boolean) instead.",
        ReplaceWith("cancelOnTouchOutside(cancelOnTouchOutside)")
    )
    override fun setCanceledOnTouchOutside(cancelOnTouchOutside: Boolean) {
        // Kept in step with the Dialog setting.
        this.cancelOnTouchOutside = cancelOnTouchOutside
        super.setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    // endregion

    // region Lifecycle

    override fun show() {
        // Order matters: behavior hooks run before and after the window is actually shown.
        this.preShow()
        dialogBehavior.onPreShow(this)
        this.showInternal()
        dialogBehavior.onPostShow(this)
    }

    private fun showInternal() {
        // A failing super.show() is only logged, and the present animation still starts.
        try {
            super.show()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        this.view.startPresentAnimation()
    }

    override fun dismiss() {
        // A behavior returning true keeps the dialog open; ModalDialog always returns false.
        if (dialogBehavior.onDismiss()) {
            // Dialog wants to delay the dismissal, don't dismiss yet
            return
        }
        // Disabled first so clicks arriving during dismissal cannot fire action listeners again.
        this.view.setViewEnabled(false)
        this.hideKeyboard()
        try {
            this.dismissInternal()
        }catch (ex:Exception){

        }
    }

    private fun dismissInternal() {
        // The dismiss animation's end calls dismiss() again: a dialog already gone starts no new one.
        if (!isShowing) return
        super.dismiss()
        this.view.startDismissAnimation()
    }

    internal fun alertPresented() {
        this.view.setViewEnabled(true)
        // For example, autoDismiss(3000) dismisses three seconds after presentation.
        if (autoDismissDuration > 0) {
            // Handler() uses the calling thread's Looper, so the dismiss runs on that thread.
            Handler().postDelayed({
                this.dismiss()
            }, autoDismissDuration)
        }
    }

    /**
     * Listeners run before the auto dismiss, while the dialog is still showing.
     */
    internal fun onActionButtonClicked() {
        positiveListeners.invokeAll(this)
        if (autoDismissEnabled) {
            this.dismiss()
        }
    }

    internal fun onOkActionButtonClicked() {
        okListeners.invokeAll(this)
        if (autoDismissEnabled) {
            this.dismiss()
        }
    }

    // endregion

    // region Helpers

    val actionButton: TextView
        get() = view.actionView

    val actionOkButton: TextView
        get() = view.actionViewOk

    // endregion
}
