/*
 * Fluent extensions that add callbacks to a MaterialDialog's listener lists and return the dialog
 * for chaining. onShow, onDismiss and onCancel also set one platform listener that runs every
 * callback in its list. onPreShow only stores its callback.
 */
package com.zalnerex.launcher.reminder.dialog

/**
 * @param callback Invoked first thing when show() is called.
 */
fun MaterialDialog.onPreShow(callback: (MaterialDialog) -> Unit): MaterialDialog {
    preShowListeners.add(callback)
    return this
}

/**
 * @param callback Invoked when the dialog has been presented.
 */
fun MaterialDialog.onShow(callback: (MaterialDialog) -> Unit): MaterialDialog {
    showListeners.add(callback)
    // The platform show event has already passed, so every stored show callback runs now,
    // including ones added earlier.
    if (isShowing) {
        showListeners.invokeAll(this)
    }
    // The listener is set again on each call, but one listener that covers the whole list is
    // enough.
    setOnShowListener { showListeners.invokeAll(this) }
    return this
}

fun MaterialDialog.onDismiss(callback: (MaterialDialog) -> Unit): MaterialDialog {
    dismissListeners.add(callback)
    setOnDismissListener { dismissListeners.invokeAll(this) }
    return this
}

fun MaterialDialog.onCancel(callback: (MaterialDialog) -> Unit): MaterialDialog {
    cancelListeners.add(callback)
    setOnCancelListener { cancelListeners.invokeAll(this) }
    return this
}

fun MutableList<(MaterialDialog) -> Unit>.invokeAll(dialog: MaterialDialog) {
    forEach { it.invoke(dialog) }
}
