/*
 * Describes video availability for a track: code, type, affiliate, platform, stream and
 * authentication flags, plus an optional stream list.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.TrackStream

data class VideoResponse(
    val brisCode: String,
    val trackType: TrackType,
    val affiliateId: Int,
    val platform: String,
    val hasStreams: Boolean,
    val isAuthenticated: Boolean,
    val streams: List<TrackStream>?)
