/*
 * Resolves the API base URL from one JVM system property, trimming trailing slashes; an unset or
 * blank property falls back to the caller's default.
 */
package com.zalrolin.android.data.network

/**
 * The one setting that points all API traffic (Volley and the adw SDK) at another server, e.g.
 * -Dzalrolin.api.baseUrl=http://127.0.0.1:8080. Unset, each client keeps the host in its code.
 */
object ApiHost {
    const val PROPERTY = "zalrolin.api.baseUrl"

    fun baseUrl(default: String): String =
        System.getProperty(PROPERTY)?.trimEnd('/')?.takeIf { it.isNotBlank() } ?: default
}
