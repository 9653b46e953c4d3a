/*
 * Builds one UserAgreementFragment page per (key, url) pair in the list, through
 * BaseFragmentAdapter.
 */
package com.zalnerex.launcher.user.protocol

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zalnerex.launcher.common.adapter.BaseFragmentAdapter

class UserAgreementAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    list: Collection<Pair<String, String>>
) :
    BaseFragmentAdapter<Pair<String, String>>(fm, lifecycle, list) {
    override fun createFragment(position: Int): Fragment {
        val data = dataList[position]
        // The pair's first value becomes the fragment's key and its second value becomes the url
        // it loads.
        return UserAgreementFragment.newInstance(data.first, data.second)
    }
}
