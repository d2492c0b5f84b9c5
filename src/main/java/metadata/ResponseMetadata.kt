/*
 * Pulls two facts out of a completed Ktor call: the round-trip time from its response timestamps,
 * and the server's request id header.
 */
package metadata

import io.ktor.client.call.HttpClientCall

object ResponseMetadata {
    /**
     * Milliseconds from sending the request to receiving the response.
     */
    fun responseTime(call: HttpClientCall): Long =
        call.response.responseTime.timestamp - call.response.requestTime.timestamp

    /**
     * The id the server gave the request, when it sends one.
     */
    fun requestId(call: HttpClientCall): String? = call.response.headers["X-Request-Id"]
}
