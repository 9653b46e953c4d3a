/*
 * Builds argument-free navigation directions for the parts and contact actions, identified only by
 * resource id; the private constructor leaves just the companion functions usable.
 */
package com.zalnerex.launcher.user.signature

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnerex.launcher.user.R

class SignatureDeviceInfoFragmentDirections private constructor() {
  companion object {
    fun signaturePartsAction(): NavDirections = ActionOnlyNavDirections(R.id.signature_parts_action)

    fun signatureContactAction(): NavDirections = ActionOnlyNavDirections(R.id.signature_contact_action)
  }
}
