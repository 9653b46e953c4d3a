/*
 * Shows one protocol page in a web view stub and tracks whether the user has read it and signed.
 * The key and URL arguments come from `newInstance`. The URL is loaded once the view exists. On
 * API 23 and above, scroll events hide the move-to-bottom hint, mark the key as read in the
 * activity-shared `ProtocolViewModel` once the page bottom is reached, and shift the signed icon
 * with the page. Two coroutines collect the view model's read set and signed flag to hide the hint
 * and show the icon.
 */
package com.zalnerex.launcher.user.protocol

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.component.webview.WebViewStubFragment
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.databinding.ProtocolFragBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProtocolFragment : WebViewStubFragment() {

    private lateinit var binding: ProtocolFragBinding

    // Shared with the hosting activity so all protocol pages use one view model
    private val viewModel: ProtocolViewModel by createMyViewModelLazy(
        { activity as ComponentActivity? },
        ProtocolViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    private var hasReadProtocolsJob: Job? = null

    private var isSignedJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProtocolFragBinding.inflate(inflater, container, false).apply {
            webViewStub.needProgressBar = false
            setupWebViewStub(webViewStub)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the fragment was not built through `newInstance`; `read` and the `in` check
        // then receive null.
        val key = arguments?.getString(ARG_KEY, null)
        // `View.setOnScrollChangeListener` needs API 23, so on older devices scrolling never marks
        // the page read or hides the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.webViewStub.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > 0) {
                    binding.moveToBottom.gone()
                }
                // Fires on every scroll event while at the bottom, so `read` may be called
                // repeatedly for the same key.
                if (binding.webViewStub.isBottom()) {
                    viewModel.read(key)
                }
                // Passes the page's scroll offset to the icon; scrollY 300 shifts the icon's
                // content 300 px up, keeping it in step with the text.
                scrollSignIcon(scrollY)
            }
        }
        arguments?.getString(ARG_URL, null)?.let {
            binding.webViewStub.loadUrl(it)
        }
        // `onViewCreated` can run again when the view is recreated, and `lifecycleScope` outlives
        // the view, so the old collector is cancelled first.
        hasReadProtocolsJob?.cancel()
        hasReadProtocolsJob = lifecycleScope.launch {
            viewModel.hasReadProtocols.collect {
                // A key already read, whether earlier or on another page, hides the hint without
                // scrolling.
                if (key in it) {
                    binding.moveToBottom.gone()
                }
            }
        }
        isSignedJob?.cancel()
        isSignedJob = lifecycleScope.launch {
            viewModel.isSigned.collect { isSigned ->
                if (isSigned) {
                    binding.signedIconIv.visible()
                }
            }
        }
    }

    private fun scrollSignIcon(scrollY: Int) {
        binding.signedIconIv.scrollTo(binding.signedIconIv.scrollX, scrollY)
    }

    companion object {

        private const val ARG_KEY = "key"

        private const val ARG_URL = "url"

        /**
         * Builds the fragment with the key and URL that `onViewCreated` reads back.
         */
        fun newInstance(key: String, url: String): ProtocolFragment {
            val fragment = ProtocolFragment()
            val args = Bundle()
            args.putString(ARG_KEY, key)
            args.putString(ARG_URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
