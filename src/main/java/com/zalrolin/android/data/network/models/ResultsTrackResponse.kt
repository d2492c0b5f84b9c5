/*
 * Holds a track's identifying fields; each defaults to null when omitted.
 */
package com.zalrolin.android.data.network.models

data class ResultsTrackResponse(
    val brisCode: String? = null,
    val trackType: String? = null,
    val displayName: String? = null
)
