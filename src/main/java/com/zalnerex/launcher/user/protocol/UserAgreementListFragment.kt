/*
 * Shows the user agreement documents as tabs over a pager whose pages come from
 * UserAgreementAdapter. Once the view exists, it starts collecting the view model's protocol list
 * and then asks the view model to load it. Each list received replaces the pager adapter and
 * rebuilds the tab strip from the list's titles. Swiping is turned off, so pages change only
 * through the tabs.
 */
package com.zalnerex.launcher.user.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.databinding.UserAgreementListFragBinding
import kotlinx.coroutines.launch

class UserAgreementListFragment : AbsFragment() {
    private val viewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        UserAgreementViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    private lateinit var binding: UserAgreementListFragBinding
    /**
     * Kept between emissions so the mediator bound to the previous list can be detached before a
     * new one is bound to the same tabs and pager.
     */
    internal var indicator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = UserAgreementListFragBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tab = binding.tabs
        val pager = binding.viewPager.also {
            it.isUserInputEnabled = false
        }
        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            // Rebuild the tabs and pages each time a new protocol list arrives
            viewModel.protocols.collect { protocols ->
                indicator?.detach()
                // Each tab's title is the first element of the pair at its position, so a list of
                // three pairs gives three tabs.
                indicator = TabLayoutMediator(tab, pager) { tab: TabLayout.Tab, position: Int ->
                    tab.text = protocols[position].first
                }
                pager.adapter =
                    UserAgreementAdapter(childFragmentManager, lifecycle, protocols)
                // Attached only after the adapter is set, because TabLayoutMediator requires the
                // pager to have an adapter when attaching.
                indicator?.attach()
            }
        }
        // Called after the collector is launched because protocols keeps no replay, so a list
        // emitted before anyone collects would be lost.
        viewModel.loadProtocols()
    }
}
