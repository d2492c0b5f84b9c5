/*
 * Wraps click events and a session id into a request of type "clicks", timestamped when it is
 * built; the factory sends exactly one event.
 */
package com.zalrolin.android.data.network.models

data class ClickEventsRequest(
    val type: String = "clicks",
    val events: List<ClickEvent>,
    val timestamp: Long = System.currentTimeMillis(),
    val sessionId: String
) {
    companion object {
        fun fromClickEvent(
            clickEvent: ClickEvent,
            sessionId: String
        ) = ClickEventsRequest(
            events = listOf(clickEvent),
            sessionId = sessionId
        )
    }
}
