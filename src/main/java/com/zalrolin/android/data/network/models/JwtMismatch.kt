/*
 * Holds an endpoint, a nullable platform and two cam ids; only endpoint and platform can be
 * reassigned.
 */
package com.zalrolin.android.data.network.models

data class JwtMismatch(
    var endpoint: String,
    val currentCamId: String,
    val errorCamId: String,
    var platform: String?
)
