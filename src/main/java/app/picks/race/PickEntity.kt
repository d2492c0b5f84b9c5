package app.picks.race

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.data.network.models.picks.BrisPicksResponse
import com.zalrolin.android.data.network.models.picks.ExpertPicksResponse
import com.zalrolin.android.utilities.empty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Pick data (BRIS and expert picks) for a race.
 *
 * Pick IDs follow the pattern: [raceKey]-[PickType]
 */
data class PickEntity(
    val id: String,

    val raceKey: String,

    val pickType: PickType,

    val picks: List<String>,

    // Filled for expert picks
    val expertImageUrl: String = String.empty(),
    val header: String = String.empty(),
    val videoUrl: String = String.empty(),
    val comment: String = String.empty(),
    val expertPicksBio: String = String.empty(),
    val expertName: String = String.empty(),

    // Filled for BRIS picks
    val raceComment: String = String.empty(),
    val introComment: String = String.empty(),
    val topPickComment: String = String.empty(),
    val secondPickComment: String = String.empty(),
    val thirdPickComment: String = String.empty(),
) {
    /**
     * Factory for creating PickEntity instances from API responses.
     */
    companion object PickEntityFactory {

        /**
         * Build a race key from individual components, or an empty string if any is missing.
         */
        private fun buildRaceKey(
            trackType: TrackType?,
            raceNumber: Int,
            raceDate: String,
            brisCode: String
        ): String {
            // A zero race number stands for a missing one, because the responses default a null
            // number to 0. Any one missing part yields an empty key rather than a partial one.
            return if (trackType != null && raceNumber != 0 && raceDate.isNotBlank() && brisCode.isNotBlank()) {
                com.zalrolin.android.data.models.races.Race.buildRaceKey(
                    brisCode = brisCode,
                    trackType = trackType,
                    raceNumber = raceNumber,
                    raceDate = raceDate
                )
            } else {
                String.empty()
            }
        }

        /**
         * Build a pick ID following the pattern: [raceKey]-[PickType]
         */
        fun buildPickId(
            raceKey: String,
            pickType: PickType
        ): String {
            // A blank race key gives a blank ID, never "-BRIS" or "-EXPERT". Callers treat a blank
            // ID as "cannot store" and drop the pick.
            return if (raceKey.isNotBlank()) {
                "$raceKey-${pickType.name}"
            } else {
                String.empty()
            }
        }

        /**
         * Create a PickEntity from a BrisPicksResponse.
         *
         * @param response The BRIS picks response from the API
         * @return PickEntity, or null if no race key could be built
         */
        private fun fromBrisResponse(response: BrisPicksResponse): PickEntity? {
            val brisCode = response.brisCode ?: String.empty()
            val trackType = response.trackType?.let { TrackType.fromString(it) }
            val raceNumber = response.raceNumber ?: 0
            val raceDate = response.raceDate ?: String.empty()

            val raceKey = buildRaceKey(
                trackType = trackType,
                raceNumber = raceNumber,
                raceDate = raceDate,
                brisCode = brisCode
            )
            val pickType = PickType.BRIS
            val pickId = buildPickId(raceKey, pickType)
            // Without a race key the pick cannot be tied to a race, so the response is discarded
            // and skipped by fromBrisResponses.
            if (pickId.isBlank()) {
                return null
            }

            // Picks arrive as one comma-separated string and are split without trimming, so "1, 4"
            // gives "1" and " 4". An empty string gives one empty element, not an empty list.
            val picksList = response.picks?.split(",") ?: emptyList()

            return PickEntity(
                id = pickId,
                raceKey = raceKey,
                pickType = pickType,
                picks = picksList,
                raceComment = response.raceComment ?: String.empty(),
                introComment = response.introComment ?: String.empty(),
                topPickComment = response.topPickComment ?: String.empty(),
                secondPickComment = response.secondPickComment ?: String.empty(),
                thirdPickComment = response.thirdPickComment ?: String.empty()
            )
        }

        /**
         * Create a PickEntity from an ExpertPicksResponse.
         *
         * @param response The Expert picks response from the API
         * @param raceDate Race date to use; when blank, the response's race date is formatted instead
         * @return PickEntity, or null if no race key could be built
         */
        fun fromExpertResponse(response: ExpertPicksResponse, raceDate: String = String.empty()): PickEntity? {
            val brisCode = response.brisCode ?: String.empty()
            // The response value is lowercased and then capitalized before lookup, so
            // "THOROUGHBRED" and "thoroughbred" both become "Thoroughbred". An unmatched name
            // leaves the track type null, which blanks the race key.
            val trackType = response.trackType?.lowercase()?.capitalize()?.let { TrackType.fromDisplayName(it) }
            val raceNumber = response.raceNumber ?: 0

            // Use provided raceDate if not empty, otherwise try to get from response
            val raceDateFormatted = if (raceDate.isNotBlank()) {
                // A caller-supplied date takes priority over the response's own date, whose format
                // is then never checked.
                raceDate
            } else {
                // Fallback: format the response's epoch millis as a UTC date
                response.raceDate?.let { dateMillis ->
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                        // Formatting in UTC keeps the calendar date independent of the device
                        // zone; in a zone west of UTC, midnight UTC would otherwise show as the
                        // previous day.
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    formatter.format(Date(dateMillis))
                } ?: String.empty()
            }

            val raceKey = buildRaceKey(
                trackType = trackType,
                raceNumber = raceNumber,
                raceDate = raceDateFormatted,
                brisCode = brisCode
            )
            val pickType = PickType.EXPERT
            val pickId = buildPickId(raceKey, pickType)
            // A blank ID means the race key could not be built, so the response is dropped by
            // fromExpertResponses.
            if (pickId.isBlank()) {
                return null
            }

            // Use directUrl or fallback to directUrlHls
            val videoUrl = when {
                // The direct URL is preferred, and the HLS URL is used only when the direct one is
                // null or blank. If both are missing, the video URL stays empty.
                !response.directUrl.isNullOrBlank() -> response.directUrl
                !response.directUrlHls.isNullOrBlank() -> response.directUrlHls
                else -> null
            }

            return PickEntity(
                id = pickId,
                raceKey = raceKey,
                pickType = pickType,
                picks = response.expertPicks?.filterNotNull() ?: emptyList(),
                expertImageUrl = response.expertImageUrl ?: String.empty(),
                header = response.header ?: String.empty(),
                videoUrl = videoUrl ?: String.empty(),
                comment = response.comment ?: String.empty(),
                expertPicksBio = response.expertBio ?: String.empty(),
                expertName = response.expertName ?: String.empty()
            )
        }

        /**
         * Convert a list of BrisPicksResponse objects to PickEntity objects.
         */
        fun fromBrisResponses(responses: List<BrisPicksResponse>): List<PickEntity> {
            return responses.mapNotNull { fromBrisResponse(it) }
        }

        /**
         * Convert a list of ExpertPicksResponse objects to PickEntity objects.
         */
        fun fromExpertResponses(responses: List<ExpertPicksResponse>): List<PickEntity> {
            // The default blank race date is passed, so each key depends on the response's own
            // epoch date.
            return responses.mapNotNull { fromExpertResponse(it) }
        }
    }
}
