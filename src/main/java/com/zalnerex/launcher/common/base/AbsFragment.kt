package com.zalnerex.launcher.common.base

import androidx.fragment.app.Fragment
import com.zalnerex.launcher.common.widget.CustomToast

/** Base of the program's fragments. */
abstract class AbsFragment : Fragment() {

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
