/*
 * A full-screen host activity that logs the reminder message from its intent extras and shows
 * ReminderToPayFragment with that message and image URL; the dialog's button later finishes this
 * activity.
 */
package com.zalnerex.launcher.user.login

import android.os.Bundle
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.MyLog

class UserReminderActivity : AbsActivity() {

    override fun isLayoutFullScreen(): Boolean {
        return true
    }

    override fun init(savedInstanceState: Bundle?) {
        val message = intent?.extras?.getString("message")
        val imagePath = intent?.extras?.getString("imageUrl")
        MyLog.i("[Lc]::Http", "缴费提示: $message")
        // Skips showing when a fragment with this tag already exists, as after recreation, so a
        // second dialog is not added.
        if (getSupportFragmentManager().findFragmentByTag("ReminderToPay") == null) {
            ReminderToPayFragment.getInstance(message, imagePath).showNow(getSupportFragmentManager(), "ReminderToPay")
        }
    }
}
