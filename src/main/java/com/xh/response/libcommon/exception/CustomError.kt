package com.xh.response.libcommon.exception

import com.pribelio.http.exception.XhCustomException

/** Ends the running flow (or call) with a failure that carries its tip. */
fun customError(tip: String): Nothing = throw XhCustomException(tip)
