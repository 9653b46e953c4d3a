/*
 * Shows a list of device information for the user to confirm, then moves on to one of two next
 * screens. The list comes from the view model's getDeviceInfo flow. A checkbox enables the submit
 * button. On submit, the partsStatus navigation argument decides whether navigation goes to the
 * parts action or the contact action.
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ext.myActivityViewModels
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.adapter.SignatrueDeviceInfosAdapter
import com.zalnerex.launcher.user.databinding.SignatureDeviceInfoFragBinding
import kotlinx.coroutines.flow.collect

class SignatureDeviceInfoFragment : AbsFragment() {

    lateinit var binding: SignatureDeviceInfoFragBinding

    private val viewModel: SignatureViewModel by myActivityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SignatureDeviceInfoFragBinding.inflate(inflater, container, false)
        binding.title = resources.getText(R.string.user_please_sure_table_is_ok).toString()
        // Gives the binding a lifecycle owner so that observable values bound in the layout update
        // while this fragment's lifecycle allows.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceInfoRv.layoutManager = LinearLayoutManager(activity)
        // The submit button stays enabled only while the box is checked; its state before the
        // first toggle comes from the layout.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            binding.submitTv.isEnabled = isChecked
        }
        val args: SignatureDeviceInfoFragmentArgs by navArgs()
        val partsStatus = args.partsStatus
        binding.submitTv.onClick {
            // The check is repeated here, so a click on a still-enabled button never navigates
            // when the box is unchecked.
            if (binding.checkbox.isChecked){
                // Only a value equal to PartsStatus.ON leads to the parts screen; every other
                // value, including the default 0 from the args, leads to the contact screen.
                if (partsStatus == PartsStatus.ON){
                    it.findNavController().navigate(SignatureDeviceInfoFragmentDirections.signaturePartsAction())
                }else{
                    it.findNavController().navigate(SignatureDeviceInfoFragmentDirections.signatureContactAction())
                }

            }
        }
        // Collection pauses whenever the fragment is not resumed, and each emitted value replaces
        // the whole adapter rather than updating the old one.
        lifecycleScope.launchWhenResumed {
            viewModel.getDeviceInfo().collect {
                binding.deviceInfoRv.adapter =
                    SignatrueDeviceInfosAdapter(requireContext(), it)
            }
        }
    }
}
