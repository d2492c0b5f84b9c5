/*
 * Holds one horse's sire summary as a single immutable record of nullable values. It combines
 * pedigree names, breeding details, win statistics and a nested race record, and has no behavior
 * beyond what a data class generates.
 */
package com.zalrolin.android.data.network.models.races.dalteria

/**
 * Every property is nullable and has no default, so each must be passed at construction, even as
 * null. Starters and winners are strings, while the summary counts and stud fee are integers, so
 * the strings need parsing before any arithmetic.
 */
data class SireSummary(
        val avgWinDist: Float?,
        val breeder: String?,
        val brisId: Long?,
        val color: String?,
        val damName: String?,
        val damSireName: String?,
        val firstTurf: String?,
        val firstWinners: String?,
        val foaling: String?,
        val horseName: String?,
        val mudWins: String?,
        val raceRecord: RaceRecord?,
        val sexDescription: String?,
        val sireName: String?,
        val sireRaceRecord: String?,
        val spi: Float?,
        val stakesWins: String?,
        val starters: String?,
        val studFee: Int?,
        val summaryAwWinrs: Int?,
        val summaryCrops: Int?,
        val summaryDirtWinrs: Int?,
        val summaryFoals: Int?,
        val summaryTurfWinrs: Int?,
        val turfWins: String?,
        val twoYoWinners: String?,
        val whereBred: String?,
        val winners: String?
)
