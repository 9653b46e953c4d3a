/*
 * Shows the offline layout for the control screen and calls load() on the shared ControlViewModel
 * when the refresh text is tapped.
 */
package com.zalnerex.launcher.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class ControlOfflineFragment : AbsFragment() {
    private lateinit var viewModel: ControlViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is obtained here, before onViewCreated installs the click listener that
        // uses it.
        viewModel = this.obtainViewModel(ControlViewModel::class.java)
        return inflater.inflate(R.layout.control_offline_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.controlOfflineRefresh).setOnClickListener {
            viewModel.load()
        }
    }
}
