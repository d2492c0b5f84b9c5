/*
 * Builds the app's race-results model from a network ResultsResponse. fromResponse is the only
 * entry point: it turns the finish order, exotic pools and win/place/show matrix into AlsoRan,
 * ExoticPayout and WpsPayout lists, and builds a RaceConditions for the race. The private
 * comparators order those lists, and resolveGait picks the race-type label. Missing strings become
 * empty strings and missing numbers become zero or null, so a sparse response still produces a
 * result.
 */
package com.zalrolin.android.data.models.races

import app.torrolia.AlsoRan
import app.torrolia.ExoticPayout
import app.torrolia.WpsPayout
import com.zalrolin.android.data.enums.RaceResultsStatus
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.races.ResultsResponse
import com.zalrolin.android.data.network.models.races.WPSMatrixEntry
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

data class RaceResults(
    val brisCode: String,
    val trackType: TrackType,
    val raceNumber: Int,
    val wpsPayouts: List<WpsPayout>,
    val exoticPayouts: List<ExoticPayout>,
    val alsoRans: List<AlsoRan>,
    val raceDate: String = String.empty(),
    val trackName: String = String.empty(),
    val conditions: RaceConditions? = null,
    val resultStatus: RaceResultsStatus = RaceResultsStatus.UNKNOWN,
    val raceDetails: String? = String.empty()
) {
    companion object {
        /**
         * The caller supplies brisCode, trackType and raceNumber. Only the lists, track name,
         * conditions, status and details text come from the response.
         */
        fun fromResponse(response: ResultsResponse, brisCode: String, trackType: TrackType, raceNumber: Int): RaceResults {
            // A missing finish order gives an empty list. A null finishPosition defaults to 0 and
            // is then dropped by the filter along with any other non-positive position, so only
            // placed runners remain, sorted ascending by position.
            val entries = response.raceDetails.finishOrder?.map {
                AlsoRan(
                    finishPosition = it.finishPosition ?: 0,
                    programNumber = it.programNumber ?: String.empty(),
                    horseName = it.horseName ?: String.empty(),
                    postPosition = it.postPosition ?: 0,
                    runnerId = it.brisId,
                    whereBred = it.whereBred ?: String.empty(),
                    yoB = it.yob ?: String.empty(),
                    jockeyName = it.jockeyFullName,
                    trainerName = it.trainerFullName
                )
            }?.filter { it.finishPosition > 0 }?.sortedWith(FinishOrderComparator()) ?: listOf()

            val status = RaceResultsStatus.fromString(response.raceDetails.dataStatus)
            val trackName = response.track.displayName?.uppercase() ?: String.empty()
            val raceDetails = response.raceDetails.raceConditions ?: String.empty()

            // Results are treated as final, so the race status is always OFFICIAL, mtp is 0 and
            // the race is never current, whatever the response says.
            val raceConditions = RaceConditions(
                race = raceNumber,
                trackType = trackType,
                raceStatus = TrackRaceStatus.OFFICIAL,
                mtp = 0,
                isCurrentRace = false,
                postTimestamp = null,
                grade = response.raceDetails.grade,
                purse = response.raceDetails.purse?.let { MoneyUtils.formatMoney(it.toString()) },
                distance = "${response.raceDetails.distance}",
                distanceUnit = DistanceUnits.fromUnit(response.raceDetails.distanceUnit ?: String.empty()),
                raceType = resolveGait(trackType, response),
                maxClaimPrice = "${response.raceDetails.maxClaimPrice}",
                surface = Race.normalizeSurfaceLabel(response.raceDetails.surface),
                surfaceCondition = response.raceDetails.trackCondition,
                ageRestrictions = response.raceDetails.ageRestriction,
                country = response.raceDetails.country,
                raceName = response.raceDetails.raceName
            )

            // The list index seq is used as the display order only when the pool has no seq of its
            // own.
            val exotics = response.raceDetails.exoticPools?.mapIndexed { seq, exotic ->
                var poolName = exotic.poolName ?: String.empty()
                val base = exotic.base?.let { it.toString().parseCurrencyOrDefault(it) } ?: BigDecimal.ZERO.toCurrencyDecimal()
                val value = exotic.value?.let { it.toString().parseCurrencyOrDefault(it) } ?: BigDecimal.ZERO.toCurrencyDecimal()
                // A positive base goes in front of the pool name. For example, a base of 2 on
                // "Exacta" yields the formatted 2 amount, a space, then "Exacta". A zero or
                // missing base leaves the name unchanged.
                if (base > BigDecimal.ZERO.toCurrencyDecimal()) {
                    poolName = "${MoneyUtils.formatMoney(base.toPlainString())} $poolName"
                }

                // reason1 carries a single status code: "RF" marks a refund, "CA" a carryover and
                // "OF" a partial payout. Any other value sets all three flags false.
                ExoticPayout(
                    poolType = poolName,
                    finishOrder = exotic.result ?: String.empty(),
                    payout = value,
                    refunded = exotic.reason1 == "RF",
                    carryover = exotic.reason1 == "CA",
                    partialPayout = exotic.reason1 == "OF",
                    totalPositions = exotic.reason2,
                    correctPositions = exotic.reason3,
                    order = exotic.seq ?: seq
                )
            } ?: listOf()

            val wpsPayouts = mutableListOf<WpsPayout>()
            // The entries are sorted by seq before indexing, so the fallback order is the position
            // in that sorted list, not in the raw response.
            response.raceDetails.wpsMatrix?.sortedWith(WpsSeqComparator())?.forEachIndexed { index, wps ->
                // Falls back to parsing the program number without its first character
                val programNumber = try {
                    // For example, "7" parses directly to 7, and "A3" fails the first parse and
                    // then yields 3 after dropping one character. A value like "3A" throws
                    // NumberFormatException on the retry, which is caught here and gives null.
                    wps.programNumber?.toIntOrNull() ?: wps.programNumber?.drop(1)?.toInt()
                } catch (e: Exception) {
                    null
                }

                // Entries whose program number cannot be read as an integer are skipped entirely,
                // so wpsPayouts can be shorter than the matrix.
                if (programNumber != null) {
                    wpsPayouts.add(WpsPayout(
                        programNumber = wps.programNumber ?: String.empty(),
                        horseName = wps.horseName ?: String.empty(),
                        win = wps.winPayout?.toCurrencyDecimal(),
                        place = wps.placePayout?.toCurrencyDecimal(),
                        show = wps.showPayout?.toCurrencyDecimal(),
                        order = wps.seq ?: index,
                        bettingInterest = programNumber,
                        jockeyName = wps.jockeyFullName,
                        trainerName = wps.trainerFullName
                    ))
                }
            }

            // raceDate is not in the response mapping and keeps its empty default.
            return RaceResults(
                brisCode = brisCode,
                trackType = trackType,
                raceNumber = raceNumber,
                wpsPayouts = wpsPayouts,
                exoticPayouts = exotics,
                alsoRans = entries,
                trackName = trackName,
                conditions = raceConditions,
                resultStatus = status,
                raceDetails = raceDetails
            )
        }

        /**
         * Harness races report their gait, and greyhound races get the uppercased string form of
         * the Greyhound type. Every other track type uses the response's raceType.
         */
        private fun resolveGait(type: TrackType, response: ResultsResponse): String? {
            return when (type) {
                TrackType.Harness -> response.raceDetails.gait
                TrackType.Greyhound -> TrackType.Greyhound.toString().uppercase()
                else -> response.raceDetails.raceType
            }
        }

        /**
         * compareValues treats a null seq as smaller than any value, so entries without seq sort
         * first.
         */
        private class WpsSeqComparator : Comparator<WPSMatrixEntry> {
            override fun compare(o1: WPSMatrixEntry, o2: WPSMatrixEntry): Int =
                compareValues(o1.seq, o2.seq)
        }

        /**
         * Finish positions here are already filtered to positive values, so this is a plain
         * ascending sort.
         */
        private class FinishOrderComparator : Comparator<AlsoRan> {
            override fun compare(o1: AlsoRan, o2: AlsoRan): Int =
                compareValues(o1.finishPosition, o2.finishPosition)
        }
    }
}
