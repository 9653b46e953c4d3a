/*
 * Lets the user sign by hand: on submit, the handwriting view is captured as a bitmap and passed
 * to ProtocolViewModel.sign, and the fragment navigates up once the view model's isSigned flow
 * reports true. The view model is fetched from the host activity's store, so this fragment shares
 * its state with the activity and its other fragments.
 */
package com.zalnerex.launcher.user.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.BitmapUtil
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.databinding.ProtocolSignFragBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProtocolSignFragment : AbsFragment() {

    private lateinit var binding: ProtocolSignFragBinding

    /**
     * Scoped to the activity's viewModelStore rather than the fragment's, so every fragment in the
     * same activity gets the same instance.
     */
    private val viewModel: ProtocolViewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        ProtocolViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() })

    private var isSignedJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProtocolSignFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitBtn.onClick {
            // The bitmap shows the handwriting view as it looks at the moment of the click.
            viewModel.sign(BitmapUtil.getViewBitmap(binding.handwriting))
        }

        // Runs in the fragment's lifecycleScope, so collection stops when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.isSigned.collect {
                // Only a true value leaves the screen; false values are ignored.
                if (it){
                    findNavController().navigateUp()
                }
            }
        }
    }
}
