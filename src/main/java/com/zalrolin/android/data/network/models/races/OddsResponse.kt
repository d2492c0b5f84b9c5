/*
 * Carries one odds quote as a number, display text and change.
 */
package com.zalrolin.android.data.network.models.races

data class OddsResponse(
    val oddsNumeric: Float?,
    val oddsText: String?,
    val change: Float?
)
