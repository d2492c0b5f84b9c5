/*
 * Per-category trainer stats that hold earnings, ROI, counts and percentages as strings; only
 * order and trainerId are numeric, and every field is nullable.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class TrainerJockeyComboKeyStats(
    val categoryName: String?,
    val earningsLongFormat: String?,
    val earningsShortFormat: String?,
    val order: Int?,
    val place: String?,
    val roi: String?,
    val show: String?,
    val starts: String?,
    val trainerId: Long?,
    val win: String?,
    val winPercentage: String?
)
