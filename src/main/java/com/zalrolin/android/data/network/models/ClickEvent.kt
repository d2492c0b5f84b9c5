/*
 * Models a click event (attributes, timestamp, event id and camId) and has a factory that builds
 * one from a JwtMismatch.
 */
package com.zalrolin.android.data.network.models

data class ClickEvent(
    val attributes: List<ClickAttribute>,
    val timestamp: Long,
    val clickEventId: Int,
    val camId: String
) {
    companion object {
        /**
         * Platform falls back to "Android" when null, and the event's camId is the mismatch's
         * currentCamId, which is also sent as an attribute.
         */
        fun fromJwtMismatch(mismatch: JwtMismatch) = ClickEvent(
            attributes = listOf(
                ClickAttribute.fromPair(376 to mismatch.endpoint),
                ClickAttribute.fromPair(379 to (mismatch.platform ?: "Android")),
                ClickAttribute.fromPair(378 to mismatch.errorCamId),
                ClickAttribute.fromPair(377 to mismatch.currentCamId),
            ),
            timestamp = System.currentTimeMillis(),
            clickEventId = 606,
            camId = mismatch.currentCamId
        )
    }
}
