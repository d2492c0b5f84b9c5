/*
 * Models the video area's state and pairs each case with a screen orientation. Only Playing can
 * hold a non-portrait orientation, which it reports as fullscreen.
 */
package com.zalrolin.android.features.video

import android.content.res.Configuration.ORIENTATION_PORTRAIT

sealed class PlaybackState(val orientation: Int) {
    object NoVideo : PlaybackState(ORIENTATION_PORTRAIT)
    class Playing(orientation: Int = ORIENTATION_PORTRAIT) : PlaybackState(orientation) {
        val isFullscreen: Boolean get() = orientation != ORIENTATION_PORTRAIT
    }
    object Stopped : PlaybackState(ORIENTATION_PORTRAIT)
}
