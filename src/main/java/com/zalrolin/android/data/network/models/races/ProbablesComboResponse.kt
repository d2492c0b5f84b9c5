/*
 * Pairs an amount, kept as text and not parsed here, with an integer With value.
 */
package com.zalrolin.android.data.network.models.races

data class ProbablesComboResponse(
    val Amount: String,
    val With: Int
)
