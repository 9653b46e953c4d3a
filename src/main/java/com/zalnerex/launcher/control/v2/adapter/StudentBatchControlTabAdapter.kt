package com.zalnerex.launcher.control.v2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalnerex.launcher.control.v2.data.StuBatchControlTabBean

/**
 * Shows the fragment of each tab bean under its tab name, in the order of the list.
 */
class StudentBatchControlTabAdapter(val fm: FragmentManager, val list: List<StuBatchControlTabBean>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list[position].fragment
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].tabName
    }
}
