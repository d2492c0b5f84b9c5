/*
 * Builds the featured-track entries for one track from the response's featured list, keeping only
 * featured race numbers whose races are still open. Every featured entry is folded into one shared
 * accumulator. An entry with a null or empty race list yields a raceless FeaturedTrack. An entry
 * whose listed races are all missing, canceled, closed or official adds nothing.
 */
package com.zalrolin.android.data.models.races

import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.network.models.TodaysTrackResponseRace
import com.zalrolin.android.data.network.models.TodaysTracksResponseFeaturedTrack
import com.zalrolin.android.utilities.empty

data class FeaturedTrack(
        val id: Long,
        val name: String,
        val trackKey: String,
        val races: List<Int>) {
    override fun toString() = "FeaturedTrack(id=$id, name=$name, trackKey=$trackKey, races=$races)"

    /**
     * Used to find the raceless entry that a later raceless entry replaces.
     */
    fun hasNoRaces() = races.isEmpty()

    companion object {
        fun buildFeaturedTracks(trackKey: String, trackName: String, races: List<TodaysTrackResponseRace>?,
                                featured: List<TodaysTracksResponseFeaturedTrack>?): List<FeaturedTrack> =
                featured?.takeIf { it.isNotEmpty() }?.let {
                    it.fold(mutableListOf<FeaturedTrack>()) { acc, track ->
                        val raceList = track.raceList
                        val hasFeaturedRaces = !raceList.isNullOrEmpty()
                        // race numbers from the list whose races are not canceled, closed or official
                        val features = raceList.orEmpty().fold(mutableListOf<Int>()) { featuredRaceNumbers, num ->
                            races?.find {
                                // A listed number is kept only if a response race has that number
                                // and its parsed status, with a null status read as empty, is not
                                // one of these three. For example, list [3, 4] with race 3 open
                                // and race 4 official gives [3].
                                it.raceNumber == num && Race.parseStatus(it.status ?: String.empty()) !in arrayOf(
                                        TrackRaceStatus.CANCELED,
                                        TrackRaceStatus.CLOSED,
                                        TrackRaceStatus.OFFICIAL)
                            }?.raceNumber?.let { featuredRaceNumbers.add(it) }
                            return@fold featuredRaceNumbers
                        }

                        // if race list is empty, remove an existing featured track for this track key
                        // that has no races
                        if (!hasFeaturedRaces && features.isEmpty()) {
                            // Every entry here shares trackKey, so this removes the previous
                            // raceless entry just before a new one is added. At most one raceless
                            // entry remains, and it is the latest.
                            acc.find { it.trackKey == trackKey && it.hasNoRaces() }?.run { acc.remove(this) }
                        }

                        // Add features if list is found and NOT empty or if raceList is null or empty
                        if (!hasFeaturedRaces || features.isNotEmpty()) {
                            // A missing id falls back to 0 and a missing label falls back to the
                            // track name.
                            acc.add(FeaturedTrack(track.featuredTrackId ?: 0L,
                                    track.label ?: trackName, trackKey, features))
                        }

                        acc
                    }
                } ?: emptyList()
    }
}
