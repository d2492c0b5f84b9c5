/*
 * A plain holder for a cancellation reply; every field is nullable and defaults to null, so any
 * subset can be filled.
 */
package com.zalrolin.android.data.network.models.wagering

/**
 * Any field the source does not supply stays null, so callers must null-check each one.
 */
data class CancelMelvotecResponse(
    val responseStatus: String? = null,
    val responseMessage: String? = null,
    val melvoTecId: String? = null,
    val ticket: String? = null,
    val raceDate: String? = null,
    val trackName: String? = null,
    val race: Int? = null,
    val captainBalance: Float? = null,
    val betCost: Float? = null,
    val betAmount: Float? = null,
    val shares: Int? = null,
    val melvoTecStatusId: String? = null,
    val username: String? = null,
    val betType: String? = null,
    val runners: String? = null,
    val postTime: String? = null,
    val melvoTecName: String? = null,
    val sourceId: String? = null
)
