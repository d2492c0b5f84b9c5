/*
 * Turns race-stats network responses into flat lists of labeled HandicapEntry rows, each holding
 * starts, win/place/show counts and earnings. RunnerStats covers a runner's own record from
 * thoroughbred, harness or greyhound data, and SireDamStats covers a runner's sire or dam. Every
 * factory copies the caller's brisCode, raceNumber and programNumber into each row. A row is
 * dropped when its start count or its record is missing, while missing finishing counts become 0.
 * Rows come out in the fixed order the factory checks them, and toStartData can later reduce any
 * entry to its name, counts and earnings.
 */
package dalteria

import app.galrenor.StartData
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundDalteriaData
import com.zalrolin.android.data.network.models.races.dalteria.HarnessSummaryItem
import com.zalrolin.android.data.network.models.races.dalteria.RaceRecord
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.addNonNull
import java.util.Calendar
import java.util.Locale

/**
 * Common shape for one stats row shown in dalteria. count is the number of starts and
 * win/place/show are finishing counts. Earnings come as a long and a short display string, and
 * either may be null. fourth is set only where the source has a fourth-place count. The private
 * constructor and sealed class limit the subtypes to those declared here.
 */
sealed class HandicapEntry private constructor(
    val horseId: Long,
    val brisCode: String,
    val raceNumber: Int,
    val programNumber: String,
    val dalteriaType: DalteriaType,
    val name: String,
    val count: Int,
    val win: Int,
    val place: Int,
    val show: Int,
    val earnings: String?,
    val earningsShort: String?,
    val fourth: Int?
) {
    /**
     * A row of a runner's own record. Every factory below tags it DalteriaType.RUNNER.
     */
    class RunnerStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        dalteriaType: DalteriaType,
        name: String,
        count: Int = 0,
        win: Int = 0,
        place: Int = 0,
        show: Int = 0,
        earnings: String? = null,
        earningsShort: String? = null,
        fourth: Int? = null
    ) : HandicapEntry(
        horseId,
        brisCode,
        raceNumber,
        programNumber,
        dalteriaType,
        name,
        count,
        win,
        place,
        show,
        earnings,
        earningsShort,
        fourth
    ) {

        /**
         * Holds the three runner sources: thoroughbred lifetime stats, harness summary items and
         * greyhound track summaries. It also holds the toStartData extension that the sire and dam
         * rows can use.
         */
        companion object RunnerStatsFactory {
            /**
             * Builds up to nine rows in this order: Life, current year, previous year, track,
             * Dirt, Turf, AW, OFF and Distance. A row exists only when its start count is
             * non-null, and a start count of 0 still gives a row. Missing win, place and show
             * counts become 0, and the long and short earnings strings pass through unchanged, so
             * either may be null.
             */
            fun fromThoroughbred(
                response: ThoroughbredStatsResponse,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<RunnerStats> {
                // A response without brisId yields rows whose horseId is 0 rather than failing.
                val brisId = response.brisId ?: 0L
                val stats = mutableListOf<RunnerStats>()
                // The year is read from the device calendar at call time, in its default time
                // zone, so the labels follow the device clock and not the response data.
                val year = Calendar
                    .getInstance()
                    .get(Calendar.YEAR)
                // Label for the row built from the Pyr fields, one less than the current-year
                // label. For example, if year is Y, the two year rows read "Y" and "Y-1" as
                // numbers.
                val previousYear = year - 1
                // The lambda reads response.lifetimeStats without a safe call. That works because
                // reaching let already proves lifetimeStats non-null.
                response.lifetimeStats?.horseLtStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "Life",
                            it,
                            response.lifetimeStats.horseLtWinCount ?: 0,
                            response.lifetimeStats.horseLtPlacesCount ?: 0,
                            response.lifetimeStats.horseLtShowsCount ?: 0,
                            response.lifetimeStats.horseLtEarningsLong,
                            response.lifetimeStats.horseLtEarningsShort
                        )
                    )
                }
                // The current-year row is filled from the Cyr fields and labeled with the bare
                // year number.
                response.lifetimeStats?.horseCyrStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "$year",
                            it,
                            response.lifetimeStats.horseCyrWinCount ?: 0,
                            response.lifetimeStats.horseCyrPlacesCount ?: 0,
                            response.lifetimeStats.horseCyrShowsCount ?: 0,
                            response.lifetimeStats.horseCyrEarningsLong,
                            response.lifetimeStats.horseCyrEarningsShort
                        )
                    )
                }
                // The previous-year row is filled from the Pyr fields.
                response.lifetimeStats?.horsePyrStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "$previousYear",
                            it,
                            response.lifetimeStats.horsePyrWinCount ?: 0,
                            response.lifetimeStats.horsePyrPlacesCount ?: 0,
                            response.lifetimeStats.horsePyrShowsCount ?: 0,
                            response.lifetimeStats.horsePyrEarningsLong,
                            response.lifetimeStats.horsePyrEarningsShort
                        )
                    )
                }
                // The track row is labeled with the brisCode uppercased in the default locale, so
                // brisCode "abc" gives the label "ABC".
                response.lifetimeStats?.horseLtTrackStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            brisCode.uppercase(Locale.getDefault()),
                            it,
                            response.lifetimeStats.horseLtTrackWinCount ?: 0,
                            response.lifetimeStats.horseLtTrackPlacesCount ?: 0,
                            response.lifetimeStats.horseLtTrackShowsCount ?: 0,
                            response.lifetimeStats.horseLtTrackEarningsLong,
                            response.lifetimeStats.horseLtTrackEarningsShort
                        )
                    )
                }
                // The row labeled "Dirt" is filled from the Fastdirt fields.
                response.lifetimeStats?.horseLtFastdirtStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "Dirt",
                            it,
                            response.lifetimeStats.horseLtFastdirtWinsCount ?: 0,
                            response.lifetimeStats.horseLtFastdirtPlacesCount ?: 0,
                            response.lifetimeStats.horseLtFastdirtShowsCount ?: 0,
                            response.lifetimeStats.horseLtFastdirtEarningsLong,
                            response.lifetimeStats.horseLtFastdirtEarningsShort
                        )
                    )
                }
                // The row labeled "Turf" is filled from the horseLtTrackQH fields as they are
                // named.
                response.lifetimeStats?.horseLtTrackQHStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "Turf",
                            it,
                            response.lifetimeStats.horseLtTrackQHWinCount ?: 0,
                            response.lifetimeStats.horseLtTrackQHPlacesCount ?: 0,
                            response.lifetimeStats.horseLtTrackQHShowsCount ?: 0,
                            response.lifetimeStats.horseLtTrackQHEarningsLong,
                            response.lifetimeStats.horseLtTrackQHEarningsShort
                        )
                    )
                }

                // The row labeled "AW" is filled from the Allweather fields.
                response.lifetimeStats?.horseLtAllweatherStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "AW",
                            it,
                            response.lifetimeStats.horseLtAllweatherWinsCount ?: 0,
                            response.lifetimeStats.horseLtAllweatherPlacesCount ?: 0,
                            response.lifetimeStats.horseLtAllweatherShowsCount ?: 0,
                            response.lifetimeStats.horseLtAllweatherEarningsLong,
                            response.lifetimeStats.horseLtAllweatherEarningsShort
                        )
                    )
                }

                // The row labeled "OFF" is filled from the Mudsloppy fields.
                response.lifetimeStats?.horseLtMudsloppyStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "OFF",
                            it,
                            response.lifetimeStats.horseLtMudsloppyWinCount ?: 0,
                            response.lifetimeStats.horseLtMudsloppyPlacesCount ?: 0,
                            response.lifetimeStats.horseLtMudsloppyShowsCount ?: 0,
                            response.lifetimeStats.horseLtMudsloppyEarningsLong,
                            response.lifetimeStats.horseLtMudsloppyEarningsShort
                        )
                    )
                }

                // The Distance row comes last, so every thoroughbred list ends with it when it is
                // present.
                response.lifetimeStats?.horseLtDistanceStartCount?.let {
                    stats.add(
                        RunnerStats(
                            brisId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.RUNNER,
                            "Distance",
                            it,
                            response.lifetimeStats.horseLtDistanceWinsCount ?: 0,
                            response.lifetimeStats.horseLtDistancePlacesCount ?: 0,
                            response.lifetimeStats.horseLtDistanceShowsCount ?: 0,
                            response.lifetimeStats.horseLtDistanceEarningsLong,
                            response.lifetimeStats.horseLtDistanceEarningsShort
                        )
                    )
                }
                // The list is empty when lifetimeStats is null or when every start count is null.
                return stats
            }

            /**
             * Maps each harness summary item through fromHarnessItem in input order and drops the
             * items it rejects. An empty input list gives an empty result.
             */
            fun fromHarnessList(
                response: List<HarnessSummaryItem>,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<RunnerStats> {
                val stats = mutableListOf<RunnerStats>()
                // A rejected item is skipped without shifting the rest, so with three items where
                // the middle one lacks starts, the result is the first and third rows.
                response.forEach { summary ->
                    fromHarnessItem(summary, brisCode, raceNumber, programNumber)?.let { stats.add(it) }
                }
                return stats
            }

            /**
             * Builds one runner row from a harness summary item, or returns null so that
             * fromHarnessList can skip it. horseId is set to -1 because no id is taken from the
             * item.
             */
            fun fromHarnessItem(
                response: HarnessSummaryItem,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): RunnerStats? {
                // Renames "Lifetime" to "Life" so harness lifetime rows carry the same label as
                // the thoroughbred and sire/dam lifetime rows. Any other statsType string is used
                // as the label unchanged, and a null statsType stays null.
                val statsType = if (response.statsType == null) null else if (response.statsType == "Lifetime") "Life" else response.statsType
                // Both starts and the label must be present, so an item with starts but no
                // statsType is dropped just like one without starts. The null check also lets
                // response.starts be passed as a non-null Int below.
                return if (response.starts == null || statsType == null) null
                else {
                    RunnerStats(
                        -1L,
                        brisCode,
                        raceNumber,
                        programNumber,
                        DalteriaType.RUNNER,
                        statsType,
                        response.starts,
                        response.wins ?: 0,
                        response.places ?: 0,
                        response.shows ?: 0,
                        response.earnings,
                        response.longEarnings
                    )
                }
            }

            /**
             * Returns at most one row, built from the greyhound track race summary and labeled
             * with the track name. Each of the three checks below can end the call with an empty
             * list.
             */
            fun fromGreyhound(
                response: GreyhoundDalteriaData,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<RunnerStats> {
                // A response with no track race summary gives an empty list.
                return if (response.trackRaceSummary == null) {
                    emptyList()
                } else {
                    // isNullOrBlank rejects a null, empty or whitespace-only track, so a summary
                    // with track "  " gives no row.
                    if (response.trackRaceSummary?.track.isNullOrBlank()) {
                        return emptyList()
                    } else {
                        // The start count is the other required field. Without it no row is built,
                        // even when the track is valid.
                        if (response.trackRaceSummary?.startCount == null) {
                            return emptyList()
                        } else {
                            // The !! operators apply to track and startCount, which the checks
                            // above have just found non-null and non-blank. fourth falls back to
                            // 0, so greyhound rows always carry a fourth count, while the other
                            // factories leave fourth null.
                            listOf(
                                RunnerStats(
                                    -1L,
                                    brisCode,
                                    raceNumber,
                                    programNumber,
                                    DalteriaType.RUNNER,
                                    response.trackRaceSummary?.track!!,
                                    response.trackRaceSummary?.startCount!!,
                                    response.trackRaceSummary?.winCount ?: 0,
                                    response.trackRaceSummary?.placeCount ?: 0,
                                    response.trackRaceSummary?.showCount ?: 0,
                                    fourth = response.trackRaceSummary?.fourthCount ?: 0
                                )
                            )
                        }
                    }
                }
            }

            /**
             * Copies the display fields into StartData in constructor order. horseId, brisCode,
             * raceNumber, programNumber and dalteriaType are not carried over.
             */
            fun HandicapEntry.toStartData(): StartData {
                // As a member extension of RunnerStatsFactory, it accepts any HandicapEntry,
                // including SireDamStats. Callers need the companion in scope, either by calling
                // from within it or by importing it.
                return StartData(
                    name,
                    count,
                    win,
                    place,
                    show,
                    earnings,
                    earningsShort,
                    fourth
                )
            }
        }
    }

    /**
     * A row of a sire's or dam's record. horseId holds the sireDamId that the caller passes in,
     * and dalteriaType is SIRE or DAM depending on the factory.
     */
    class SireDamStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        dalteriaType: DalteriaType,
        name: String,
        count: Int = 0,
        win: Int = 0,
        place: Int = 0,
        show: Int = 0,
        earnings: String? = null,
        earningsShort: String? = null,
        fourth: Int? = null
    ) : HandicapEntry(
        horseId,
        brisCode,
        raceNumber,
        programNumber,
        dalteriaType,
        name,
        count,
        win,
        place,
        show,
        earnings,
        earningsShort,
        fourth
    ) {
        /**
         * Both public factories route through fromRecord, so sire and dam rows follow the same
         * defaulting and earnings formatting.
         */
        companion object DamSireStatsFactory {

            /**
             * Converts one race record into a row, or returns null when the record is absent so
             * that callers can skip it. Missing counts default to 0. The record's earnings appear
             * only as a formatted short string, and the long earnings field is always null for
             * these rows.
             */
            private fun fromRecord(
                record: RaceRecord?,
                sireDamId: Long,
                brisCode: String,
                raceNumber: Int,
                programNumber: String,
                dalteriaType: DalteriaType,
                name: String
            ): SireDamStats? {
                if(record == null) return null

                // The fields are copied into locals first, so the null-defaulting and the earnings
                // formatting below work on one snapshot of the record.
                val starts = record.starts
                val win = record.win
                val place = record.place
                val show = record.show
                val earnings = record.earnings
                // The short earnings string comes from MoneyUtils.formatEarnings with shortInput
                // set and cents excluded. Null record earnings leave earningsShort null instead of
                // calling the formatter.
                return SireDamStats(
                    sireDamId,
                    brisCode,
                    raceNumber,
                    programNumber,
                    dalteriaType,
                    name,
                    starts ?: 0,
                    win ?: 0,
                    place ?: 0,
                    show ?: 0,
                    earnings = null,
                    earningsShort = earnings?.let { earn -> MoneyUtils.formatEarnings(earn, shortInput = true, includeCents = false) }
                )
            }

            /**
             * Builds up to eight dam rows in this order: Life, 2YO Record, 3YO Record, Sprints,
             * Routes, Turf, All-Weather and Wet Tracks, all tagged DAM. The list is empty when
             * bdsDamSummary or damRecord is null.
             */
            fun fromDamStats(
                response: DamStatsResponse,
                sireDamId: Long,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<SireDamStats> {
                val list = mutableListOf<SireDamStats>()

                // Every row is read from the same dam record, and each one is skipped on its own
                // when its sub-record is null. For example, a dam with only careerRecord and turf
                // present gives two rows, Life then Turf.
                response.bdsDamSummary?.damRecord?.let { dam ->
                    // Life
                    list.addNonNull(
                        fromRecord(
                            dam.careerRecord,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "Life"
                        )
                    )

                    // 2yo
                    list.addNonNull(
                        fromRecord(
                            dam.twoYoRecord,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "2YO Record"
                        )
                    )

                    // 3yo
                    list.addNonNull(
                        fromRecord(
                            dam.threeYoRecord,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "3YO Record"
                        )
                    )

                    // sprints
                    list.addNonNull(
                        fromRecord(
                            dam.sprints,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "Sprints"
                        )
                    )

                    // routes
                    list.addNonNull(
                        fromRecord(
                            dam.routes,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "Routes"
                        )
                    )

                    // turf
                    list.addNonNull(
                        fromRecord(
                            dam.turf,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "Turf"
                        )
                    )

                    // all weather
                    list.addNonNull(
                        fromRecord(
                            dam.allWeather,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "All-Weather"
                        )
                    )

                    // wet tracks
                    list.addNonNull(
                        fromRecord(
                            dam.wetTracks,
                            sireDamId,
                            brisCode,
                            raceNumber,
                            programNumber,
                            DalteriaType.DAM,
                            "Wet Tracks"
                        )
                    )
                }

                return list
            }

            /**
             * Builds at most one row, the sire's Life record tagged SIRE. The list is empty when
             * sireSummary or its raceRecord is null.
             */
            fun fromSireStats(
                response: SireStatsResponse,
                sireDamId: Long,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): List<SireDamStats> {
                val list = mutableListOf<SireDamStats>()
                // The raceRecord null check already guards this path, so the inner let adds the
                // row whenever fromRecord returns one, and the list holds either zero or one
                // entry.
                response.sireSummary?.raceRecord?.let { sire ->
                    fromRecord(
                        sire,
                        sireDamId,
                        brisCode,
                        raceNumber,
                        programNumber,
                        DalteriaType.SIRE,
                        "Life"
                    )?.let {
                        list.add(it)
                    }
                }
                return list
            }
        }
    }
}
