/*
 * Splits a response keyed by date strings into today's carryovers and future carryovers grouped by
 * date. The list under raceDate becomes today's, built with the flag true, and every other key
 * becomes a future group built with false. Null entries are dropped, and a null response gives
 * empty collections.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.network.models.CarryoverResponse
import com.zalrolin.android.utilities.parseIsoDate
import java.util.Date

data class CarryoversData(
    val todaysCarryovers: List<CarryoverData> = emptyList(),
    val futureCarryovers: Map<Date, List<CarryoverData>> = emptyMap()
) {
    companion object {
        fun fromResponse(response: Map<String, List<CarryoverResponse?>>?, raceDate: String): CarryoversData {
            // A missing raceDate key leaves today's list empty.
            val todaysCarryovers = response?.get(raceDate)?.filterNotNull()?.map { CarryoverData.fromResponse(it, raceDate, true) } ?: emptyList()

            // Entries whose key is not a parseable date are skipped
            val futureCarryovers = response?.filterKeys { it != raceDate }?.mapNotNull {
                val date = it.key.parseIsoDate()
                if (date != null) {
                    Pair(date, it.value.filterNotNull().map { response -> CarryoverData.fromResponse(response, it.key, false) })
                } else null
            }?.toMap() ?: emptyMap()

            return CarryoversData(todaysCarryovers, futureCarryovers)
        }
    }
}
