/*
 * Bundles a stream URL, its StreamType and whether any streams exist.
 */
package app.torrolia

import com.zalrolin.android.features.video.StreamType

data class VideoStreamData (val hasStreams: Boolean, val streamUrl: String, val streamType: StreamType) {
    companion object
}
