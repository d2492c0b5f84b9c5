package com.zalrolin.adw.internal.network.api

import io.ktor.client.statement.HttpResponse
import metadata.ResponseMetadata

/**
 * Represents a typed [body] of data that was retrieved from the Network.
 *
 *  Extracts metadata about the Network response from the [HttpResponse.call]
 *
 *  @param body the typed representation of the Network response body.
 *  @param httpResponse used to extract response metadata.
 */
class ApiResponse<out T>(val body: T, httpResponse: HttpResponse) {

    /**
     * Read once at construction from the response's call.
     */
    private val responseTime = ResponseMetadata.responseTime(httpResponse.call)

    private val requestId = ResponseMetadata.requestId(httpResponse.call)

    /**
     * Numeric HTTP status, for example 200.
     */
    val statusCode = httpResponse.status.value
}
