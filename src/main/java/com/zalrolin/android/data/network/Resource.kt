/*
 * Wraps a value with a status, optional error and response headers; instances come only from the
 * three companion factories, since the constructor is private.
 */
package com.zalrolin.android.data.network

class Resource<out T> private constructor(
    val status: ResourceStatus,
    val data: T? = null,
    val error: Throwable? = null,
    val responseHeaders: CdiResponseHeaders? = null,
) {
    companion object {
        fun <D> success(data: D?, headers: CdiResponseHeaders? = null) = Resource(
            status = ResourceStatus.SUCCESS,
            data = data,
            responseHeaders = headers
        )

        fun <D> error(error: Throwable, data: D?, headers: CdiResponseHeaders? = null) = Resource(
            status = ResourceStatus.ERROR,
            data = data,
            error = error,
            responseHeaders = headers
        )

        /**
         * Pending carries no error or headers, only whatever data is already at hand.
         */
        fun <D> pending(data: D?) = Resource(
            status = ResourceStatus.PENDING,
            data = data
        )
    }
}
