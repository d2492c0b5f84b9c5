/*
 * Response body carrying a session id in a mutable property.
 */
package com.zalrolin.android.data.network.models

data class ClickEventsResponse(
    var sessionId: String
)
