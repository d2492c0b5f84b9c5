/*
 * Builds sample favorite-runner data. createSampleTrack copies sampleRunner with an id-derived
 * name and pairs it with alerts from createSampleAlerts, and ids lists the runner ids found in a
 * runner-to-alerts map.
 */
package app.brinezo

import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now

private val sampleNames = listOf(
    "Scooby Doo", "Scrappy Doo", "Lassie", "Benji", "Astro", "Clifford", "Snoopy"
)

/**
 * The formatIsoDate(now()) field is fixed when this file's properties are first initialized.
 */
val sampleRunner = FavoriteRunner(
    "0-a-0-Z",
    0L,
    sampleNames[0],
    "TB",
    "KY",
    2008L,
    "",
    formatIsoDate(now()),
    "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum."
)

/**
 * Ids come back in the map's key iteration order; an empty map gives an empty list.
 */
fun Map<FavoriteRunner, List<FavoriteItemRace>>.ids() =
    if (isEmpty()) emptyList() else keys.map { it.id }

fun createSampleTrack(
    numTracks: Int = 2,
    numRaces: Int = 1,
    runnerId: Long = 0L
): FavoriteItemWithRaces {
    // The name is picked by runnerId mod 7, so id 8 gives "Scrappy Doo". Long.mod keeps negative
    // ids in range, so -1 gives "Snoopy".
    val name = sampleNames[runnerId.mod(sampleNames.size)]
    return FavoriteItemWithRaces(
        sampleRunner.copy(
            runnerId.toString(),
            runnerId,
            name
        ),
        if (numRaces == 0) emptyList() else createSampleAlerts(
            numTracks = numTracks,
            numRaces = numRaces
        )
    )
}
