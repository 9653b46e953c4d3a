package com.xh.response.libcommon.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages that are the given fragments, in order. */
open class BaseFragmentPagerAdapter<T : Fragment>(
    fm: FragmentManager,
    private val fragments: List<T>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
