/*
 * Turns the per-race carryover entries of a today's-tracks response into flat Carryover records
 * for one track. Each race's carryover list is mapped separately and the results are flattened. A
 * null response or a null carryover list on a race contributes nothing.
 */
package com.zalrolin.android.data.models.races

import com.zalrolin.android.data.network.models.TodaysTrackResponseRace
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

data class Carryover(
        val id: String,
        val trackKey: String,
        val raceNumber: Int,
        val poolName: String,
        val poolCode: String,
        val amount: BigDecimal
) {
    override fun toString() = "Carryover(id=$id, trackKey=$trackKey, raceNumber=$raceNumber, " +
            "poolName=$poolName, poolCode=$poolCode, amount=$amount)"

    companion object {
        fun buildCarryovers(response: List<TodaysTrackResponseRace>?, trackKey: String): List<Carryover> =
                response?.flatMap { race ->
                    race.carryover?.mapNotNull { carryover ->
                        val raceNumber = race.raceNumber
                        val poolName = carryover.poolName
                        // Entries without a race number, or with a null or blank pool name, become
                        // null and are dropped by mapNotNull.
                        if (raceNumber != null && !poolName.isNullOrBlank()) {
                            // The id joins race number, pool name and track key, so race 5 with
                            // pool name P on key K gives "5-P-K". A missing amount becomes zero
                            // and the entry is still kept.
                            Carryover(
                                    id = "$raceNumber-$poolName-$trackKey",
                                    trackKey = trackKey,
                                    raceNumber = raceNumber,
                                    poolName = poolName,
                                    poolCode = carryover.poolCode,
                                    amount = carryover.amount?.toCurrencyDecimal() ?: BigDecimal.ZERO
                            )
                        } else {
                            return@mapNotNull null
                        }
                    } ?: emptyList()
                } ?: emptyList()
    }
}
