/*
 * Holds one pool result row; every field is nullable, so callers must handle missing values.
 */
package com.zalrolin.android.data.network.models.races

data class ExoticResultsResponse(
    val poolName: String?,
    val poolCode: String?,
    val base: Float?,
    val result: String?,
    val seq: Int?,
    val value: Float?,
    val reason1: String?,
    val reason2: String?,
    val reason3: String?
)
