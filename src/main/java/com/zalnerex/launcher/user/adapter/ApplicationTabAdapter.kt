/*
 * Serves a fixed list of fragments as pager pages, so the page count is the list size and each
 * position indexes the list directly.
 */
package com.zalnerex.launcher.user.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ApplicationTabAdapter(private val fm: FragmentManager, val fragment: List<Fragment>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragment[position]
    }

    override fun getCount(): Int {
        return fragment.size
    }

}
