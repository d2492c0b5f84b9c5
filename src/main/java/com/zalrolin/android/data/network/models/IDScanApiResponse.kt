/*
 * Holds the nullable boolean result of an ID scan request.
 */
package com.zalrolin.android.data.network.models

data class IDScanApiResponse(
    val result: Boolean?
)
