/*
 * Shows a message's web page inside a web view stub, using the view model shared with the
 * activity. onViewCreated first hides the stub and ends with a toast when there is no message or
 * its URL is null or empty. Otherwise it sets up the stub and shows it. It then registers a
 * callback that shows the error layout on a load error and loads the URL. The refresh text hides
 * the error layout and loads the same captured URL again.
 */
package com.zalnerex.launcher.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.ComponentActivity

import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.component.webview.WebViewCallback
import com.zalnerex.launcher.component.webview.WebViewStub
import com.zalnerex.launcher.component.webview.WebViewStubFragment
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.message.vm.MessageDetailViewModel

class MessageWebDetailFragment: WebViewStubFragment() {

    // Shared with the hosting activity, created through the app's own factory
    private val messageViewModel: MessageDetailViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        MessageDetailViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.message_detail_web_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stub is hidden first, so a toast-only exit leaves no empty web view on screen.
        requireView().findViewById<WebViewStub>(R.id.messageDetailWebViewStub).gone()
        // showToast must return Unit, because its result is returned from onViewCreated, which
        // ends it right after the toast.
        val message = this.messageViewModel.message.value
            ?: return showToast("无消息内容!")

        val loadUrl = message.loadUrl
        // Null and empty URLs both stop here with the same toast.
        if (loadUrl.isNullOrEmpty()) {
            return showToast("没有可显示的消息内容!")
        }

        requireView().findViewById<WebViewStub>(R.id.messageDetailWebViewStub).apply {
            setupWebViewStub(this)
            visible()
            // The callback is assigned before loadUrl, so an error from the first load can already
            // show the error layout.
            webViewCallback = object : WebViewCallback {
                override fun onReceivedError() {
                    requireView().findViewById<FrameLayout>(R.id.messageDetailWebErrorLayout).visible()
                }
            }
        }.apply {
            visible()
            // The call with parentheses resolves to the stub's loadUrl method, and the local
            // string is passed as its argument.
            loadUrl(loadUrl)
        }

        requireView().findViewById<TextView>(R.id.messageDetailWebRefreshTv).setOnClickListener {
            // The error layout is hidden before the retry, so a later failure can show it again.
            requireView().findViewById<FrameLayout>(R.id.messageDetailWebErrorLayout).gone()
            requireView().findViewById<WebViewStub>(R.id.messageDetailWebViewStub).loadUrl(loadUrl)
        }
    }

}
