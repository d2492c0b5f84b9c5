/*
 * Race statuses keyed by a numeric server value or by name, with UNKNOWN as the fallback for
 * either.
 */
package com.zalrolin.android.data.enums

import java.util.Locale

enum class TrackRaceStatus(val value: Int) {
    UNKNOWN(0),
    OPEN(200),
    /**
     * Declaration order differs from value order (OFF is 100 but follows OPEN at 200), so ordinal
     * comparisons do not follow the values.
     */
    OFF(100),
    OFFICIAL(300),
    CANCELED(500),
    CLOSED(600);

    companion object {
        private val IntMap = TrackRaceStatus.values().associateBy(TrackRaceStatus::value)
        private val StringMap = TrackRaceStatus.values().associateBy(TrackRaceStatus::name)

        fun fromInt(status: Int) = IntMap[status] ?: UNKNOWN

        /**
         * Upper-cases with the default locale, so "official" resolves to OFFICIAL.
         */
        fun fromString(raceStatus: String) = StringMap[raceStatus.uppercase(Locale.getDefault())] ?: UNKNOWN
    }
}
