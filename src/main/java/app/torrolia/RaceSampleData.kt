/*
 * Builds one fixed sample RaceResults for previews from static payout, exotic pool and also-ran
 * lists. Only the date is computed, from now(), once when the file's properties are first
 * initialised. sampleRace returns that same instance on each access. filterFavorites marks each
 * AlsoRan whose runnerId appears in a list of favourite IDs.
 */
package app.torrolia

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceResults
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.toCurrencyDecimal

/**
 * Two entries share program number "2", and the later entries have null win or place amounts.
 */
private val PROBABLE_ODDS = listOf(
    WpsPayout(
        "1",
        "Miss Serendipity",
        4012f.toCurrencyDecimal(),
        2005f.toCurrencyDecimal(),
        1334.6f.toCurrencyDecimal(),
        1,
        1
    ),
    WpsPayout(
        "2",
        "Don Joe",
        4013f.toCurrencyDecimal(),
        2006f.toCurrencyDecimal(),
        99999.99f.toCurrencyDecimal(),
        1,
        2
    ),
    WpsPayout(
        "2",
        "Stormy Lucy",
        null,
        1003.4f.toCurrencyDecimal(),
        668.2f.toCurrencyDecimal(),
        2,
        2
    ),
    WpsPayout(
        "4",
        "Stormy Lucy2",
        null,
        90000.4f.toCurrencyDecimal(),
        1000.2f.toCurrencyDecimal(),
        2,
        4
    ),
    WpsPayout(
        "3",
        "Emotional Kitten",
        null,
        null,
        335f.toCurrencyDecimal(),
        3,
        3
    )
)

private val POOLS = listOf(
    ExoticPayout("\$1 Double", "1/1", 4012f.toCurrencyDecimal(), false, false, false, "", "", 0),
    ExoticPayout("\$2 Exacta", "1/2", 8024f.toCurrencyDecimal(), false, false, false, "", "", 0),
    ExoticPayout("\$1 Super High Five", "1/2/3/4/5", 4012f.toCurrencyDecimal(), false, false, false, "", "", 0),
)

private val HORSES = listOf(
    AlsoRan(
        1,
        "2",
        "Horse Name 2",
        2,
        1,
        false,
        "KY",
        "1973",
        "jockey2 jockeyMiddle2 jockeyLast2",
        "trainer2 trainerMiddle2 trainerLast2"
    ),
    AlsoRan(
        2,
        "1",
        "Horse Name 1",
        1,
        0,
        false,
        "KY",
        "1973",
        "jockey1 jockeyMiddle1 jockeyLast1",
        "trainer1 trainerMiddle1 trainerLast1"
    ),
    AlsoRan(
        3,
        "3",
        "Horse Name 3",
        3,
        2,
        false,
        "KY",
        "1973",
        "jockey3 jockeyMiddle3 jockeyLast3",
        "trainer3 trainerMiddle3 trainerLast3"
    ),
    AlsoRan(
        4,
        "4",
        "Horse Name 4",
        4,
        3,
        false,
        "KY",
        "1973",
        "jockey4 jockeyMiddle4 jockeyLast4",
        "trainer4 trainerMiddle4 trainerLast4"
    )
)

private val SAMPLE_RACE = RaceResults(
    "ETK", TrackType.Thoroughbred, 1,
    PROBABLE_ODDS,
    POOLS,
    HORSES,
    formatIsoDate(now()),
    "Early Track K"
)

/**
 * Each access returns the shared instance, so its date stays at the value captured at
 * initialisation.
 */
val sampleRace: RaceResults
    get() = SAMPLE_RACE

/**
 * Return list with favorite header now updated based on IDs provided
 *
 * @param favoriteIds list of IDs that match the `runnId`
 */
fun List<AlsoRan>.filterFavorites(favoriteIds: List<Long>): List<AlsoRan> {
    // With no IDs or no runners, the same list is returned unchanged and existing isInStable flags
    // are kept; otherwise every flag is recomputed.
    if (favoriteIds.isEmpty() || isEmpty()) {
        return this
    }
    // Example: IDs [2, 4] set isInStable true for runners 2 and 4 and false for all others, even
    // ones that were true before.
    return map {
        it.copy(
            isInStable = favoriteIds.any { id -> id == it.runnerId }
        )
    }
}
