/*
 * Groups name, relation and person fields, age, sex and colour with a list of summary rows.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class HarnessStatsResponse(
    val name: String?,
    val sireName: String?,
    val damName: String?,
    val damSireName: String?,
    val sex: String?,
    val color: String?,
    val age: Int?,
    val driverName: String?,
    val trainerName: String?,
    val ownerName: String?,
    val breederName: String?,
    val summaryStats: List<HarnessSummaryItem>
)
