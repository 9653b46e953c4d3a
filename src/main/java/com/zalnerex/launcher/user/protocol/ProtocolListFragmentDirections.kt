/*
 * Provides navigation directions from the protocol list; `signAction` navigates to
 * `R.id.sign_action` with no arguments.
 */
package com.zalnerex.launcher.user.protocol

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnerex.launcher.user.R

class ProtocolListFragmentDirections private constructor() {
  companion object {
    fun signAction(): NavDirections = ActionOnlyNavDirections(R.id.sign_action)
  }
}
