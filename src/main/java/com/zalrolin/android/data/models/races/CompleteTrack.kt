/*
 * Assembles a track with its races, featured tracks and carryovers from today's-tracks responses.
 * buildTracks runs each response through buildTrack, which parses the Track first and builds its
 * races from it. Only after that does it build carryovers and featured tracks, each gated by its
 * own feature toggle. Favorite item races always start empty and isFavorite starts false here.
 */
package com.zalrolin.android.data.models.races

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.models.TrackRaceSource
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.network.models.TodaysTracksResponse

data class CompleteTrack(
        override val track: Track,
        override val races: List<Race>,
        val featuredTracks: List<FeaturedTrack>,
        val favoriteItemRaces: List<FavoriteItemRace>,
        val carryovers: List<Carryover>,
        val isFavorite: Boolean = false
) : TrackRaceSource,
        Marker {
    companion object {
        @Suppress("NestedBlockDepth")
        private fun buildTrack(response: TodaysTracksResponse, currentTime: Long?): CompleteTrack? =
                Track.fromResponse(response)?.let { track ->
                    val races = Race.createRaces(
                            trackType = track.type,
                            brisCode = track.brisCode,
                            trackKey = track.trackKey,
                            surfaceConditions = response.surfaceConditions,
                            racesResponse = response.races,
                            currentTime = currentTime,
                            isMelvoTecAllowedForTrack = track.isMelvoTecEligible
                    )
                    // A track whose race list comes out empty yields null, so buildTracks leaves
                    // it out.
                    if (races.isNotEmpty()) {
                        // With the toggle off the list is empty, so callers see no carryovers at
                        // all.
                        val carryovers = if (FeatureToggles.SHOW_CARRYOVERS.enabled) {
                            Carryover.buildCarryovers(response.races, track.trackKey)
                        } else {
                            emptyList()
                        }
                        val featuredTracks = if (FeatureToggles.FEATURED_TRACKS.enabled) {
                            FeaturedTrack.buildFeaturedTracks(track.trackKey, track.name, response.races, response.featured)
                        } else {
                            emptyList()
                        }
                        CompleteTrack(track, races, featuredTracks, emptyList(), carryovers)
                    } else {
                        null
                    }
                }

        /**
         * currentTime defaults to null and is passed unchanged to Race.createRaces for every
         * response.
         */
        fun buildTracks(response: List<TodaysTracksResponse>, currentTime: Long? = null) =
                response.mapNotNull { buildTrack(it, currentTime) }
    }

    /**
     * Returns the first race with this number, or null when none matches.
     */
    fun findRace(raceNumber: Int): Race? = races.find {
        it.raceNumber == raceNumber
    }
}
