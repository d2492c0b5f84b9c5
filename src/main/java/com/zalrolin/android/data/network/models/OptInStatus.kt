/*
 * Wraps an opt-in status code, which may be null.
 */
package com.zalrolin.android.data.network.models

data class OptInStatus(
    val code: String?,
)
