/*
 * Turns race statistics responses for a dam, a sire or a single horse into lists of StartData
 * rows, each a labelled record of starts, wins, places, shows and earnings. The dam and sire paths
 * share fromRaceRecord, which fills only earningsShort from a formatted money value. The horse
 * path copies both earnings strings straight from the lifetime stats. Every factory builds a fresh
 * mutable list, appends rows in a fixed order and returns it, so callers get rows in display
 * order. No factory here sets fourth.
 */
package app.galrenor

import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.RaceRecord
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.addNonNull
import com.zalrolin.android.utilities.empty
import java.util.Calendar
import java.util.Locale
import kotlin.text.isNotBlank

/**
 * count holds the number of starts. win, place and show default to 0 and the nullable fields to
 * null, so a row built from only a name reads as zero starts with no earnings.
 */
data class StartData(
    val name: String,
    val count: Int = 0,
    val win: Int = 0,
    val place: Int = 0,
    val show: Int = 0,
    val earnings: String? = null,
    val earningsShort: String? = null,
    val fourth: Int? = null,
) {
    companion object {
        // The formatted earnings go into earningsShort; earnings stays null
        private fun fromRaceRecord(record: RaceRecord?, label: String): StartData? {
            // A missing record yields null rather than a zero row, so an absent category is kept
            // apart from one with no starts.
            if (record == null) return null
            // Each null count becomes 0; for example starts 5 with win null gives count 5 and win
            // 0.
            return StartData(
                name = label,
                count = record.starts ?: 0,
                win = record.win ?: 0,
                place = record.place ?: 0,
                show = record.show ?: 0,
                earningsShort = record.earnings?.let {
                    // formatMoney runs only when earnings is non-null, otherwise earningsShort
                    // stays null; it is asked for the prefix and no delimiter.
                    MoneyUtils.formatMoney(
                        value = it,
                        prefix = true,
                        delimiter = false
                    )
                }
            )
        }

        fun fromDamStats(response: DamStatsResponse): List<StartData> {
            val out = mutableListOf<StartData>()
            // If bdsDamSummary or its damRecord is null, the elvis returns the still empty list at
            // once.
            val dam = response.bdsDamSummary?.damRecord ?: return out

            // Rows are appended in this fixed order, one per category. Each category's record goes
            // through fromRaceRecord, so a null record becomes a null handed to addNonNull.
            out.addNonNull(fromRaceRecord(dam.twoYoRecord, "2YO Record"))
            out.addNonNull(fromRaceRecord(dam.threeYoRecord, "3YO Record"))
            out.addNonNull(fromRaceRecord(dam.allWeather, "All-Weather"))
            out.addNonNull(fromRaceRecord(dam.careerRecord, "Life"))
            out.addNonNull(fromRaceRecord(dam.routes, "Routes"))
            out.addNonNull(fromRaceRecord(dam.sprints, "Sprints"))
            out.addNonNull(fromRaceRecord(dam.turf, "Turf"))
            out.addNonNull(fromRaceRecord(dam.wetTracks, "Wet Tracks"))

            return out
        }

        fun fromSireStats(response: SireStatsResponse): List<StartData> {
            // The safe calls make record null when sireSummary or raceRecord is null, and that
            // null goes through fromRaceRecord. The list therefore holds at most one row, labelled
            // Life.
            val record = response.sireSummary?.raceRecord
            val out = mutableListOf<StartData>()
            out.addNonNull(fromRaceRecord(record, "Life"))
            return out
        }

        fun fromThoroughbredStats(response: ThoroughbredStatsResponse, brisCode: String = String.empty()): List<StartData> {
            val startDataList: MutableList<StartData> = mutableListOf()
            // The year is read from the device clock in the default time zone at call time. With
            // year Y, the current-year row is labelled Y and the previous-year row Y − 1.
            val thisYear = Calendar.getInstance().get(Calendar.YEAR)
            val prevYear = thisYear - 1


            // with(response) lets lifetimeStats be read directly. Once a block's start count is
            // checked as non-null, the compiler treats lifetimeStats as non-null inside that
            // block.
            with(response) {
                // Only the start count decides whether a row is added. The win, place and show
                // counts still fall back to 0, and the earnings strings are copied as given and
                // may be null, unlike fromRaceRecord, which formats them.
                if (lifetimeStats?.horseLtStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "Life",
                            count = lifetimeStats.horseLtStartCount ?: 0,
                            win = lifetimeStats.horseLtWinCount ?: 0,
                            place = lifetimeStats.horseLtPlacesCount ?: 0,
                            show = lifetimeStats.horseLtShowsCount ?: 0,
                            earnings = lifetimeStats.horseLtEarningsLong,
                            earningsShort = lifetimeStats.horseLtEarningsShort,
                        )
                    )
                }
                if (lifetimeStats?.horseCyrStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "$thisYear",
                            count = lifetimeStats.horseCyrStartCount ?: 0,
                            win = lifetimeStats.horseCyrWinCount ?: 0,
                            place = lifetimeStats.horseCyrPlacesCount ?: 0,
                            show = lifetimeStats.horseCyrShowsCount ?: 0,
                            earnings = lifetimeStats.horseCyrEarningsLong,
                            earningsShort = lifetimeStats.horseCyrEarningsShort
                        )
                    )
                }
                if (lifetimeStats?.horsePyrStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "$prevYear",
                            count = lifetimeStats.horsePyrStartCount ?: 0,
                            win = lifetimeStats.horsePyrWinCount ?: 0,
                            place = lifetimeStats.horsePyrPlacesCount ?: 0,
                            show = lifetimeStats.horsePyrShowsCount ?: 0,
                            earnings = lifetimeStats.horsePyrEarningsLong,
                            earningsShort = lifetimeStats.horsePyrEarningsShort
                        )
                    )
                }
                // The track row appears only when brisCode has a non-whitespace character and the
                // track start count is non-null. The code is uppercased with the default locale to
                // become the label, so abc gives ABC.
                if (brisCode.isNotBlank()) {
                    if (lifetimeStats?.horseLtTrackStartCount != null) {
                        startDataList.add(
                            StartData(
                                name = brisCode.uppercase(Locale.getDefault()),
                                count = lifetimeStats.horseLtTrackStartCount ?: 0,
                                win = lifetimeStats.horseLtTrackWinCount ?: 0,
                                place = lifetimeStats.horseLtTrackPlacesCount ?: 0,
                                show = lifetimeStats.horseLtTrackShowsCount ?: 0,
                                earnings = lifetimeStats.horseLtTrackEarningsLong,
                                earningsShort = lifetimeStats.horseLtTrackEarningsShort
                            )
                        )
                    }
                }
                // The remaining rows follow in the fixed order Dirt, Turf, AW, OFF, Distance, each
                // gated the same way by its own start count.
                if (lifetimeStats?.horseLtFastdirtStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "Dirt",
                            count = lifetimeStats.horseLtFastdirtStartCount ?: 0,
                            win = lifetimeStats.horseLtFastdirtWinsCount ?: 0,
                            place = lifetimeStats.horseLtFastdirtPlacesCount ?: 0,
                            show = lifetimeStats.horseLtFastdirtShowsCount ?: 0,
                            earnings = lifetimeStats.horseLtFastdirtEarningsLong,
                            earningsShort = lifetimeStats.horseLtFastdirtEarningsShort
                        )
                    )
                }
                if (lifetimeStats?.horseLtTrackQHStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "Turf",
                            count = lifetimeStats.horseLtTrackQHStartCount ?: 0,
                            win = lifetimeStats.horseLtTrackQHWinCount ?: 0,
                            place = lifetimeStats.horseLtTrackQHPlacesCount ?: 0,
                            show = lifetimeStats.horseLtTrackQHShowsCount ?: 0,
                            earnings = lifetimeStats.horseLtTrackQHEarningsLong,
                            earningsShort = lifetimeStats.horseLtTrackQHEarningsShort
                        )
                    )
                }
                if (lifetimeStats?.horseLtAllweatherStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "AW",
                            count = lifetimeStats.horseLtAllweatherStartCount ?: 0,
                            win = lifetimeStats.horseLtAllweatherWinsCount ?: 0,
                            place = lifetimeStats.horseLtAllweatherPlacesCount ?: 0,
                            show = lifetimeStats.horseLtAllweatherShowsCount ?: 0,
                            earnings = lifetimeStats.horseLtAllweatherEarningsLong,
                            earningsShort = lifetimeStats.horseLtAllweatherEarningsShort
                        )
                    )
                }
                if (lifetimeStats?.horseLtMudsloppyStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "OFF",
                            count = lifetimeStats.horseLtMudsloppyStartCount ?: 0,
                            win = lifetimeStats.horseLtMudsloppyWinCount ?: 0,
                            place = lifetimeStats.horseLtMudsloppyPlacesCount ?: 0,
                            show = lifetimeStats.horseLtMudsloppyShowsCount ?: 0,
                            earnings = lifetimeStats.horseLtMudsloppyEarningsLong,
                            earningsShort = lifetimeStats.horseLtMudsloppyEarningsShort
                        )
                    )
                }
                if (lifetimeStats?.horseLtDistanceStartCount != null) {
                    startDataList.add(
                        StartData(
                            name = "Distance",
                            count = lifetimeStats.horseLtDistanceStartCount ?: 0,
                            win = lifetimeStats.horseLtDistanceWinsCount ?: 0,
                            place = lifetimeStats.horseLtDistancePlacesCount ?: 0,
                            show = lifetimeStats.horseLtDistanceShowsCount ?: 0,
                            earnings = lifetimeStats.horseLtDistanceEarningsLong,
                            earningsShort = lifetimeStats.horseLtDistanceEarningsShort
                        )
                    )
                }
            }

            // If lifetimeStats is null, every check fails and the list comes back empty.
            return startDataList
        }
    }
}
