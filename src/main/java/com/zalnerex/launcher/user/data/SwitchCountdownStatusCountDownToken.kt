/*
 * A subclass that lets Gson read the full CountDown Type at runtime.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.data.CountDown

class SwitchCountdownStatusCountDownToken : TypeToken<CountDown>()
