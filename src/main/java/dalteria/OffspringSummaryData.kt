/*
 * Builds the label/value rows for a dam's or sire's offspring straight from the network response,
 * without the id, type and sortOrder that SireDamStat carries. Each factory adds one row per
 * statistic through createOrNull and addNonNull, so a statistic whose value is null is skipped and
 * the list keeps the call order.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.utilities.addNonNull
import com.zalrolin.android.utilities.toDisplayString

data class OffspringSummaryData(
    val name: String,
    val value: String
) {

    companion object {
        /**
         * Returns null when value is null, which addNonNull then drops; any non-null value,
         * whatever its content, yields a row.
         */
        private fun createOrNull(title: String, value: String?): OffspringSummaryData? {
            return if (value != null) OffspringSummaryData(name = title, value = value) else null
        }

        fun fromDamOffspring(response: DamStatsResponse): MutableList<OffspringSummaryData> {
            val rows = mutableListOf<OffspringSummaryData>()
            // A missing bdsDamSummary or damOffspringSummary returns the still-empty list rather
            // than null.
            val offspringSummary = response.bdsDamSummary?.damOffspringSummary ?: return rows
            // Rows built with a plain toString(), here and for stakes winners, AWD and DPI, always
            // get a non-null string and so are always added.
            rows.addNonNull(createOrNull("Foals", offspringSummary.foals.toString()))
            // formatRatio gives null, and so no row, unless both counts are present; e.g. winner 3
            // and starter 5 give "3 / 5".
            rows.addNonNull(createOrNull("Winners / Starters",
                SireDamStat.formatRatio(offspringSummary.winner, offspringSummary.starter)))
            rows.addNonNull(createOrNull("Stakes Winners", offspringSummary.stakeWinner.toString()))
            rows.addNonNull(createOrNull("2YO Winners", offspringSummary.twoYearWinnerPercentage))
            rows.addNonNull(createOrNull("Turf Winners / Starters",
                SireDamStat.formatRatio(offspringSummary.turfWinners, offspringSummary.turfStarters)))
            rows.addNonNull(createOrNull("Dirt Winners / Starters",
                SireDamStat.formatRatio(offspringSummary.dirtWinners, offspringSummary.dirtStarters)))
            rows.addNonNull(createOrNull("AW Winners / Starters",
                SireDamStat.formatRatio(offspringSummary.awWinners, offspringSummary.awStarters)))
            rows.addNonNull(createOrNull("AWD", offspringSummary.awd.toString()))
            rows.addNonNull(createOrNull("DPI", offspringSummary.dpi.toString()))

            return rows
        }

        fun fromSireSummary(response: SireStatsResponse): MutableList<OffspringSummaryData> {
            // A null sireSummary gives a fresh empty list; after that, the ?. calls make a row's
            // value null whenever its field is null, so that row is skipped.
            val summary = response.sireSummary ?: return mutableListOf()
            val rows = mutableListOf<OffspringSummaryData>()
            rows.addNonNull(createOrNull("Crops", summary.summaryCrops?.toDisplayString()))
            rows.addNonNull(createOrNull("Foals", summary.summaryFoals?.toDisplayString()))
            rows.addNonNull(createOrNull("Starters", summary.starters))
            rows.addNonNull(createOrNull("Winners", summary.winners))
            rows.addNonNull(createOrNull("2YO Winners", summary.twoYoWinners))
            rows.addNonNull(createOrNull("1st Winners", summary.firstWinners))
            rows.addNonNull(createOrNull("Mud Wins", summary.mudWins))
            rows.addNonNull(createOrNull("Turf Wins", summary.turfWins))
            rows.addNonNull(createOrNull("1st Turf", summary.firstTurf))
            rows.addNonNull(createOrNull("Turf Winners", summary.summaryTurfWinrs?.toDisplayString()))
            rows.addNonNull(createOrNull("AW Winners", summary.summaryAwWinrs?.toDisplayString()))
            rows.addNonNull(createOrNull("Dirt Winners", summary.summaryDirtWinrs?.toDisplayString()))
            rows.addNonNull(createOrNull("SW", summary.stakesWins))
            rows.addNonNull(createOrNull("Avg Win Dist", summary.avgWinDist?.toDisplayString()))
            rows.addNonNull(createOrNull("SPIs", summary.spi?.toDisplayString()))

            return rows
        }
    }
}
