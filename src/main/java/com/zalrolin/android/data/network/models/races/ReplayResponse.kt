/*
 * Describes replay streams for a track; streams is nullable independently of hasStreams, and is
 * nested two string-keyed maps deep before each TrackStream list.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.TrackStream

data class ReplayResponse(
    val brisCode: String,
    val trackType: TrackType,
    val affiliateId: Int,
    val platform: String,
    val hasStreams: Boolean,
    val streams: Map<String, Map<String, List<TrackStream>>>?
)
