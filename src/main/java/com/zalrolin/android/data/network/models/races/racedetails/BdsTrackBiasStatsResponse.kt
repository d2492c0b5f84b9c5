/*
 * Carries one set of track bias statistics as a network model, with every property nullable so
 * that absent values arrive as null. Decimal figures use BigDecimal so that they stay exact, while
 * the dates stay plain strings.
 */
package com.zalrolin.android.data.network.models.races.racedetails

import java.math.BigDecimal

/**
 * The rs and post properties form four parallel numbered slots, each holding a String plusser, an
 * impact and a percent. The class does nothing to keep the slots consistent with one another, so
 * callers must handle any mix of nulls.
 */
data class BdsTrackBiasStatsResponse(
    val surface: String?,
    val distance: String?,
    val trackName: String?,
    val trackId: String?,
    val countRaces: Int?,
    val wtw: BigDecimal?,
    val speedBias: BigDecimal?,
    val beginDate: String?,
    val endDate: String?,
    val wnrAvgBl1: BigDecimal?,
    val wnrAvgBl2: BigDecimal?,
    val rs1Plusser: String?,
    val rs2Plusser: String?,
    val rs3Plusser: String?,
    val rs4Plusser: String?,
    val rs1Impact: BigDecimal?,
    val rs2Impact: BigDecimal?,
    val rs3Impact: BigDecimal?,
    val rs4Impact: BigDecimal?,
    val rs1Percent: BigDecimal?,
    val rs2Percent: BigDecimal?,
    val rs3Percent: BigDecimal?,
    val rs4Percent: BigDecimal?,
    val post1Plusser: String?,
    val post2Plusser: String?,
    val post3Plusser: String?,
    val post4Plusser: String?,
    val post1Impact: BigDecimal?,
    val post2Impact: BigDecimal?,
    val post3Impact: BigDecimal?,
    val post4Impact: BigDecimal?,
    val post1Percent: BigDecimal?,
    val post2Percent: BigDecimal?,
    val post3Percent: BigDecimal?,
    val post4Percent: BigDecimal?,
)
