package com.zalnerex.launcher.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.platform.R

/**
 * The background layer of a home page: a transparent pane over the device wallpaper.
 */
class HomeBackgroundFragment : AbsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(inflater.context).apply {
            setBackgroundResource(R.drawable.transparent)
        }
    }
}
