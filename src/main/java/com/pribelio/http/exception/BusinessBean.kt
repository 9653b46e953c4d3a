package com.pribelio.http.exception

/** The business error the server answers a refused call with. */
data class BusinessBean(
    var code: Long = 0,
    var msg: String? = null,
    var data: Any? = null
)
