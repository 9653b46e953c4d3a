/*
 * Shows one agreement page in a web view stub. newInstance puts a key and a url into the
 * arguments, onCreateView sets up the stub without a progress bar, and onViewCreated loads the
 * url. Only the url is read back here.
 */
package com.zalnerex.launcher.user.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.component.webview.WebViewStubFragment
import com.zalnerex.launcher.user.databinding.UserAgreementFragBinding

class UserAgreementFragment : WebViewStubFragment() {

    private lateinit var binding: UserAgreementFragBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserAgreementFragBinding.inflate(inflater, container, false)
        // Set before setupWebViewStub is called.
        binding.webViewStub.needProgressBar = false
        setupWebViewStub(binding.webViewStub)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no url, nothing is loaded.
        arguments?.let {
            it.getString("url", null)?.let { url ->
                binding.webViewStub.loadUrl(url)
            }
        }
    }

    companion object {
        /**
         * Values go into arguments so the fragment still has them after Android recreates it.
         */
        fun newInstance(key: String, url: String): UserAgreementFragment {
            return UserAgreementFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    putString("url", url)
                }
            }
        }
    }
}
