package com.zalnerex.launcher.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.constants.RouterPath
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.platform.databinding.HomeTopFragBinding
import com.zalnerex.launcher.router.ZRouter
import com.zaze.utils.ZOnClickHelper
import kotlinx.coroutines.launch

/**
 * The top bar of a home page: logo, user, network, battery, clock and the message red point.
 */
class HomeTopFragment : AbsFragment() {

    private val viewModel: HomeTopViewModel by createMyViewModelLazy(
        { activity },
        HomeTopViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    // Shared with the hosting activity, for the theme
    private val homeViewModel: HomeViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    private lateinit var binding: HomeTopFragBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeTopFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeViewModel.themeData.observe(viewLifecycleOwner) { themeResId ->
            themeResId?.let { tint(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userInfo.collect {
                binding.homeUserInfoTv.text = if (it.schoolName.isEmpty()) it.username else "${it.username}  ${it.schoolName}"
                binding.homePlatformEditionTv.text = it.platformEdition
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.logo.collect {
                if (it != null) binding.homeLogoIv.setImageBitmap(it) else binding.homeLogoIv.setImageResource(R.drawable.zty_logo)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.clockTime.collect {
                binding.homeDateTimeTv.text = it.day
                binding.homeClockTv.text = it.clock
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.batteryStatus.collect {
                binding.homeBatteryPercentTv.text = it.percent
                binding.homeBatteryStatusIv.setImageResource(it.iconRes)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.networkState.collect {
                binding.homeNetStatusIv.setImageResource(it.iconRes)
                binding.homeNetStatusIv.setImageTintList(it.iconTintRes)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageCount.collect {
                binding.homeRedPoint.visibility = if (it > 0) View.VISIBLE else View.GONE
            }
        }
        ZOnClickHelper.setOnClickListener(binding.homeNetStatusIv) {
            viewModel.selectWifi()
        }
        for (id in binding.homeUserInfoGroup.referencedIds) {
            ZOnClickHelper.setOnClickListener(view.findViewById<View>(id)) {
                ZRouter.build(RouterPath.USER_CENTER_ACTIVITY).navigate(activity)
            }
        }
        ZOnClickHelper.setOnClickListener(binding.homeDebugBtn) {
            ZRouter.build(RouterPath.DEBUG_ACTIVITY).navigate(activity)
        }
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun tint(themeResId: Int) {
        binding.homeLogoIv.tint(themeResId)
        binding.homePlatformEditionTv.tint(themeResId)
        binding.homeUserInfoTv.tint(themeResId)
        binding.homeNetStatusIv.tint(themeResId)
        binding.homeBatteryStatusIv.tint(themeResId)
        binding.homeBatteryPercentTv.tint(themeResId)
        binding.homeClockTv.tint(themeResId)
        binding.homeDateTimeTv.tint(themeResId)
        binding.homeDebugBtn.tint(themeResId)
    }
}
