package com.zalrolin.android.features.video

/**
 * Player state reported by the playback state callback of [CdiVideoView]
 */
enum class PlayerState {
    /**
     * Reported only for the idle player state.
     */
    STOPPED,
    BUFFERING,
    /**
     * Reported for both the ready and the ended player states.
     */
    PLAYING
}
