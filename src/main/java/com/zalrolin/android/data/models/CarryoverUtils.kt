/*
 * Supplies fixed sample carryover data and helpers that check whether a carryovers tab has
 * anything to show and reorder carryover lists. sampleData holds three today entries and one
 * future group keyed by the current time; the future entries match today's except that the last
 * constructor flag is false.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.carryovers.CarryoversTabs
import com.zalrolin.android.ui.carryovers.state.CarryoverSortTypes
import com.zalrolin.android.utilities.now
import java.util.Date

private val sampleCarryover = CarryoverData(
    "Churchill Downs",
    "Jackpot Pick-6",
    "P6",
    "200",
    1,
    "brisCode",
    TrackType.Thoroughbred,
    "2022-09-28",
    true)

/**
 * The lambda returns the same sampleCarryover object each time, so all sixteen elements are one
 * shared instance.
 */
val sampleCarryovers = List(16) { sampleCarryover}

val sampleData = CarryoversData(
    listOf(
        CarryoverData(
            "Churchill Downs",
            "Jackpot Pick-6",
            "P6",
            "200",
            1,
            "brisCode",
            TrackType.Thoroughbred,
            "2022-09-28",
            true
        ),
        CarryoverData(
            "Miami Valley",
            "Pick-3",
            "P3",
            "749.45",
            3,
            "brisCode",
            TrackType.Harness,
            "2022-09-28",
            true
        ),
        CarryoverData(
            "Charles Town",
            "Pick-3",
            "P3",
            "60",
            3,
            "brisCode",
            TrackType.Thoroughbred,
            "2022-09-28",
            true
        ),
    ),
    mapOf(
        now() to listOf(
            CarryoverData(
                "Churchill Downs",
                "Jackpot Pick-6",
                "P6",
                "200",
                1,
                "brisCode",
                TrackType.Thoroughbred,
                "2022-09-28",
                false
            ),
            CarryoverData(
                "Miami Valley",
                "Pick-3",
                "P3",
                "749.45",
                3,
                "brisCode",
                TrackType.Harness,
                "2022-09-28",
                false
            ),
            CarryoverData(
                "Charles Town",
                "Pick-3",
                "P3",
                "60",
                3,
                "brisCode",
                TrackType.Thoroughbred,
                "2022-09-28",
                false
            ),
        )
    )
)

fun CarryoversData.hasCarryoversForTab(selectedTab: CarryoversTabs): Boolean {
    // && binds tighter than ||, so each tab checks only its own collection. FUTURE needs at least
    // one non-empty list, so a map of only empty lists counts as nothing to show. Any tab other
    // than TODAY or FUTURE yields false.
    return selectedTab == CarryoversTabs.TODAY && todaysCarryovers.isNotEmpty() ||
        selectedTab == CarryoversTabs.FUTURE && futureCarryovers.values.any { it.isNotEmpty() }
}

fun Map<Date, List<CarryoverData>>.sortAllCarryovers(sortType: CarryoverSortTypes): Map<Date, List<CarryoverData>> {
    // Keeps every date key and sorts each day's list on its own.
    return mapValues { it.value.sortCarryovers(sortType) }
}

fun List<CarryoverData>.sortCarryovers(sortType: CarryoverSortTypes): List<CarryoverData> {
    return when(sortType) {
        // Amounts are strings, so they are compared as numbers. "200", "749.45" and "60" sort as
        // 60, 200, 749.45, where string order would put "200" before "60". Unparseable amounts
        // become null, which sortedBy places first and sortedByDescending places last. Both sorts
        // are stable, so ties keep their input order.
        CarryoverSortTypes.SORT_BY_AMOUNT_ASC -> sortedBy { it.amount.toDoubleOrNull() }
        CarryoverSortTypes.SORT_BY_AMOUNT_DESC -> sortedByDescending { it.amount.toDoubleOrNull() }
        CarryoverSortTypes.SORT_ALPHABETICALLY_ASC -> sortedBy { it.trackDisplayName }
        CarryoverSortTypes.SORT_ALPHABETICALLY_DESC -> sortedByDescending { it.trackDisplayName }
        CarryoverSortTypes.SORT_BY_TYPE_ASC -> sortedBy { it.poolName }
        CarryoverSortTypes.SORT_BY_TYPE_DESC -> sortedByDescending { it.poolName }
    }
}
