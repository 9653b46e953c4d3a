/*
 * Gives a pager exactly two tabs. Position 0 is the curfew detail page titled "夜禁时间", and every
 * other position is the long-term control page titled "长期管控".
 */
package com.zalnerex.launcher.control.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zalnerex.launcher.control.conflict.StuControlDetailFargment
import com.zalnerex.launcher.control.conflict.StuCurfewDetailFargment

class StuControlDetailAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

    /**
     * Builds a new fragment on each call. FragmentPagerAdapter calls this only when the fragment
     * manager has no fragment for that position yet.
     */
    override fun getItem(position: Int): Fragment = if(position == 0) StuCurfewDetailFargment() else StuControlDetailFargment()

    override fun getPageTitle(position: Int): CharSequence = if(position == 0) "夜禁时间" else "长期管控"

    override fun getCount() = 2
}
