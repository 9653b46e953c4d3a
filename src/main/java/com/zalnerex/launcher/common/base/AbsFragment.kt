package com.zalnerex.launcher.common.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalnerex.launcher.common.widget.CustomToast
import org.greenrobot.eventbus.EventBus

/** Base of the program's fragments. */
abstract class AbsFragment : Fragment() {

    /** Whether the fragment subscribes to EventBus while it exists, as AbsActivity does. */
    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /** Closes the activity that holds the fragment. */
    open fun finish() {
        activity?.finish()
    }

    /** Shows a short message. */
    fun showToast(message: String?) {
        CustomToast.showToast(message)
    }

    fun showToast(@androidx.annotation.StringRes resId: Int) = showToast(getString(resId))
}
