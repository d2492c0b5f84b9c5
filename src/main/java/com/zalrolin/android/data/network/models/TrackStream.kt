package com.zalrolin.android.data.network.models

/**
 * Carries four required strings for a track stream: provider type, provider, video type and URL.
 */
data class TrackStream(val providerType: String, val provider: String, val videoType: String, val url: String)
