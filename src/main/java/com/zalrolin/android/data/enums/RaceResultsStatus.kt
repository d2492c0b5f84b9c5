/*
 * Parses result status strings, giving UNKNOWN for null or unmatched input, and maps each status
 * onto TrackRaceStatus.
 */
package com.zalrolin.android.data.enums

enum class RaceResultsStatus(val status: String = "")
{
    COMPLETE("COMPLETE"),
    PENDING("PENDING"),
    UNKNOWN;

    companion object
    {
        private val resultsMap = entries.associateBy(RaceResultsStatus::status)

        // Matching is exact, so "complete" in lower case gives UNKNOWN.
        fun fromString(status: String?) = resultsMap[status] ?: UNKNOWN

        /**
         * Translate a race results status to the TrackRaceStatus.
         */
        fun getTrackRaceStatus(raceResultsStatus: RaceResultsStatus) : TrackRaceStatus
        {
            return when (raceResultsStatus)
            {
                // COMPLETE and PENDING both become OFFICIAL; only UNKNOWN yields
                // TrackRaceStatus.UNKNOWN.
                COMPLETE, PENDING -> TrackRaceStatus.OFFICIAL
                else -> TrackRaceStatus.UNKNOWN
            }
        }
    }
}
