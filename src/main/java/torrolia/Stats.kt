/*
 * Turns the per-entry race statistics from network responses into one flat Stats value, whichever
 * statistics family the entry carries. The Factory companion uses the TB block when it is present,
 * otherwise the HS block, and otherwise an all-null Stats. Base entries fill values and sort
 * orders, while live entries fill ranks. The two paths share only runStyleSortOrder, which the TB
 * mappers set in both.
 */
package torrolia

import com.zalrolin.android.data.network.models.races.EntriesBaseResponse
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse
import com.zalrolin.android.data.network.models.races.HSStatsResponse
import com.zalrolin.android.data.network.models.races.TBStatsResponse

/**
 * Every field defaults to null, so Stats() stands for "no statistics". A field also stays null
 * when the chosen source has nothing that maps to it. For example, the HS mapper never sets
 * averageDistance, primePower, priorRunStyle, speedPoints or runStyleSortOrder.
 */
data class Stats(
    val earlyPace: Float? = null,
    val earlyPaceRank: Int? = null,
    val midPace: Float? = null,
    val midPaceRank: Int? = null,
    val latePace: Float? = null,
    val latePaceRank: Int? = null,
    val earlyPaceSortOrder: Int? = null,
    val midPaceSortOrder: Int? = null,
    val latePaceSortOrder: Int? = null,
    val averageSpeed: Int? = null,
    val averageSpeedRank: Int? = null,
    val averageDistance: Int? = null,
    val averageDistanceRank: Int? = null,
    val bestSpeed: Int? = null,
    val bestSpeedRank: Int? = null,
    val averageSpeedSortOrder: Int? = null,
    val averageDistanceSortOrder: Int? = null,
    val bestSpeedSortOrder: Int? = null,
    val averageClass: Float? = null,
    val averageClassRank: Int? = null,
    val lastClass: Float? = null,
    val lastClassRank: Int? = null,
    val primePower: Float? = null,
    val primePowerRank: Int? = null,
    val averageClassSortOrder: Int? = null,
    val lastClassSortOrder: Int? = null,
    val primePowerSortOrder: Int? = null,
    val priorRunStyle: String? = null,
    val speedPoints: Int? = null,
    val runStyleSortOrder: Int? = null
) {
    companion object Factory {
        fun fromEntry(entry: EntriesBaseResponse) : Stats {
            // TB wins: fromTbStats always returns a non-null Stats. So the elvis chain falls
            // through to statsHs only when statsTb is null, and it reaches the empty Stats only
            // when both are null.
            return entry.statsTb?.let { fromTbStats(it) }
                ?: entry.statsHs?.let { fromHsStats(it) }
                ?: Stats()
        }

        fun fromLiveEntry(entry: EntriesLiveResponse) : Stats {
            // Uses the same TB-then-HS precedence as fromEntry, but through the rank mappers. A
            // live entry therefore yields ranks without the underlying values, and callers needing
            // both must merge the two results themselves.
            return entry.statsTb?.let { fromTbLiveStats(it) }
                ?: entry.statsHs?.let { fromHsLiveStats(it) }
                ?: Stats()
        }

        private fun fromHsStats(hnStats: HSStatsResponse): Stats {
            // The pace, speed and class blocks are each read with safe calls. A missing block
            // leaves its whole group of fields null instead of failing the mapping.
            return Stats(
                earlyPace = hnStats.paceStats?.earlyPace,
                midPace = hnStats.paceStats?.midPace,
                latePace = hnStats.paceStats?.latePace,
                earlyPaceSortOrder = hnStats.paceStats?.earlyPaceSortOrder,
                midPaceSortOrder = hnStats.paceStats?.midPaceSortOrder,
                latePaceSortOrder = hnStats.paceStats?.latePaceSortOrder,

                averageSpeed = hnStats.speedStats?.averageSpeed,

                // The bestSpeed is also known as "bestSpeedAtDistance" on TBStats
                bestSpeed = hnStats.speedStats?.bestSpeed,
                averageSpeedSortOrder = hnStats.speedStats?.averageSpeedSortOrder,
                bestSpeedSortOrder = hnStats.speedStats?.bestSpeedSortOrder,

                averageClass = hnStats.classStats?.averageClass,
                lastClass = hnStats.classStats?.lastClass,
                averageClassSortOrder = hnStats.classStats?.averageClassSortOrder,
                lastClassSortOrder = hnStats.classStats?.lastClassSortOrder
            )
        }

        private fun fromHsLiveStats(hnStats: HSStatsResponse): Stats {
            // This mapper fills no averageDistanceRank or primePowerRank, so both stay null for HS
            // live entries even when the TB path would fill them.
            return Stats(
                earlyPaceRank = hnStats.paceStats?.earlyPaceRank,
                midPaceRank = hnStats.paceStats?.midPaceRank,
                latePaceRank = hnStats.paceStats?.latePaceRank,
                bestSpeedRank = hnStats.speedStats?.bestSpeedRank,
                averageSpeedRank = hnStats.speedStats?.averageSpeedRank,
                averageClassRank = hnStats.classStats?.averageClassRank,
                lastClassRank = hnStats.classStats?.lastClassRank
            )
        }

        private fun fromTbStats(tbStats: TBStatsResponse): Stats {
            // TB field names do not line up with Stats. averageSpeedLast3 feeds averageSpeed, the
            // TB averageSpeed feeds averageDistance, and bestSpeedAtDistance feeds bestSpeed. The
            // sort orders follow the same renaming. Pace values pass through toFloat so they match
            // the Float pace fields.
            return Stats(
                earlyPace = tbStats.paceStats?.averagePaceE1?.toFloat(),
                midPace = tbStats.paceStats?.averagePaceE2?.toFloat(),
                latePace = tbStats.paceStats?.averagePaceLP?.toFloat(),

                earlyPaceSortOrder = tbStats.paceStats?.averagePaceE1SortOrder,
                midPaceSortOrder = tbStats.paceStats?.averagePaceE2SortOrder,
                latePaceSortOrder = tbStats.paceStats?.averagePaceLPSortOrder,

                averageSpeed = tbStats.speedStats?.averageSpeedLast3,
                averageDistance = tbStats.speedStats?.averageSpeed,
                bestSpeed = tbStats.speedStats?.bestSpeedAtDistance,

                averageSpeedSortOrder = tbStats.speedStats?.averageSpeedLast3SortOrder,
                averageDistanceSortOrder = tbStats.speedStats?.averageSpeedSortOrder,
                bestSpeedSortOrder = tbStats.speedStats?.bestSpeedAtDistanceSortOrder,
                averageClass = tbStats.classStats?.averageClass,
                lastClass = tbStats.classStats?.lastClass,
                primePower = tbStats.classStats?.primePower,
                averageClassSortOrder = tbStats?.classStats?.averageClassSortOrder,
                lastClassSortOrder = tbStats?.classStats?.lastClassSortOrder,
                primePowerSortOrder = tbStats?.classStats?.primePowerSortOrder,


                priorRunStyle = tbStats.priorRunStyle,
                speedPoints = tbStats.speedStats?.speedPoints,

                runStyleSortOrder = tbStats.runStyleSortOrder
            )
        }

        private fun fromTbLiveStats(tbStats: TBStatsResponse): Stats {
            // Ranks follow the same renaming as fromTbStats: averageSpeedLast3Rank goes to
            // averageSpeedRank, and averageSpeedRank goes to averageDistanceRank.
            // runStyleSortOrder is copied here as well, so it is the only non-rank field a TB live
            // entry fills.
            return Stats(
                earlyPaceRank = tbStats.paceStats?.averagePaceE1Rank,
                midPaceRank = tbStats.paceStats?.averagePaceE2Rank,
                latePaceRank = tbStats.paceStats?.averagePaceLPRank,

                averageSpeedRank = tbStats.speedStats?.averageSpeedLast3Rank,
                averageDistanceRank = tbStats.speedStats?.averageSpeedRank,
                bestSpeedRank = tbStats.speedStats?.bestSpeedAtDistanceRank,

                averageClassRank = tbStats.classStats?.averageClassRank,
                lastClassRank = tbStats.classStats?.lastClassRank,
                primePowerRank = tbStats.classStats?.primePowerRank,

                runStyleSortOrder = tbStats.runStyleSortOrder
            )
        }
    }
}
