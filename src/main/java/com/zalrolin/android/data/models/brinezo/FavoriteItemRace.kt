/*
 * Converts network responses about a favorite's races into lists of FavoriteItemRace, and exposes
 * whether a race is official from its status. Both factories walk the input list in order and
 * convert each element with toAlert, keeping only the non-null results, so the output can be
 * shorter than the input. Upcoming starts first pass through toTodaysEntryDetails, and if either
 * step returns null that element is dropped. A null input list yields an empty list.
 */
package com.zalrolin.android.data.models.brinezo

import app.torrolia.RaceMTPData
import app.brinezo.toAlert
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.network.models.brinezo.TodaysEntryDetailsResponse
import com.zalrolin.android.data.network.models.brinezo.UpcomingStartsResponse
import com.zalrolin.android.data.network.models.brinezo.toTodaysEntryDetails
import com.zalrolin.android.utilities.empty

/**
 * FavoriteItemRace
 *
 * Represents a basic race object of a favorite item
 *
 */
data class FavoriteItemRace(
    val uuid: String,
    val type: FavoriteItemType,
    val trackKey: String,
    val raceKey: String,
    val trackName: String,
    val brisCode: String,
    val trackType: TrackType,
    val raceDate: String,
    val runnerName: String,
    val colorDescription: String,
    val sex: String,
    val age: String,
    val race: RaceMTPData,
    val raceConditions: RaceConditions? = null
) {

    // region - Properties

    val isOfficial: Boolean
        get() = race.status == TrackRaceStatus.OFFICIAL

    // endregion


    // region - Factory

    companion object RaceFactory {

        /**
         * The given uuid and type go to every converted entry; for example, three responses where
         * one toAlert call gives null produce two items.
         */
        fun fromEntryDetails(uuid: String, entryDetails: List<TodaysEntryDetailsResponse>?, type: FavoriteItemType): List<FavoriteItemRace> {

            entryDetails?.let {
                val stableRaces: MutableList<FavoriteItemRace> = ArrayList()
                it.forEach { todaysDetailsResponse ->
                    todaysDetailsResponse.toAlert(uuid, type)?.let {
                        stableRaces.add(it)
                    }
                }
                return stableRaces
            } ?: kotlin.run {
                // Callers never get null back, so they need no null check on the result.
                return emptyList()
            }
        }

        /**
         * Every result gets an empty uuid and the RUNNER type, whatever the response contains.
         */
        fun fromUpcomingStarts(id: Long, entryDetails: List<UpcomingStartsResponse>?): List<FavoriteItemRace> {

            entryDetails?.let {
                val stableRaces: MutableList<FavoriteItemRace> = ArrayList()
                it.forEach { upcomingStartsResponse ->

                    upcomingStartsResponse.toTodaysEntryDetails()?.toAlert(
                        uuid = String.empty(),
                        type = FavoriteItemType.RUNNER)?.let {
                            stableRaces.add(it)
                        }
                }

                return stableRaces

            } ?: kotlin.run {
                return emptyList()
            }
        }
    }

    // endregion
}
