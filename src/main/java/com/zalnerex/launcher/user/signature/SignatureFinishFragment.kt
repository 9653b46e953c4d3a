package com.zalnerex.launcher.user.signature

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.user.R

/**
 * The last step of nav_signature (signature_finish_dest): the receipt is uploaded; the button
 * closes the wizard with RESULT_OK for the caller's request 10010.
 */
class SignatureFinishFragment : AbsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.signature_finish_frag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.signatureFinishTv).onClick {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
