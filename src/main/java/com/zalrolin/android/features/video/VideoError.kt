/*
 * Reasons a video can fail, which decide how the dialog reacts.
 */
package com.zalrolin.android.features.video

enum class VideoError {
    NOT_AUTHORIZED, PLAYBACK_ERROR
}
