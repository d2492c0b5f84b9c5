package com.zalrolin.android.features.video

/**
 * The session is either streaming live content, or replaying content on demand
 */
enum class StreamType {
    /**
     * Live streams hide the duration view.
     */
    LIVE,
    /**
     * Replays show the duration and use the ten second seek icons.
     */
    REPLAY
}
