/*
 * Extension functions turn a list of CompleteTrack into the lists a home screen shows: tracks left
 * after exclusion filters, favorites, featured races, upcoming open races and open carryovers.
 * Races are mapped to HomeScreenRace items and sorted on nullable mtp and post-time keys, where
 * compareBy places null keys before any value. getRaces serves a list built once from
 * mockTodaysTracksResponse. The status key helpers at the bottom give -1 to a matching status and
 * 1 to every other, so each one lifts its status ahead of the rest.
 */
package com.zalrolin.android.data.models.races

import app.torrolia.FeaturedTrackWithRaces
import app.torrolia.toRaceEntry
import app.torrolia.toRaceItem
import app.torrolia.toRaceItemFromTrack
import app.homescreen.state.HomeScreenRace
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.CarryoverData
import com.zalrolin.android.data.network.models.mockTodaysTracksResponse
import java.math.BigDecimal

/**
 * Drops every track that matches one of the filters, either by its track type
 * or by the USA/Canada region of its next race.
 */
fun List<CompleteTrack>.excludeFilteredTracks(filterNames: List<Int>): List<CompleteTrack> {
    // With no filters the list comes back unchanged. Otherwise a track is dropped when any filter
    // id equals its type's display name id, or is the USA filter and its next race is in
    // USA/Canada, or is the Australia filter and its next race is not. A track with no next race
    // can only match by type.
    return if(filterNames.isNotEmpty()) {
        filterNot {
            filterNames.firstOrNull { name ->
                it.track.type.displayNameId == name || (name == R.string.exclude_filter_usa
                        && it.nextRace?.isUsaOrCanada == true) || (name == R.string.exclude_filter_australia
                        && it.nextRace?.isUsaOrCanada == false)
            } != null
        }
    } else {
        return this
    }
}

fun List<CompleteTrack>.filterFavorites(): List<CompleteTrack> {
    return filter(CompleteTrack::isFavorite)
}

/**
 * Built once when the file's top-level values are first touched, and getRaces returns this same
 * list on each call.
 */
private val mockRaces = CompleteTrack.buildTracks(mockTodaysTracksResponse)

fun getRaces(): List<CompleteTrack> {
    return mockRaces
}

private fun List<CompleteTrack>.toHomeScreenRaces(): List<HomeScreenRace> {
    // A track with no next race, or whose race maps to null, yields no item.
    return mapNotNull { it.nextRace?.toRaceItem(it) }
}

fun List<CompleteTrack>.toFeaturedRaces(): List<FeaturedTrackWithRaces> {
    return flatMap {
        it.featuredTracks.map { feature ->
            val races = if(feature.hasNoRaces()) it.races else it.races.filter { race -> race.raceNumber in feature.races }
            FeaturedTrackWithRaces(
                featuredTrack = feature,
                track = it.track,
                trackRaces = races,
                favoriteItemRaces = it.favoriteItemRaces,
                isFavorite = it.isFavorite
            )
        }
    }
}

fun List<CompleteTrack>.hasGreyhoundTracks(): Boolean {
    return any { it.track.type == TrackType.Greyhound }
}

fun List<CompleteTrack>.homeScreenFavorites(): List<HomeScreenRace> {
    // Keys are compared in order: OFF first, then OPEN, OFFICIAL, CANCELED and CLOSED, with any
    // other status last. Ties fall to mtp, then post time, then track name.
    return filterFavorites().toHomeScreenRaces()
        .sortedWith(compareBy<HomeScreenRace>(
            { statusOffKey(it) },
            { statusOpenKey(it) },
            { statusOfficialKey(it) },
            { statusCanceledKey(it) },
            { statusClosedKey(it) },
            { raceNumberSortKey(it) }, //Compare MTP
            { postTimeSortKey(it) }, //Compare post time
            { sortKey(it) } //Compare alphabetical
        ))
}

fun List<CompleteTrack>.openCarryovers(): List<CarryoverData> {
    // A carryover is kept only when its race is found and is still OPEN. Results are ordered by
    // amount parsed as BigDecimal, largest first, so an amount string that is not a number throws
    // NumberFormatException.
    return if(FeatureToggles.SHOW_CARRYOVERS.enabled) {
        flatMap {
            it.carryovers.mapNotNull { carryover ->
                val checkRace = it.findRace(carryover.raceNumber)
                when(checkRace?.raceStatus) {
                    TrackRaceStatus.OPEN -> {
                        carryover.toRaceEntry(it)
                    }
                    else -> null
                }
            }
        }.sortedWith(compareByDescending { BigDecimal(it.amount) })
    } else {
        listOf()
    }
}

/**
 * Converts the list of tracks into a list of race items that represent all featured races.
 * This may result in multiple race items for one track.
 * We remove any featured races that have a race status of OFFICIAL.
 */
fun List<CompleteTrack>.sortedFeaturedTracks(): List<HomeScreenRace> {
    // One track with several featured tracks yields items for each of them. Null races are
    // skipped, OFFICIAL races are dropped, and the rest are ordered by post time, then track name.
    return toFeaturedRaces().flatMap { todaysTrack ->
        todaysTrack.racesToShow.mapNotNull {  race ->
            race?.let { it.toRaceItemFromTrack(todaysTrack) }
        }
    }.filter { featuredRace ->
        featuredRace.raceMtpData?.status != TrackRaceStatus.OFFICIAL
    }.sortedWith(
        compareBy<HomeScreenRace> {
            it.raceMtpData?.postTimestamp
        }.thenComparing(compareBy<HomeScreenRace> { it.trackName })
    )
}

fun List<CompleteTrack>.upcomingRaces(): List<HomeScreenRace> {
    return filter {
            // Only tracks whose next race is OPEN are kept; a track with no next race is dropped
            // here.
            it.nextRace?.raceStatus == TrackRaceStatus.OPEN
        }.toHomeScreenRaces()
        .sortedWith(
        compareBy<HomeScreenRace> {
            it.raceMtpData?.mtp
        }.thenComparing(compareBy<HomeScreenRace> {
            it.raceMtpData?.postTimestamp
        }).thenComparing(compareBy<HomeScreenRace> {
            it.trackName
        }))
}

private fun statusOffKey(item: HomeScreenRace) = if (item.raceStatus == TrackRaceStatus.OFF) -1 else 1
private fun statusOpenKey(item: HomeScreenRace) = if (item.raceStatus == TrackRaceStatus.OPEN) -1 else 1
private fun statusOfficialKey(item: HomeScreenRace) = if (item.raceStatus == TrackRaceStatus.OFFICIAL) -1 else 1
private fun statusCanceledKey(item: HomeScreenRace) = if (item.raceStatus == TrackRaceStatus.CANCELED) -1 else 1
private fun statusClosedKey(item: HomeScreenRace) = if (item.raceStatus == TrackRaceStatus.CLOSED) -1 else 1
private fun raceNumberSortKey(item: HomeScreenRace) = item.raceMtpData?.mtp
private fun postTimeSortKey(item: HomeScreenRace) = item.raceMtpData?.postTimestamp
private fun sortKey(item: HomeScreenRace) = item.trackName
