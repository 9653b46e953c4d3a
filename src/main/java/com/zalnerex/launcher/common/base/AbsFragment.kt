package com.zalnerex.launcher.common.base

import androidx.fragment.app.Fragment

/** Base of the program's fragments. */
abstract class AbsFragment : Fragment() {

    /** Closes the activity that holds the fragment. */
    open fun finish() {
        activity?.finish()
    }
}
