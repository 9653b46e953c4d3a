/*
 * Lists the parts fetched by SignaturePartsViewModel and lets the user move on to the contact step
 * only after ticking a confirmation checkbox. onCreateView inflates the binding, and onViewCreated
 * then wires up the views, subscribes to the view model's list and error LiveData, and starts the
 * load. New lists are pushed into fittingsAdapter, and the error flag shows or hides the offline
 * layout. The refresh button in that layout calls the same load again.
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.adapter.SignatrueFittingsAdapter
import com.zalnerex.launcher.user.databinding.SignaturePartsFragBinding

class SignaturePartsFragment : AbsFragment() {

    private val viewModel: SignaturePartsViewModel by myViewModels()

    private lateinit var binding: SignaturePartsFragBinding

    private lateinit var fittingsAdapter: SignatrueFittingsAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SignaturePartsFragBinding.inflate(inflater, container, false).apply {
            title = resources.getText(R.string.user_please_sure_fittings_all_in_readiness).toString()

            // The binding's data-bound expressions follow LiveData only while a lifecycle owner is
            // set, so without this line they would not update.
            lifecycleOwner = this@SignaturePartsFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers below write into fittingsAdapter, a lateinit property that is assigned in
        // initView, so this call has to come first.
        initView()
        viewModel.fittingsList.observe(viewLifecycleOwner, {
            fittingsAdapter.setDataList(it)
        })
        viewModel.isShowErrorFragment.observe(viewLifecycleOwner, {
            binding.offlineLayout.showView(it)
        })
        // The load starts only after both observers are registered, so its result and any error
        // are always displayed.
        viewModel.getFittingsList()
    }

    private fun initView() {
        binding.rvFittings.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts with an empty list, and the fittingsList observer later replaces it.
        fittingsAdapter = SignatrueFittingsAdapter(requireContext(), emptyList())
        binding.rvFittings.adapter = fittingsAdapter

        // Submitting is only allowed once the user confirms all parts are ready
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            binding.submitTv.isEnabled = isChecked
        }
        binding.submitTv.onClick {
            val action = SignaturePartsFragmentDirections.signatureContactAction()
            findNavController().navigate(action)
        }

        binding.tvBaseOfflineRefresh.setOnClickListener {
            // getFittingsList first sets the error flag to false, which hides the offline layout
            // while the retry is running.
            viewModel.getFittingsList()
        }

    }

}
