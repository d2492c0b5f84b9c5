package com.zalrolin.android.features.video

import com.zalrolin.android.features.ViewState

/** The state of the video view */
data class VideoState(
    val loading: Boolean = false,
    val playbackState: PlaybackState = PlaybackState.Stopped,
    val videoUrl: String? = null,
    val streamType: StreamType? = null,
    val raceNumber: Int? = null,
    override val error: VideoException? = null,
    val videoSource: VideoSource? = null
) : ViewState {
    /** Indicates the state has a video url and stream type and no error */
    val hasData: Boolean
        get() = videoUrl != null
                && streamType != null
                && !hasError
}
