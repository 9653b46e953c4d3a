/*
 * Pairs a tab title with the fragment shown under that tab.
 */
package com.zalnerex.launcher.control.v2.data

import androidx.fragment.app.Fragment

data class StuBatchControlTabBean(
    val tabName: String,
    val fragment: Fragment
)
