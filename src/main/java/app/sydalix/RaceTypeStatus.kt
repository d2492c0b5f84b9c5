/*
 * Holds one row of race-type statistics for a track, copied field by field from the network
 * response. It also exposes extra read-only properties under the names the race details read:
 * several alias existing fields, one derives a combined restriction text, and the rest are always
 * null.
 */
package app.sydalix

import com.zalrolin.android.data.network.models.races.racedetails.BdsRaceTypeStatusResponse
import java.math.BigDecimal

data class RaceTypeStatus (
        val dateType : String? = null,
        val trackId : String? = null,
        val maxAge : Int? = null,
        val ageRestriction : String? = null,
        val sexRestriction : String? = null,
        val raceType : String? = null,
        val price : String? = null,
        val surface : String? = null,
        val distance : String? = null,
        val numRaces : Int = 0,
        val winPer : String? = null,
        val itemPer : String? = null,
        val favRoi : String? = null,
        val avgFieldSize : BigDecimal? = null,
        val medianOddsWin : String? = null,
        val winPerShort : String? = null,
        val winPerMid : String? = null,
        val winPerLong : String? = null,
        val score : Int? = null){

    // The names the race details' race type stats read; the response carries no distance unit,
    // condition or its change date, amount or grade.
    val numberEntrants get() = avgFieldSize
    /**
     * Alias properties are recomputed from the backing fields on every read, so copy() with a new
     * price or raceType also changes purse or description.
     */
    val purse get() = price
    val description get() = raceType
    val age get() = maxAge
    /**
     * Joins whichever restrictions are present with a space: age "3U" and sex "F" give "3U F", and
     * only "F" gives "F". With both null the joined text is empty and becomes null.
     */
    val restrictions get() = listOfNotNull(ageRestriction, sexRestriction).joinToString(" ").ifEmpty { null }
    val distanceUnit: String? get() = null
    val condition: String? get() = null
    val conditionChangeDate: String? get() = null
    val lastDifferent: Int? get() = null
    val amount: String? get() = null
    val grade: String? get() = null

    companion object {

        /**
         * A null response gives null. Otherwise every field is copied by position without checks,
         * so reordering same-typed constructor parameters would silently swap values.
         */
        fun fromResponse(response : BdsRaceTypeStatusResponse?) : RaceTypeStatus?{
            return if (response != null)
                RaceTypeStatus(
                        response.dateType,
                        response.trackId,
                        response.maxAge,
                        response.ageRestriction,
                        response.sexRestriction,
                        response.raceType,
                        response.price,
                        response.surface,
                        response.distance,
                        response.numRaces,
                        response.winPer,
                        response.itemPer,
                        response.favRoi,
                        response.avgFieldSize,
                        response.medianOddsWin,
                        response.winPerShort,
                        response.winPerMid,
                        response.winPerLong,
                        response.score
                )
            else null
        }
    }
}
