/*
 * Holds two fixed RaceConditions presets for previews: a public turf preset and a private dirt
 * preset that sampleRaceConditions hands back as the same shared instance on every call.
 */
package app.torrolia

import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.DistanceUnits
import com.zalrolin.android.data.models.races.RaceConditions

val turfConditions: RaceConditions = RaceConditions(
    1, TrackType.Thoroughbred, TrackRaceStatus.OPEN, 2, true, 1L,
    "a",
    "$3M",
    "1 1/8M",
    null,
    "STK",
    "80K",
    "N/A",
    "TURF",
    "3 YO",
    "US",
    false
)
/**
 * Reached only through sampleRaceConditions; the arguments are positional, so their meaning
 * follows the RaceConditions constructor order.
 */
private val DIRT_CONDITIONS: RaceConditions = RaceConditions(
    1, TrackType.Thoroughbred, TrackRaceStatus.OFFICIAL, 0, false, null,
    "1",
    "$120K",
    "900",
    DistanceUnits.F,
    "ALW",
    "$5k",
    "DIRT",
    "FAST",
    "3 YO+",
    "USA",
    false,
    false,
    "Kentucky Derby"
)

/**
 * Race conditions for sample alerts.
 */
fun sampleRaceConditions(): RaceConditions = DIRT_CONDITIONS
