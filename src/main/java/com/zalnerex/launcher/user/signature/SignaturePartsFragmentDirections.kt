/*
 * Supplies the navigation action from the parts screen to the contact step, with no arguments
 * attached.
 */
package com.zalnerex.launcher.user.signature

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnerex.launcher.user.R

class SignaturePartsFragmentDirections private constructor() {
  companion object {
    fun signatureContactAction(): NavDirections = ActionOnlyNavDirections(R.id.signature_contact_action)
  }
}
