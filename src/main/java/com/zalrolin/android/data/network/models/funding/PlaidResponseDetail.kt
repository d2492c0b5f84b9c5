/*
 * Holds a link token, status, error code and message arguments; every field defaults to null.
 */
package com.zalrolin.android.data.network.models.funding

data class PlaidResponseDetail(
    val linkToken: String? = null,
    val status: String? = null,
    val errorCode: Int? = null,
    val messageArgs: String? = null
)
