/*
 * Gson TypeToken that captures UserJoinSchoolApplicationResponse as a reflective Type for parsing.
 */
package com.zalnerex.launcher.user.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.data.entity.UserJoinSchoolApplicationResponse

class JoinSchoolStatusTypeToken : TypeToken<UserJoinSchoolApplicationResponse>()
