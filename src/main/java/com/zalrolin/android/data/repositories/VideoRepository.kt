/*
 * Builds live and replay video stream data for a track from the API. Each path picks one stream
 * URL, resolves it through a further fetch unless it is empty, and wraps it with the response's
 * has-streams flag and a stream type. On failure it logs the exception as a video error and
 * returns no streams with an empty URL. The live path catches any exception, the replay path only
 * CdiNetworkException.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import app.torrolia.VideoStreamData
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class VideoRepository(
    private val cdiApi: ZalroLinApi,
    private val eventManager: EventManager
) {

    /**
     * A null or empty URL gives an empty string with no network call; any other URL is passed to
     * fetchUrl, and its result is returned.
     */
    private suspend fun resolveStreamUrl(url: String?) = when {
        url == null || url == String.empty() -> String.empty()
        else -> cdiApi.fetchUrl(url)
    }

    suspend fun getLiveStreamForTrack(brisCode: String, trackType: TrackType): VideoStreamData {
        return try {
            cdiApi.getVideo(brisCode, trackType).let {
                // Uses the first stream from provider MSRCN; if there is none, the URL is empty
                // and no fetch happens.
                val streamUrl = it.streams?.firstOrNull { it.provider == "MSRCN" }?.url ?: String.empty()
                VideoStreamData(
                    it.hasStreams,
                    resolveStreamUrl(streamUrl),
                    StreamType.LIVE
                )
            }
        } catch (e: Exception) {
            eventManager.logException(e, LoggableExceptionTypes.VIDEO)
            VideoStreamData(false, String.empty(), StreamType.LIVE)
        }
    }

    suspend fun getReplayStreamForTrack(brisCode: String, trackType: TrackType, raceNumber: Int, raceDate: String): VideoStreamData {
        return try {
            // Flattens the nested map into key-to-URL pairs, keeping for each inner entry the
            // first MSRCN replay stream of provider type Url, then takes the URL under key PAN.
            cdiApi.getReplay(brisCode, trackType, raceNumber, raceDate).let { replayResponse ->
                val streamUrl = replayResponse.streams?.values
                    ?.flatMap { providerType ->
                        providerType.mapNotNull { entry ->
                            entry.value
                                .firstOrNull { it.provider == "MSRCN" && it.videoType == "REPLAY" && it.providerType == "Url" }
                                ?.url
                                ?.let { value -> entry.key to value }
                        }
                    }?.find { it.first == "PAN"
                    }?.second
                    ?: String.empty()

                VideoStreamData(
                    replayResponse.hasStreams,
                    resolveStreamUrl(streamUrl),
                    StreamType.REPLAY
                )
            }
        } catch (e: CdiNetworkException) {
            eventManager.logException(e, LoggableExceptionTypes.VIDEO)
            VideoStreamData(false, String.empty(), StreamType.REPLAY)
        }
    }
}
