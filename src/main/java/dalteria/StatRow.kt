/*
 * Models the stat rows shown for a runner and maps each network response shape into them. StatRow
 * holds the shared display fields. Its five subclasses differ in which id they fill and in their
 * companion converters, which read trainer, jockey, trainer-jockey combo, sire, dam and harness
 * driver responses. Every converter copies the caller's brisCode, raceNumber and programNumber
 * onto each row, so one call's rows all belong to the same runner. Nulls are replaced with display
 * defaults on the way in, and ROI text goes through parseCurrency, falling back to
 * BigDecimal.ZERO. The harness converters choose rows by StatType through HarnessStatTypes flags
 * before mapping.
 */
package dalteria

import com.zalrolin.android.data.enums.HarnessStatTypes
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessDriverStatsResponseRow
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.StatsResponseRow
import com.zalrolin.android.data.network.models.races.dalteria.TrainerJockeyComboKeyStats
import com.zalrolin.android.data.network.models.races.dalteria.TrainerJockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerSummaryStats
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.stripNonNumeric
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

/**
 * Common shape for every stat row shown for a runner. Each subclass fills only the id it belongs
 * to and leaves the other ids at 0. wins, places, shows and earnings are null when the source has
 * no such figures.
 */
sealed class StatRow(
    val jockeyId: Long,
    val trainerId: Long,
    val sireDamId: Long,
    val brisCode: String,
    val raceNumber: Int,
    val programNumber: String,
    val type: StatType,
    val category: String,
    val starts: Int,
    val winPercent: String,
    val roi: BigDecimal,
    val wins: Int?,
    val places: Int?,
    val shows: Int?,
    val earnings: String?,
    val sortOrder: Int?
) {

    /**
     * Trainer rows come from full category rows through fromRows, with every count filled, or from
     * harness summaries through fromSummaries, with counts left null. wins, places, shows and
     * earnings default to null, and jockeyId and sireDamId default to 0. sortOrder has no default
     * and must always be passed, even as null.
     */
    class TrainerStats(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType,
        category: String,
        starts: Int,
        winPercent: String,
        roi: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
        wins: Int? = null,
        places: Int? = null,
        shows: Int? = null,
        earnings: String? = null,
        sortOrder: Int?,
        jockeyId: Long = 0,
        sireDamId: Long = 0
    ) : StatRow(
        jockeyId,
        trainerId,
        sireDamId,
        brisCode,
        raceNumber,
        programNumber,
        type,
        category,
        starts,
        winPercent,
        roi,
        wins,
        places,
        shows,
        earnings,
        sortOrder
    ) {
        /**
         * The converters are member extensions of this companion, so callers need
         * TrainerStats.Companion in scope, for instance inside with(TrainerStats) { ... }.
         */
        companion object {
            /**
             * Missing fields get display-ready defaults, so the UI never sees null counts here.
             * Counts are narrowed with toInt(), which wraps silently if the source is wider and
             * out of Int range. ROI that parseCurrency cannot read becomes plain BigDecimal.ZERO,
             * not the toCurrencyDecimal() default of the constructor.
             */
            private fun StatsResponseRow.toTrainerStats(
                brisCode: String,
                trainerId: Long,
                type: StatType,
                raceNumber: Int,
                programNumber: String
            ): TrainerStats {
                // Arguments are positional in constructor order. The trainer id lands in
                // trainerId, jockeyId and sireDamId keep their 0 defaults, and sortOrder takes the
                // row's order as it is, null included.
                return TrainerStats(
                    trainerId,
                    brisCode,
                    raceNumber,
                    programNumber,
                    type,
                    this.categoryName ?: "Unknown Category",
                    this.starts?.toInt() ?: 0,
                    this.winPercentage ?: "0%",
                    this.roi.parseCurrency() ?: BigDecimal.ZERO,
                    this.win?.toInt() ?: 0,
                    this.place?.toInt() ?: 0,
                    this.show?.toInt() ?: 0,
                    this.earningsLongFormat ?: "$0",
                    this.order
                )
            }

            /**
             * Produces one TrainerStats per input row, in input order, and an empty list gives an
             * empty list. type is copied onto every row as given, with no filtering, unlike
             * fromSummaries.
             */
            fun List<StatsResponseRow>.fromRows(
                brisCode: String,
                trainerId: Long,
                type: StatType,
                raceNumber: Int,
                programNumber: String
            ): List<TrainerStats> {
                return this.map {
                    it.toTrainerStats(brisCode, trainerId, type, raceNumber, programNumber)
                }
            }

            /**
             * Keeps only the summaries whose statsType fits the requested StatType, then maps
             * them. For example, with KEY a summary whose HarnessStatTypes entry has isKey true
             * stays, and one with only isAll set is left out.
             */
            fun List<TrainerSummaryStats>.fromSummaries(
                brisCode: String,
                trainerId: Long,
                type: StatType,
                raceNumber: Int,
                programNumber: String
            ): List<TrainerStats> {
                // The when must cover every StatType. Adding a StatType value makes this stop
                // compiling until a filter is chosen for it. Rows whose statsType string is
                // unknown to HarnessStatTypes are always dropped, whatever the type.
                val filteredList = when (type) {
                    // fromTypeName gives null for a name it does not know, and null == true is
                    // false, which is how such rows fail every branch.
                    StatType.ALL -> {
                        this.filter { HarnessStatTypes.fromTypeName(it.statsType)?.isAll == true }
                    }

                    StatType.KEY -> {
                        this.filter { HarnessStatTypes.fromTypeName(it.statsType)?.isKey == true }
                    }

                    // Trainer combinations are chosen by isTrainerCombo here, while the driver
                    // converter uses isDriverCombo for the same COMBO type.
                    StatType.COMBO -> {
                        this.filter { HarnessStatTypes.fromTypeName(it.statsType)?.isTrainerCombo == true }
                    }
                }
                // Summary rows carry no win, place, show or earnings counts, so those fields stay
                // null. This tells the UI to hide them rather than show zero. The jockey and
                // sire/dam ids are fixed at 0 because a trainer summary is tied only to the
                // trainer.
                return filteredList.mapNotNull { row ->
                    val statsType = HarnessStatTypes.fromTypeName(row.statsType) ?: return@mapNotNull null
                    // Arguments are positional. After the four nulls for wins, places, shows and
                    // earnings come row.rank as sortOrder, then 0 for jockeyId and 0 for
                    // sireDamId. A winPercent of 25 becomes "25%".
                    TrainerStats(
                        trainerId,
                        brisCode,
                        raceNumber,
                        programNumber,
                        type,
                        when (statsType) {
                            HarnessStatTypes.DRIVER_TRAINER -> {
                                "Trainer with Driver"
                            }

                            else -> {
                                // Every HarnessStatTypes value other than DRIVER_TRAINER uses its
                                // own category text. DRIVER_TRAINER is renamed above so that this
                                // trainer list reads "Trainer with Driver".
                                statsType.category
                            }
                        },
                        row.starts ?: 0,
                        "${row.winPercent}%",
                        row.roi.parseCurrency() ?: BigDecimal.ZERO,
                        null,
                        null,
                        null,
                        null,
                        row.rank,
                        0,
                        0,
                    )
                }
            }
        }
    }

    /**
     * Unlike TrainerStats, the counts and earnings have no defaults and must be passed, even as
     * null. sortOrder defaults to null, and trainerId and sireDamId default to 0.
     */
    class JockeyStats(
        jockeyId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType,
        category: String,
        starts: Int,
        winPercent: String,
        roi: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
        wins: Int?,
        places: Int?,
        shows: Int?,
        earnings: String?,
        sortOrder: Int? = null,
        trainerId: Long = 0,
        sireDamId: Long = 0
    ) : StatRow(
        jockeyId,
        trainerId,
        sireDamId,
        brisCode,
        raceNumber,
        programNumber,
        type,
        category,
        starts,
        winPercent,
        roi,
        wins,
        places,
        shows,
        earnings,
        sortOrder
    ) {
        /**
         * Jockey rows come only from full category rows, and this companion offers fromRows alone.
         */
        companion object {
            /**
             * Same mapping and defaults as the trainer rows, except the id goes into jockeyId and
             * trainerId stays 0.
             */
            private fun StatsResponseRow.toJockeyStats(
                brisCode: String,
                jockeyId: Long,
                type: StatType,
                raceNumber: Int,
                programNumber: String
            ): JockeyStats {
                return JockeyStats(
                    jockeyId,
                    brisCode,
                    raceNumber,
                    programNumber,
                    type,
                    this.categoryName ?: "Unknown Category",
                    this.starts?.toInt() ?: 0,
                    this.winPercentage ?: "0%",
                    this.roi.parseCurrency() ?: BigDecimal.ZERO,
                    this.win?.toInt() ?: 0,
                    this.place?.toInt() ?: 0,
                    this.show?.toInt() ?: 0,
                    this.earningsLongFormat ?: "$0",
                    this.order
                )
            }

            /**
             * Produces one JockeyStats per row, in input order. The signature matches
             * TrainerStats.fromRows apart from the id's name, so which one runs depends on which
             * companion is in scope.
             */
            fun List<StatsResponseRow>.fromRows(
                brisCode: String,
                jockeyId: Long,
                type: StatType,
                raceNumber: Int,
                programNumber: String
            ): List<JockeyStats> {
                return this.map {
                    it.toJockeyStats(brisCode, jockeyId, type, raceNumber, programNumber)
                }
            }
        }
    }

    /**
     * runnerId exists only on this subclass. Both jockey and trainer ids are set here because each
     * row describes the pairing.
     */
    class TrainerJockeyStats(
        val runnerId: Long,
        jockeyId: Long,
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType,
        category: String,
        starts: Int,
        winPercent: String,
        roi: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
        wins: Int?,
        places: Int?,
        shows: Int?,
        earnings: String?,
        sortOrder: Int? = null,
        sireDamId: Long = 0
    ) : StatRow(
        jockeyId,
        trainerId,
        sireDamId,
        brisCode,
        raceNumber,
        programNumber,
        type,
        category,
        starts,
        winPercent,
        roi,
        wins,
        places,
        shows,
        earnings,
        sortOrder,
    ) {
        companion object {
            /**
             * Counts are narrowed with toInt() and defaulted exactly as in the trainer and jockey
             * rows. The runner, jockey and trainer ids come from the caller, not the response.
             */
            private fun TrainerJockeyComboKeyStats.toRunnerStats(
                brisCode: String,
                runnerId: Long,
                jockeyId: Long,
                trainerId: Long,
                type: StatType,
                raceNumber: Int,
                programNumber: String
            ): TrainerJockeyStats {
                // This is the only converter here that fills both jockeyId and trainerId, and
                // sireDamId keeps its 0 default.
                return TrainerJockeyStats(
                    runnerId,
                    jockeyId,
                    trainerId,
                    brisCode,
                    raceNumber,
                    programNumber,
                    type,
                    this.categoryName ?: "Unknown Category",
                    this.starts?.toInt() ?: 0,
                    this.winPercentage ?: "0%",
                    this.roi.parseCurrency() ?: BigDecimal.ZERO,
                    this.win?.toInt() ?: 0,
                    this.place?.toInt() ?: 0,
                    this.show?.toInt() ?: 0,
                    this.earningsLongFormat ?: "$0",
                    this.order
                )
            }

            /**
             * runnerId is the first parameter here but follows brisCode in toRunnerStats, and the
             * call below passes each in that other order.
             */
            fun TrainerJockeyStatsResponse.fromResponse(
                runnerId: Long,
                brisCode: String,
                jockeyId: Long,
                trainerId: Long,
                raceNumber: Int,
                programNumber: String
            ): List<TrainerJockeyStats> {
                // Every row is tagged StatType.COMBO no matter what it holds. A null comboKeyStats
                // list yields an empty list instead of null.
                return this.comboKeyStats?.map {
                    it.toRunnerStats(
                        brisCode,
                        runnerId,
                        jockeyId,
                        trainerId,
                        StatType.COMBO,
                        raceNumber,
                        programNumber
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * dalteriaType tells sire rows from dam rows, since both share sireDamId and type ALL.
     */
    class SireDamStats(
        sireDamId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType,
        category: String,
        starts: Int,
        winPercent: String,
        roi: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
        wins: Int?,
        places: Int?,
        shows: Int?,
        earnings: String?,
        sortOrder: Int? = null,
        jockeyId: Long = 0,
        trainerId: Long = 0,
        val dalteriaType: DalteriaType
    ) : StatRow(
        jockeyId,
        trainerId,
        sireDamId,
        brisCode,
        raceNumber,
        programNumber,
        type,
        category,
        starts,
        winPercent,
        roi,
        wins,
        places,
        shows,
        earnings,
        sortOrder
    ) {
        /**
         * Both converters are member extensions of this companion, so like the others they need
         * SireDamStats.Companion in scope.
         */
        companion object {
            /**
             * Produces one row per offspring entry, each typed ALL and tagged SIRE, and a null
             * offspringStats list gives an empty list.
             */
            fun SireStatsResponse.fromSireResponse(
                sireDamId: Long,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<SireDamStats> {
                // Offspring rows may themselves be null. Each field then falls back on its own:
                // counts become 0 and texts become empty strings, not the "Unknown Category" and
                // "$0" defaults used for trainer and jockey rows.
                return this.offspringStats?.map {
                    // Named arguments make the order free. Counts arrive as text and go through
                    // stripNonNumeric and then toIntOrNull, so anything still rejected becomes 0
                    // instead of throwing, such as a figure beyond Int range.
                    SireDamStats(
                        sireDamId = sireDamId,
                        brisCode = brisCode,
                        raceNumber = raceNumber,
                        programNumber = programNumber,
                        type = StatType.ALL,
                        category = it?.categoryName ?: String.empty(),
                        starts = it?.starts?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        winPercent = it?.winPercent ?: String.empty(),
                        roi = it?.avg2ret.parseCurrency() ?: BigDecimal.ZERO,
                        wins = it?.wins?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        sortOrder = null,
                        places = it?.places?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        shows = it?.shows?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        earnings = it?.earningsLongFormat ?: String.empty(),
                        dalteriaType = DalteriaType.SIRE
                    )
                } ?: emptyList()
            }

            /**
             * The receiver is nullable, unlike fromSireResponse. Calling this on a null response
             * returns an empty list.
             */
            fun DamStatsResponse?.fromDamResponse(
                sireDamId: Long,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<SireDamStats> {
                // The dam mapping reads its list from bdsDamOffspringStats and its rate from
                // winPercentage, where the sire mapping uses offspringStats and winPercent. Every
                // other field maps the same way, with DAM as the tag.
                return this?.bdsDamOffspringStats?.map {
                    SireDamStats(
                        sireDamId = sireDamId,
                        brisCode = brisCode,
                        raceNumber = raceNumber,
                        programNumber = programNumber,
                        type = StatType.ALL,
                        category = it?.categoryName ?: String.empty(),
                        starts = it?.starts?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        winPercent = it?.winPercentage ?: String.empty(),
                        roi = it?.avg2ret.parseCurrency() ?: BigDecimal.ZERO,
                        wins = it?.wins?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        sortOrder = null,
                        places = it?.places?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        shows = it?.shows?.stripNonNumeric()?.toIntOrNull() ?: 0,
                        earnings = it?.earningsLongFormat ?: String.empty(),
                        dalteriaType = DalteriaType.DAM
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * driverName is kept as text beside jockeyId, which defaults to 0 because the driver rows
     * supply no id.
     */
    class HarnessDriverStats(
        val driverName: String,
        jockeyId: Long = 0,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType,
        category: String,
        starts: Int,
        winPercent: String,
        roi: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
        wins: Int? = null,
        places: Int? = null,
        shows: Int? = null,
        earnings: String? = null,
        sortOrder: Int? = null,
        trainerId: Long = 0,
        sireDamId: Long = 0
    ) : StatRow(
        jockeyId,
        trainerId,
        sireDamId,
        brisCode,
        raceNumber,
        programNumber,
        type,
        category,
        starts,
        winPercent,
        roi,
        wins,
        places,
        shows,
        earnings,
        sortOrder
    ) {
        companion object {
            /**
             * Unlike fromSummaries, every filtered row is kept through map, and the caller's type
             * is copied onto each row. driverName comes from the argument and is the same on every
             * row.
             */
            fun List<HarnessDriverStatsResponseRow>.fromDriverRows(
                brisCode: String,
                type: StatType,
                raceNumber: Int,
                programNumber: String,
                driverName: String
            ): List<HarnessDriverStats> {
                // Same selection as the trainer summaries, except that COMBO keeps driver
                // combinations (isDriverCombo) instead of trainer ones. Unknown type names never
                // pass any branch.
                val filteredList = when (type) {
                    StatType.ALL -> {
                        this.filter { HarnessStatTypes.fromTypeName(it.statsType)?.isAll == true }
                    }

                    StatType.KEY -> {
                        this.filter { HarnessStatTypes.fromTypeName(it.statsType)?.isKey == true }
                    }

                    StatType.COMBO -> {
                        this.filter { HarnessStatTypes.fromTypeName(it.statsType)?.isDriverCombo == true }
                    }
                }
                return filteredList.map {
                    // The type name is resolved again after filtering. The "Unknown Category"
                    // fallback is only reachable if the lookup stops agreeing with the filter.
                    val statsType = HarnessStatTypes.fromTypeName(it.statsType)
                    // winPercent is used as the row sends it, with no "%" appended, unlike the
                    // trainer summaries, and a missing one shows "0%". All three ids stay 0, and
                    // the counts and earnings are null.
                    HarnessDriverStats(
                        driverName = driverName,
                        brisCode = brisCode,
                        raceNumber = raceNumber,
                        programNumber = programNumber,
                        type = type,
                        category = statsType?.category ?: "Unknown Category",
                        starts = it.starts ?: 0,
                        winPercent = it.winPercent ?: "0%",
                        roi = it.roi.parseCurrency() ?: BigDecimal.ZERO,
                        wins = null,
                        places = null,
                        shows = null,
                        earnings = null,
                        sortOrder = it.rank
                    )
                }
            }
        }
    }

}
