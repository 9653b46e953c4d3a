/*
 * Holds a login type, a resource id and an optional fragment.
 */
package com.zalnerex.launcher.user.login

import androidx.fragment.app.Fragment

data class LoginMode(val loginType: Int, val resId: Int, val fragment: Fragment?)
