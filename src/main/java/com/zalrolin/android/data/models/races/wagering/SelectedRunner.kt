/*
 * Pairs a runner's betting interest with a finishing position and checks both when the runner is
 * created.
 */
package com.zalrolin.android.data.models.races.wagering

data class SelectedRunner(
    val bettingInterest: Int,
    val position: Int,
    var coupledOrFieldEntries: List<String>,
    val isAlternate: Boolean = false
) {
    /**
     * Alternates are shown in parentheses, e.g. 4 shows as "(4)".
     */
    val label: String = if (isAlternate) "($bettingInterest)" else bettingInterest.toString()

    init {
        require(bettingInterest > 0) { "bettingInterest must be > 0" }
        require(position >= 1) { "position must be >= 1" }
    }
}
