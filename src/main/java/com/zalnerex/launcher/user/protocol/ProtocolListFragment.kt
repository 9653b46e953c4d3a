/*
 * Shows protocol documents as tabs over a ViewPager2 that cannot be swiped, and lets the user sign
 * them. The fragment only draws the screen and passes events on. Checkbox and tab events call
 * suspend methods on an activity-scoped ProtocolViewModel, and five collectors started in
 * onViewCreated redraw the views from its flows. The read markers and the tab selection act only
 * on views held in tabList, which the protocols collector rebuilds. After signing, a finish button
 * navigates to the home path with setFinish(true).
 */
package com.zalnerex.launcher.user.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.util.ext.myActivityViewModels
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.ProtocolListFragBinding
import com.zalnerex.launcher.user.databinding.ProtocolTabLayoutBinding
import kotlinx.coroutines.launch

class ProtocolListFragment : AbsFragment() {

    private lateinit var binding: ProtocolListFragBinding
    /**
     * Kept so the previous mediator can be detached before a new protocol list binds the same
     * TabLayout and ViewPager again.
     */
    private var indicator: TabLayoutMediator? = null
    private val viewModel by myActivityViewModels<ProtocolViewModel>()
    /**
     * Custom tab views in the order the mediator created them. The list is cleared on each new
     * protocol list and filled again when attach runs.
     */
    private val tabList = mutableListOf<ProtocolTabLayoutBinding>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProtocolListFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checkbox only asks the view model to recompute the sign state. The sign button's
        // enabled flag is set in the signEnable collector, which reads isChecked when it runs.
        binding.selfCheckbox.setOnCheckedChangeListener { _, _ ->
            lifecycleScope.launch {
                viewModel.updateSignState()
            }
        }
        binding.signBtn.onClick {
            findNavController().navigate(ProtocolListFragmentDirections.signAction())
        }

        binding.signFinishBtn.onClick {
            Postcard("/app/home").apply { setFinish(true) }.navigate(requireContext())
        }

        val tabs = binding.tabs
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    lifecycleScope.launch {
                        // Reports the tapped position to the view model, which the tabIndex
                        // collector reads back.
                        viewModel.updateTabIndex(tab.position)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        val viewPager = binding.viewPager
        // With swiping off, pages change only through tab selection.
        viewPager.isUserInputEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            // On each emission the old mediator is detached and tabList is cleared, then the new
            // adapter is set and a fresh mediator is attached, so the tab views are created for
            // the new list.
            viewModel.protocols.collect { protocols ->
                indicator?.detach()
                tabList.clear()
                indicator = TabLayoutMediator(
                    tabs, viewPager
                ) { tab, position ->
                    ProtocolTabLayoutBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        null,
                        false
                    ).apply {
                        // This label is what the hasReadProtocols collector matches against, so
                        // read markers are keyed by the tab's title.
                        text.text = protocols[position].first
                        tab.customView = root
                        tabList.add(this)
                    }
                }
                viewPager.adapter = ProtocolAdapter(
                    this@ProtocolListFragment.childFragmentManager,
                    this@ProtocolListFragment.lifecycle, protocols
                )
                indicator?.attach()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A false value never hides the finish button again.
            viewModel.isSigned.collect { isSigned ->
                if (isSigned) {
                    binding.signFinishBtn.visible()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hasReadProtocols.collect { hasRead ->
                tabList.forEach {
                    // Tabs whose title is in hasRead get the tri drawable at the end. Nothing here
                    // removes the drawable, and tabs built after this emission are not marked
                    // until the next one.
                    if (it.text.text in hasRead) {
                        it.text.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.tri,
                            0
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The button is enabled only when both the view model's flag and the checkbox are
            // true.
            viewModel.signEnable.collect { enable ->
                binding.signBtn.isEnabled = enable && binding.selfCheckbox.isChecked
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabIndex.collect { index ->
                if (index < tabList.size) {
                    tabs.getTabAt(index)?.select()
                }
            }
        }
    }

}
