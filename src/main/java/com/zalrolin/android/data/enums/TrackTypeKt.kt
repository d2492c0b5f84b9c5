/*
 * Helpers that sort track types by numeric value and append the Harness or Greyhound label to a
 * track name.
 */
@file:JvmName("TrackTypeKt")

package com.zalrolin.android.data.enums

fun List<TrackType>.sort(): List<TrackType> {
    return sortedBy(TrackType::value)
}

fun TrackType.toTrackNameWithType(trackName: String): String {
    return when (this) {
        TrackType.Harness, TrackType.Greyhound -> "$trackName $label"
        else -> trackName
    }
}
