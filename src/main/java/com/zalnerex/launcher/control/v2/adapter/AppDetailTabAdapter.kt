/*
 * Pages in a FragmentStatePagerAdapter come from the given fragment list, each with the title at
 * the same index. The page count follows the fragment list, so title must be at least as long, or
 * getPageTitle goes out of bounds.
 */
package com.zalnerex.launcher.control.v2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AppDetailTabAdapter(val fm: FragmentManager, val fragment: List<Fragment>, val title: List<String>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragment[position]
    }

    override fun getCount(): Int {
        return fragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }
}
