/*
 * Adds an optional message and error list to LegacyApiResponseWrapper's contents.
 */
package com.zalrolin.android.data.network.models.wagering

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class CancelWagerResponse(
    val message: String?,
    val errors: List<String>?
) : LegacyApiResponseWrapper()
