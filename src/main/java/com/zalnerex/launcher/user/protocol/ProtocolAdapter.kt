/*
 * Makes one ProtocolFragment per page from a collection of string pairs, passing each pair's first
 * and second values to ProtocolFragment.newInstance.
 */
package com.zalnerex.launcher.user.protocol

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zalnerex.launcher.common.adapter.BaseFragmentAdapter

class ProtocolAdapter(fm: FragmentManager, lifecycle: Lifecycle, list: Collection<Pair<String, String>>?) : BaseFragmentAdapter<Pair<String, String>>(fm, lifecycle, list) {

    override fun createFragment(position: Int): Fragment {
        val bean = dataList[position]
        return ProtocolFragment.newInstance(bean.first, bean.second)
    }
}
