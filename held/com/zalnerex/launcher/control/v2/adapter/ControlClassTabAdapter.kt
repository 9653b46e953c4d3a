package com.zalnerex.launcher.control.v2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.control.v2.ui.fragment.ClassControlFragment

/**
 * One page per class: each page is that class's ClassControlFragment, titled with the shortened
 * class name that ControlV2ViewModel puts in tempClassName.
 */
class ControlClassTabAdapter(val fm: FragmentManager, val list: List<ClassInfoEntity>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return ClassControlFragment.newInstance(list[position])
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].tempClassName ?: list[position].clazzName
    }
}
