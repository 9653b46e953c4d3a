package com.zalnerex.launcher.router.interceptor

import com.zalnerex.launcher.router.Postcard

/** Sees every navigation before it happens; may rewrite the postcard; false stops the navigation. */
interface IInterceptor {
    fun interceptor(postcard: Postcard): Boolean
}
