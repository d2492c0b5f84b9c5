/*
 * Turns track data into list rows for two sort orders, by post time or by name. Featured tracks go
 * through sortRaceListItems, which builds one row per shown race sorted by post time, or one row
 * per track sorted by featured label. Complete tracks go through sortTrackRaces, which builds one
 * row per track and then orders the whole result with ResultComparator. The row keys, the row
 * status and the key used for alert lookups are chosen differently on the two paths.
 */
package com.zalrolin.android.data.models

import app.torrolia.FeaturedTrackWithRaces
import app.brinezo.hasAlertForRace
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.store.TrackSortOrder

/**
 * Rows are named by the featured label and sorted by it, not by the track's own name.
 */
private fun List<FeaturedTrackWithRaces>.raceListItems() =
    map {
        // Each featured track gives exactly one row holding all its races, even when it has none.
        TrackListItem.TrackRaceListItem(
            track = it.track,
            trackName = it.featuredTrack.name,
            listId = it.featuredTrack.id.toString(),
            isFavorite = it.isFavorite,
            races = it.trackRaces
        )
    }.sortedBy { it.trackName }

private fun List<FeaturedTrackWithRaces>.currentRaceItems(): List<TrackListItem.RaceListItem> {
   // The outer mapNotNull never drops a track, because the inner call always returns a list;
   // flatten then merges every track's rows into one list.
   val upcomingRaces = mapNotNull {  featuredTrackRaces ->
        featuredTrackRaces.racesToShow.mapNotNull {nextRace ->
            nextRace?.let {
                // Null entries in racesToShow are skipped. The name comes from the featured label,
                // status keeps the track's default and the alert lookup uses the track's key. The
                // row key joins the race's string form with the featured id, so one race under two
                // featured entries gets two keys.
                TrackListItem.RaceListItem(
                    track = featuredTrackRaces.track,
                    trackName = featuredTrackRaces.featuredTrack.name,
                    isFavorite = featuredTrackRaces.isFavorite,
                    race = nextRace,
                    hasFavoriteItem = featuredTrackRaces.favoriteItemRaces.hasAlertForRace(
                        nextRace.raceNumber,
                        featuredTrackRaces.track.trackKey
                    ),
                    listId = nextRace.toString() + "-" + featuredTrackRaces.featuredTrack.id
                )
            }
        }
    }.flatten()
    // Rows from all tracks interleave by post timestamp, e.g. races posting at 100, 50 and 75 on
    // three tracks come out as 50, 75, 100.
    return upcomingRaces.sortedBy { it.race.postTimestamp }
}

/**
 * Ordering is left entirely to ResultComparator; both branches of sortTrackRaces pass through
 * here.
 */
fun List<TrackListItem>.sortListItems() =
    sortedWith(ResultComparator)

fun List<CompleteTrack>.sortTrackRaces(sortedBy: TrackSortOrder): List<TrackListItem> =
    when(sortedBy) {
        // One row per track, for its next race; a track whose nextRace is null is dropped.
        TrackSortOrder.BY_MTP -> mapNotNull {
            val nextRace = it.nextRace

            if (nextRace != null) {
                // Unlike the featured path, status comes from the race, the alert lookup uses the
                // race's own track key, and the bare track key is the row key.
                TrackListItem.RaceListItem(
                    track = it.track,
                    isFavorite = it.isFavorite,
                    race = nextRace,
                    status = nextRace.raceStatus,
                    hasFavoriteItem = it.favoriteItemRaces.hasAlertForRace(
                        nextRace.raceNumber,
                        nextRace.trackKey
                    ),
                    listId = it.track.trackKey
                )
            }
            else null
        }
        // Every track is kept, even one with no races, and it carries its whole race list.
        TrackSortOrder.BY_NAME -> map {
            TrackListItem.TrackRaceListItem(
                track = it.track,
                isFavorite = it.isFavorite,
                races = it.races,
                listId = it.track.trackKey
            )
        }
}.sortListItems()

/**
 * Neither branch uses ResultComparator; each applies its own sort.
 */
fun List<FeaturedTrackWithRaces>.sortRaceListItems(sortedBy: TrackSortOrder) =
    when(sortedBy) {
        TrackSortOrder.BY_MTP -> currentRaceItems()
        TrackSortOrder.BY_NAME -> raceListItems()
    }
