/*
 * A call yields either data with its response headers, or an error.
 */
package com.zalrolin.android.data.network

sealed class NetworkResult<T>(
) {
    data class Success<T>(val data: T, val headers: CdiResponseHeaders): NetworkResult<T>()

    class Error<T>(val error: CdiNetworkException): NetworkResult<T>()
}
