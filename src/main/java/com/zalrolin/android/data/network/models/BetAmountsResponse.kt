/*
 * A base bet amount and its list of amounts, kept as strings.
 */
package com.zalrolin.android.data.network.models

data class BetAmountsResponse(
    val base: String,
    val amounts: List<String>
)
