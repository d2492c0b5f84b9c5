/*
 * Groups one runner's program number with its list of combos, each an amount and a With number.
 */
package com.zalrolin.android.data.network.models.races

data class ProbablesRunnerResponse(
    val Combos: List<ProbablesComboResponse>,
    val ProgramNumber: Int
)
