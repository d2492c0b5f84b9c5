/*
 * Bet type rules: wager limits as strings, plus flags for the allowed bet forms.
 */
package com.zalrolin.android.data.network.models

data class BetTypeResponse(
    val code: String?,
    val baseAmount: String?,
    val minTotalWager: String?,
    val maxTotalWager: String?,
    val multiple: String?,
    val wheel: Boolean = false,
    val box: Boolean = false,
    val straight: Boolean = false,
    val key: Boolean = false,
    val keyBox: Boolean = false,
    val powerBox: Boolean = false,
    val legRaceNumbers: List<Int>? = null
)
