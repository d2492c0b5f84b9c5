/*
 * Track holds one track's identity and day state and is built from a TodaysTracksResponse by
 * fromResponse. fromResponse needs a bris code and a race date on the first race; without either
 * it returns null. The key joins the lowercased bris code, the type's enum name and the race date,
 * so the same code on two dates or two types gives two keys.
 */
package com.zalrolin.android.data.models.races

import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.TodaysTracksResponse
import com.zalrolin.android.utilities.empty
import java.util.Locale

data class Track(
    val trackKey: String,
    val brisCode: String,
    val type: TrackType,
    val name: String,
    val status: TrackRaceStatus,
    val currentRaceNumber: Int,
    val raceDate: String,
    val allowsMelvoTecWagering: Boolean = false
) {

    /**
     * True only when wagering is allowed and the track is not Greyhound.
     */
    val isMelvoTecEligible: Boolean
        get() = allowsMelvoTecWagering && type != TrackType.Greyhound

    companion object {
        fun fromResponse(response: TodaysTracksResponse): Track? {
            val raceDate = response.races?.firstOrNull()?.raceDate
            val type = TrackType.fromString(response.type)
            val brisCode = response.brisCode

            return if (brisCode != null && raceDate != null) {
                // A missing name becomes empty, a missing status is parsed from an empty string,
                // and a missing current race number becomes 0.
                Track(
                    buildTrackKey(brisCode, type, raceDate),
                    brisCode.lowercase(Locale.getDefault()),
                    type,
                    response.name ?: String.empty(),
                    status = TrackRaceStatus.fromString(response.status ?: String.empty()),
                    currentRaceNumber = response.currentRaceNumber ?: 0,
                    raceDate = raceDate,
                    allowsMelvoTecWagering = response.allowsMelvoTecWagering
                )
            } else {
                null
            }
        }

        fun buildTrackKey(brisCode: String, trackType: TrackType, raceDate: String): String {
            // Both here and in fromResponse the code is lowercased with the device locale, so the
            // key matches the stored brisCode.
            return "${brisCode.lowercase(Locale.getDefault())}-${trackType.name}-$raceDate"
        }
    }
}
