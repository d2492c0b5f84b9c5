/*
 * Represents one labelled statistic for a sire or dam, keyed by its id and DalteriaType and given
 * a sortOrder number. fromDam and fromSire read the matching network response and emit one row per
 * statistic via createOrNull and addNonNull, skipping null values, with the sortOrder hard-coded
 * beside each label. formatRatio is shared with OffspringSummaryData to build the winners/starters
 * strings, and toOffspringSummaries later reduces these rows to name/value pairs.
 */
package dalteria

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.utilities.addNonNull

/**
 * sortOrder is set by the factories, not derived; the sire rows are numbered 1 to 15 in call
 * order.
 */
class SireDamStat (
    val sireDamId: Long,
    val dalteriaType: DalteriaType,
    val name: String,
    val value: String,
    val sortOrder: Int
) {

    companion object {
        /**
         * Yields null only when value is null, so every caller can pass the result straight to
         * addNonNull and lose just that row.
         */
        private fun createOrNull(
            sireDamId: Long,
            dalteriaType: DalteriaType,
            title: String,
            value: String?,
            sortOrder: Int
        ): SireDamStat? {
            return if (value != null) SireDamStat(
                sireDamId = sireDamId,
                dalteriaType = dalteriaType,
                name = title,
                value = value,
                sortOrder = sortOrder
            ) else null
        }

        /**
         * Both counts must be present: e.g. (12, 30) gives "12 / 30", while (12, null) gives null
         * and so no row in either factory class. Zero counts are formatted as they are, e.g. "0 /
         * 0".
         */
        fun formatRatio(first: Int?, second: Int?): String? {
            return if (first == null || second == null) return null
                else "$first / $second"
        }

        fun fromDam(response: DamStatsResponse, damId: Long): MutableList<SireDamStat> {
            val rows = mutableListOf<SireDamStat>()
            // A missing bdsDamSummary or damOffspringSummary returns the empty list, and the given
            // damId goes unused.
            val offspringSummary = response.bdsDamSummary?.damOffspringSummary ?: return rows
            // The toString() rows (foals, stakes winners, AWD, DPI) always yield a non-null
            // string, so they are always added.
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "Foals",
                offspringSummary.foals.toString(), 1))
            // Only the four ratio rows and the 2YO row can be dropped from the dam list, when a
            // count or the percentage is null.
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "Winners / Starters",
                formatRatio(offspringSummary.winner, offspringSummary.starter), 1))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "Stakes Winners",
                offspringSummary.stakeWinner.toString(), 2))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "2YO Winners",
                offspringSummary.twoYearWinnerPercentage, 3))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "Turf Winners / Starters",
                formatRatio(offspringSummary.turfWinners, offspringSummary.turfStarters), 4))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "Dirt Winners / Starters",
                formatRatio(offspringSummary.dirtWinners, offspringSummary.dirtStarters), 5))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "AW Winners / Starters",
                formatRatio(offspringSummary.awWinners, offspringSummary.awStarters), 6))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "AWD",
                offspringSummary.awd.toString(), 7))
            rows.addNonNull(createOrNull(damId, DalteriaType.DAM, "DPI",
                offspringSummary.dpi.toString(), 8))

            return rows
        }

        fun fromSire(response: SireStatsResponse, sireId: Long): MutableList<SireDamStat> {
            // A null sireSummary returns a new empty list; otherwise each null field's row is
            // skipped and the remaining rows keep their sortOrder from 1 to 15, with gaps.
            val summary = response.sireSummary ?: return mutableListOf()
            val rows = mutableListOf<SireDamStat>()
            // Uses toString() where OffspringSummaryData.fromSireSummary uses toDisplayString(),
            // so the same field may read differently in the two lists.
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Crops",
                summary.summaryCrops?.toString(), 1))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Foals",
                summary.summaryFoals?.toString(), 2))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Starters",
                summary.starters, 3))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Winners",
                summary.winners, 4))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "2YO Winners",
                summary.twoYoWinners, 5))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "1st Winners",
                summary.firstWinners, 6))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Mud Wins",
                summary.mudWins, 7))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Turf Wins",
                summary.turfWins, 8))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "1st Turf",
                summary.firstTurf, 9))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Turf Winners",
                summary.summaryTurfWinrs?.toString(), 10))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "AW Winners",
                summary.summaryAwWinrs?.toString(), 11))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Dirt Winners",
                summary.summaryDirtWinrs?.toString(), 12))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "SW",
                summary.stakesWins, 13))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "Avg Win Dist",
                summary.avgWinDist?.toString(), 14))
            rows.addNonNull(createOrNull(sireId, DalteriaType.SIRE, "SPIs",
                summary.spi?.toString(), 15))

            return rows
        }
    }
}
