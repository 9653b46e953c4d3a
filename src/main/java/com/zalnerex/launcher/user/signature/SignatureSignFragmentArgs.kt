/*
 * Holds the contact and phone strings for the signing screen and converts them to and from a
 * Bundle under the keys "contact" and "phone". Because both methods use the same keys, toBundle
 * followed by fromBundle gives back an equal instance.
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignatureSignFragmentArgs(
  val contact: String,
  val phone: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("contact", this.contact)
    result.putString("phone", this.phone)
    return result
  }

  companion object {


    @JvmStatic
    fun fromBundle(bundle: Bundle): SignatureSignFragmentArgs {
      bundle.classLoader = SignatureSignFragmentArgs::class.java.classLoader
      val __contact : String?
      if (bundle.containsKey("contact")) {
        __contact = bundle.getString("contact")
        if (__contact == null) {
          throw IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue")
      }
      val __phone : String?
      if (bundle.containsKey("phone")) {
        __phone = bundle.getString("phone")
        if (__phone == null) {
          throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
      }
      return SignatureSignFragmentArgs(__contact, __phone)
    }
  }
}
