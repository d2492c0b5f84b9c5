/*
 * Adds a nullable DownloadID to what LegacyApiResponseWrapper provides.
 */
package com.zalrolin.android.data.network.models.availabledocs

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class GalreNorDownloadIdResponse(
    val DownloadID: String?
): LegacyApiResponseWrapper()
