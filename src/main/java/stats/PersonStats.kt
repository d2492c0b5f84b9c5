/*
 * Holds one person's race statistics, built from either a jockey or a trainer network response.
 * Both factories convert their key-stats and all-stats rows through one private converter, which
 * swaps each missing or unparsable field for a default. Missing top-level fields get defaults too,
 * so the finished object holds no nulls. Equality, hashing and the text form all cover the same
 * five properties.
 */
package stats

import com.zalrolin.android.data.network.models.races.dalteria.JockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.StatsResponseRow
import com.zalrolin.android.data.network.models.races.dalteria.TrainerStatsResponse
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import dalteria.StatRowData
import java.math.BigDecimal

class PersonStats(
    val personId: Long,
    val name: String,
    val statsDuration: String,
    val keyStats: List<StatRowData>,
    val allStats: List<StatRowData>
) {
    override fun toString(): String {
        return "PersonStats(personId=$personId, name=$name, statsDuration=$statsDuration, keyStats=$keyStats, allStats=$allStats)"
    }

    override fun hashCode(): Int {
        // This folds the same five fields that equals compares with the usual 31 multiplier, so
        // equal objects always hash alike.
        var result = personId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + statsDuration.hashCode()
        result = 31 * result + keyStats.hashCode()
        result = 31 * result + allStats.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonStats) return false
        if (personId != other.personId) return false
        if (name != other.name) return false
        if (statsDuration != other.statsDuration) return false
        if (keyStats != other.keyStats) return false
        if (allStats != other.allStats) return false
        return true
    }

    companion object {
        private fun toStatsRow(statsResponseRow: StatsResponseRow): StatRowData {
            // Each field falls back on its own, so one bad value does not discard the row.
            val category = statsResponseRow.categoryName ?: "Unknown Category"
            // A null count becomes "0", and non-numeric text becomes 0 through toIntOrNull. For
            // example, starts "12a" gives 0.
            val starts = (statsResponseRow.starts ?: "0").toIntOrNull() ?: 0
            // The win percentage stays as display text and is never parsed.
            val winPercentage = statsResponseRow.winPercentage ?: "0%"
            // If parseCurrency yields null for the raw ROI, the value becomes BigDecimal.ZERO.
            val roi = MoneyUtils.parseCurrency(statsResponseRow.roi) ?: BigDecimal.ZERO
            val wins = (statsResponseRow.win ?: "0").toIntOrNull() ?: 0
            val places = (statsResponseRow.place ?: "0").toIntOrNull() ?: 0
            val shows = (statsResponseRow.show ?: "0").toIntOrNull() ?: 0
            // Earnings also stay as preformatted text rather than a number.
            val earnings = statsResponseRow.earningsLongFormat ?: "$0"

            return StatRowData(
                category = category,
                starts = starts,
                winPercent = winPercentage,
                roi = roi,
                wins = wins,
                places = places,
                shows = shows,
                earnings = earnings
            )
        }

        fun fromJockeyResponse(response: JockeyStatsResponse): PersonStats {
            // A null list becomes empty. Otherwise each row is converted in order.
            val keyStats = response.jockeyKeyStats?.map { toStatsRow(it) } ?: listOf()
            val allStats = response.jockeyAllStats?.map { toStatsRow(it) } ?: listOf()

            // A missing id becomes 0L, and a missing name or duration falls back to
            // String.empty().
            return PersonStats(
                personId = response.jockeyId ?: 0L,
                name = response.jockeyName ?: String.empty(),
                statsDuration = response.duration ?: String.empty(),
                keyStats = keyStats,
                allStats = allStats
            )
        }

        /**
         * Mirrors fromJockeyResponse field for field, but reads the trainer properties instead.
         */
        fun fromTrainerResponse(response: TrainerStatsResponse): PersonStats {
            val keyStats = response.trainerKeyStats?.map { toStatsRow(it) } ?: listOf()
            val allStats = response.trainerAllStats?.map { toStatsRow(it) } ?: listOf()

            return PersonStats(
                personId = response.trainerId ?: 0L,
                name = response.trainerName ?: String.empty(),
                statsDuration = response.duration ?: String.empty(),
                keyStats = keyStats,
                allStats = allStats
            )
        }
    }
}
