package com.zalnerex.launcher.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.platform.R
import kotlinx.coroutines.launch

/**
 * The background layer of a home page: the using theme's desktop background (the Zjy one for
 * cooperation-ZS and QiWang accounts); transparent over the device wallpaper until a theme's
 * background is loaded.
 */
class HomeBackgroundFragment : AbsFragment() {

    private val viewModel: HomeViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(inflater.context).apply {
            setBackgroundResource(R.drawable.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val background = if (SessionData.isCooperationZS() || SessionData.isQiWang()) {
            viewModel.usingDesktopBgZjy
        } else {
            viewModel.usingDesktopBg
        }
        viewLifecycleOwner.lifecycleScope.launch {
            background.collect { view.background = it }
        }
    }
}
