/*
 * Trainer name with summary and combo lists that share the TrainerSummaryStats element type; all
 * nullable.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class TrainerHarnessStatsResponse(
    val trainerName: String?,
    val summaryStats: List<TrainerSummaryStats>?,
    val comboStats: List<TrainerSummaryStats>?
)
