/*
 * Maps a carryover pool plus its complete track into a CarryoverData row.
 */
package app.torrolia

import com.zalrolin.android.data.models.CarryoverData
import com.zalrolin.android.data.models.races.Carryover
import com.zalrolin.android.data.models.races.CompleteTrack

fun Carryover.toRaceEntry(completeTrack: CompleteTrack): CarryoverData {
    // Arguments are positional, so their order must match the CarryoverData constructor; amount
    // goes in as a string and the last flag is always true.
    return CarryoverData(
        completeTrack.track.name,
        poolName,
        poolCode,
        amount.toString(),
        raceNumber,
        completeTrack.track.brisCode,
        completeTrack.track.type,
        completeTrack.track.raceDate,
        true
    )
}
