/*
 * Top-level probables payload where every field is nullable, so callers must handle any part,
 * including the exotics, being absent.
 */
package com.zalrolin.android.data.network.models.races

data class ProbablesResponse(
    val Exotics: ProbablesExoticsResponse?,
    val Race: String?,
    val Track: String?,
    val Type: String?,
    val availablePoolTypes: List<String>?,
    val poolTotalsModels: List<PoolTotalResponse>?,
    val poolType: String?
)
