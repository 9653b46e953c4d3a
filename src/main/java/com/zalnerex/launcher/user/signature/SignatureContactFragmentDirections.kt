/*
 * Builds the navigation action to the sign screen and packs the contact and phone strings into a
 * Bundle under the keys "contact" and "phone".
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalnerex.launcher.user.R

class SignatureContactFragmentDirections private constructor() {
    private data class SignatureSignAction(
        val contact: String,
        val phone: String
    ) : NavDirections {
        /**
         * The NavController follows this action id from the navigation graph.
         */
        override fun getActionId(): Int = R.id.signature_sign_action

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("contact", this.contact)
            result.putString("phone", this.phone)
            return result
        }
    }

    companion object {
        /**
         * Returns the NavDirections interface so the data class can stay private.
         */
        fun signatureSignAction(contact: String, phone: String): NavDirections =
            SignatureSignAction(contact, phone)
    }
}
