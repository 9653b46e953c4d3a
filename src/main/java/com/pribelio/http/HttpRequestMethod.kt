package com.pribelio.http

/** The HTTP methods a request of this library can use. */
enum class HttpRequestMethod {
    GET, POST, PUT, DELETE
}
