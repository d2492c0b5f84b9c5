package picks

import app.picks.race.PickWithRaceData
import com.zalrolin.android.data.models.races.picks.PickType

/**
 * Picks in the order the home screen shows them: by race, the expert's ahead of the data
 * provider's on the same race.
 */
fun List<PickWithRaceData>.sortedForDisplay(): List<PickWithRaceData> =
    sortedWith(compareBy({ it.raceNumber }, { it.pickType != PickType.EXPERT }))
