/*
 * Turns the greyhound response's list of past-performance entries into per-race comment rows, each
 * tagged with the caller's brisCode, horseId, race number and program number. fromDalteria creates
 * one date parser and hands it to parseComment for every entry. parseComment converts the entry's
 * date to epoch milliseconds and fills missing fields with zero or empty text.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundDalteriaData
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundStatsGalreNor
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

data class RunnerStatsComment(
    val horseId: Long,
    val brisCode: String,
    val raceNumber: Int,
    val programNumber: String,
    val ppBrisCode: String,
    val date: Long,
    val ppTrack: String,
    val offPosition: Int,
    val eightPosition: Int,
    val stretchPosition: Int,
    val finish: String,
    val margin: String,
    val comments: String
) {
    companion object {
        private fun parseComment(
            dateFormatter: SimpleDateFormat,
            response: GreyhoundStatsGalreNor,
            brisCode: String,
            horseId: Long,
            raceNumber: Int,
            programNumber: String
        ): RunnerStatsComment {
            // Parsing with a ParsePosition returns null instead of throwing on a malformed date,
            // so a bad or missing raceDate becomes 0L.
            val raceDate = response.raceDate?.let { dateFormatter.parse(it, ParsePosition(0))?.time } ?: 0L

            // trackCode fills both ppBrisCode and ppTrack, and finishPosition is formatted through
            // MoneyUtils.asOrdinal only when it is present.
            return RunnerStatsComment(
                horseId,
                brisCode,
                raceNumber,
                programNumber,
                response.trackCode ?: String.empty(),
                raceDate,
                response.trackCode ?: String.empty(),
                response.offPosition ?: 0,
                response.eightPosition ?: 0,
                response.stretchPosition ?: 0,
                response.finishPosition?.let { MoneyUtils.asOrdinal(it) } ?: String.empty(),
                response.finishMargin ?: String.empty(),
                response.comments ?: String.empty()
            )
        }

        fun fromDalteria(
            response: GreyhoundDalteriaData,
            brisCode: String,
            horseId: Long,
            raceNumber: Int,
            programNumber: String
        ): List<RunnerStatsComment> {
            val comments = mutableListOf<RunnerStatsComment>()
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // A null galreNor yields an empty list, and the rows keep the response's entry order.
            response.galreNor?.forEach { pp ->
                comments += parseComment(dateFormatter, pp, brisCode, horseId, raceNumber, programNumber)
            }
            return comments
        }
    }
}
