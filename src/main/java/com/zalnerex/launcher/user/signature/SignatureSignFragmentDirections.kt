/*
 * Supplies the argument-free navigation action from the signing screen to the finish step.
 */
package com.zalnerex.launcher.user.signature

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnerex.launcher.user.R

class SignatureSignFragmentDirections private constructor() {
  companion object {
    fun signatureFinishAction(): NavDirections = ActionOnlyNavDirections(R.id.signature_finish_action)
  }
}
