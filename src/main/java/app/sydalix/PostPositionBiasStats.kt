/*
 * Turns a track-bias stats response into a display model holding surface, distance, a formatted
 * date range, race count and four post-position percentages. The companion factory does the
 * conversion and returns null when required fields are absent.
 */
package app.sydalix

import com.zalrolin.android.data.network.models.races.racedetails.BdsTrackBiasStatsResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import java.math.BigDecimal

data class PostPositionBiasStats (
        val surface : String? = null,
        val distance : String? = null,
        val beginDate : String = String.empty(),
        val endDate : String = String.empty(),
        val countRaces : Int? = null,
        val post1Percent : BigDecimal? = null,
        val post2Percent : BigDecimal? = null,
        val post3Percent : BigDecimal? = null,
        val post4Percent : BigDecimal? = null){


    companion object {

        fun fromResponse(response : BdsTrackBiasStatsResponse?) : PostPositionBiasStats?{
            response ?: return null
            // Begin date, end date and race count are required: a response missing any one of them
            // yields no stats at all, even if the percentages are present.
            if (response.beginDate == null || response.endDate == null || response.countRaces == null)
                return null

            // Arguments are positional and must follow the constructor order. A date that
            // formatDate cannot turn into text falls back to String.empty() rather than null.
            return PostPositionBiasStats(
                    response.surface,
                    response.distance,
                    formatDate(response.beginDate) ?: String.empty(),
                    formatDate(response.endDate) ?: String.empty(),
                    response.countRaces,
                    response.post1Percent,
                    response.post2Percent,
                    response.post3Percent,
                    response.post4Percent
            )
        }
    }
}
