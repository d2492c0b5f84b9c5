/*
 * Holds the track bias summary for one surface and distance over a date range. The companion's
 * fromResponse builds it from a BdsTrackBiasStatsResponse and returns null when the response lacks
 * the begin date, the end date or the race count. Unlike RunStyleStats, every value here is a
 * public read-only property. equals, hashCode and toString are written out over the same nine
 * values in the same order, so a new field must be added to all three.
 */
package app.sydalix

import com.zalrolin.android.data.network.models.races.racedetails.BdsTrackBiasStatsResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import java.math.BigDecimal

class TrackBiasStats(
    val surface: String? = null,
    val distance: String? = null,
    val beginDate: String = String.empty(),
    val endDate: String = String.empty(),
    val countRaces: Int? = null,
    val winnerAvgBeatenLengthFirst: BigDecimal? = null,
    val winnerAvgBeatenLengthSecond: BigDecimal? = null,
    val wireToWire: BigDecimal? = null,
    val speedBias: BigDecimal? = null
) {

    companion object {
        // Returns null unless the response has begin date, end date and race count.
        fun fromResponse(response: BdsTrackBiasStatsResponse?): TrackBiasStats? {
            return if (response != null && response.beginDate != null && response.endDate != null && response.countRaces != null) {
                // Maps wnrAvgBl1, wnrAvgBl2 and wtw onto the longer property names. Named
                // arguments keep each value bound to its property whatever the order. A date for
                // which formatDate returns null is stored as String.empty().
                TrackBiasStats(
                    surface = response.surface,
                    distance = response.distance,
                    beginDate = formatDate(response.beginDate) ?: String.empty(),
                    endDate = formatDate(response.endDate) ?: String.empty(),
                    countRaces = response.countRaces,
                    winnerAvgBeatenLengthFirst = response.wnrAvgBl1,
                    winnerAvgBeatenLengthSecond = response.wnrAvgBl2,
                    wireToWire = response.wtw,
                    speedBias = response.speedBias
                )
            } else {
                // Reached when the response is null or lacks any of the three required values.
                null
            }
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is TrackBiasStats) return false
        if (surface != obj.surface) return false
        if (distance != obj.distance) return false
        if (beginDate != obj.beginDate) return false
        if (endDate != obj.endDate) return false
        if (countRaces != obj.countRaces) return false
        // BigDecimal equality includes scale, so 2.5 and 2.50 make two objects unequal, and their
        // hashes differ in the same way.
        if (winnerAvgBeatenLengthFirst != obj.winnerAvgBeatenLengthFirst) return false
        if (winnerAvgBeatenLengthSecond != obj.winnerAvgBeatenLengthSecond) return false
        if (wireToWire != obj.wireToWire) return false
        if (speedBias != obj.speedBias) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (surface?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (beginDate.hashCode())
        result = 31 * result + (endDate.hashCode())
        // Adding the Int itself matches countRaces?.hashCode(), because an Int hashes to its own
        // value. For example, 12 races adds 12 at this step, and that sum is then multiplied by 31
        // once for each of the four later fields.
        result = 31 * result + (countRaces ?: 0)
        result = 31 * result + (winnerAvgBeatenLengthFirst?.hashCode() ?: 0)
        result = 31 * result + (winnerAvgBeatenLengthSecond?.hashCode() ?: 0)
        result = 31 * result + (wireToWire?.hashCode() ?: 0)
        result = 31 * result + (speedBias?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null fields print as the text null; the dates print as stored, even when formatDate
        // returned null and String.empty() was used.
        return "TrackBiasStats(surface=" + surface +
                ", distance=" + distance +
                ", beginDate=" + beginDate +
                ", endDate=" + endDate +
                ", countRaces=" + countRaces +
                ", winnerAvgBeatenLengthFirst=" + winnerAvgBeatenLengthFirst +
                ", winnerAvgBeatenLengthSecond=" + winnerAvgBeatenLengthSecond +
                ", wireToWire=" + wireToWire +
                ", speedBias=" + speedBias + ")"
    }
}
