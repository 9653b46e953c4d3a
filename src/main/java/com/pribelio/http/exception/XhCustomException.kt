package com.pribelio.http.exception

/** A failure found on this side (such as an answer that cannot be read), with its tip. */
class XhCustomException(message: String) : Exception(message)
