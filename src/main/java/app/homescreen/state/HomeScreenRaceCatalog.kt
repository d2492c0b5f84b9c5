/*
 * Turns the first race of each track in racingTracks into a HomeScreenRace; firstRace is that item
 * for the first track.
 */
package app.homescreen.state

import app.torrolia.toRaceItem
import com.zalrolin.android.data.models.races.racingTracks


val firstRace = racingTracks.first()
    .let { track -> toRaceItem(track.races.first(), track) }

val races: List<HomeScreenRace> =
    racingTracks.map { track ->
        toRaceItem(track.races.first(), track)
    }

// String resource ids.
val stringResIds = listOf(
    2132018821,
    2132018818,
    2132018408,
    2132018406,
)
