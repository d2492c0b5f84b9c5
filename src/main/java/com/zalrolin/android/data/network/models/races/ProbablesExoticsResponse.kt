/*
 * Wraps a non-null list of runner entries, each holding a program number and its combos.
 */
package com.zalrolin.android.data.network.models.races

data class ProbablesExoticsResponse(
    val RunList: List<ProbablesRunnerResponse>
)
