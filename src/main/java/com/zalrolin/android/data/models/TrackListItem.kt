/*
 * Defines the two kinds of row a track list shows: a track with all its races, or a single race.
 * Both share the track, a display name, a favorite flag and a list key. Their constructors fill in
 * the name, status and pick flags from the track and race unless a caller passes them.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track

/**
 * listKey is set from the listId argument of each subclass.
 */
sealed class TrackListItem(
    val trackName: String,
    val listKey: String,
    val isFavorite: Boolean,
    val track: Track,
) {
    // Harness and greyhound tracks are marked with a suffix
    val displayName: String = when(track.type) {
        // This is computed once at construction, e.g. a harness track named Oak Park shows as Oak
        // Park (H).
        TrackType.Harness -> "$trackName (H)"
        TrackType.Greyhound -> "$trackName (G)"
        else -> trackName
    }

    /**
     * This row holds a track and all its races; trackName defaults to the track's own name.
     */
    class TrackRaceListItem(
        track: Track,
        trackName: String = track.name,
        listId: String,
        isFavorite: Boolean = false,
        val races: List<Race>
    ) : TrackListItem(trackName, listId, isFavorite, track) {
        // Index of the track's current race (first race if not found), null when there are no races
        val selectedIndex = if (races.isNotEmpty()) {
            // Example: for races numbered 3, 4 and 5, currentRaceNumber 4 gives index 1 and
            // currentRaceNumber 9 gives 0.
            val currentRace = races.firstOrNull { race -> race.raceNumber == track.currentRaceNumber }
            if (currentRace != null) races.indexOf(currentRace) else 0
        } else null
    }

    /**
     * This row holds one race; status and both pick flags default from the track and the race, so
     * callers pass them only to override.
     */
    class RaceListItem(
        track: Track,
        trackName: String = track.name,
        isFavorite: Boolean = false,
        val race: Race,
        val status: TrackRaceStatus = track.status,
        val hasExpertPicks: Boolean = race.isExpertPickEnabled,
        val hasFavoriteItem: Boolean = false,
        val hasBrisPicks: Boolean = race.isVelleDorEnabled,
        listId: String
    ) :
        TrackListItem(trackName, listId, isFavorite, track)

}
