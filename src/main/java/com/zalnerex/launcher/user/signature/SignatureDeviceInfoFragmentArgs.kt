/*
 * Converts the single integer argument partsStatus to and from a Bundle, with toBundle and
 * fromBundle using the same key.
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignatureDeviceInfoFragmentArgs(
  val partsStatus: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("partsStatus", this.partsStatus)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignatureDeviceInfoFragmentArgs {
      bundle.classLoader = SignatureDeviceInfoFragmentArgs::class.java.classLoader
      val __partsStatus : Int
      // A missing key gives 0, matching the constructor default.
      if (bundle.containsKey("partsStatus")) {
        __partsStatus = bundle.getInt("partsStatus")
      } else {
        __partsStatus = 0
      }
      return SignatureDeviceInfoFragmentArgs(__partsStatus)
    }
  }
}
