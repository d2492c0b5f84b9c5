/*
 * Carries response header values; each defaults to null or false.
 */
package com.zalrolin.android.data.network

data class CdiResponseHeaders(
    val jwt: String? = null,
    val pollInterval: Int? = null,
    val requiresAuthentication: Boolean = false
)
