/*
 * Builds, orders and refreshes lists of FavoriteItemRace alerts, and makes sample alerts.
 * createSampleAlerts starts from createAlert and overrides the track, timing and keys. sortAlerts
 * sets the display order and is reused by groupByTrack and refreshAlerts. toAlert turns an entry
 * response into an alert with UNKNOWN status. refreshAlerts later fills in live status, minutes to
 * post and race conditions by matching trackKey and raceKey against today's tracks.
 */
package app.brinezo

import app.torrolia.RaceMTPData
import app.torrolia.sampleRaceConditions
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.models.races.getRaces
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.network.models.brinezo.TodaysEntryDetailsResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.plusDays
import java.util.Date
import java.util.Locale

/**
 * Both values are computed once, when the file's top-level properties are first initialized, and
 * never change after that.
 */
private val today = now()
private val yesterday = plusDays(today, -1)

/**
 * Each pair is a track name and its short code; createSampleAlerts uses the first as trackName and
 * the second as trackKey.
 */
val trackCodes = listOf(
    "Churchill Downs" to "CD", "Keeneland" to "KN", "Ellis Park" to "EP", "Kentucky Downs" to "KD", "Oak Grove" to "OG", "Turfway Park" to "TP"
)

/**
 * sortedWith is stable, so each sort keeps the earlier order among ties, and groupBy keeps
 * first-seen order. The result is groups in track-name order, each in sortAlerts order, with
 * runnerName order breaking any remaining ties.
 */
fun List<FavoriteItemRace>.groupByTrack() = sortedWith(compareBy { it.runnerName })
    .sortAlerts()
    .sortedWith(compareBy { it.trackName })
    .groupBy { it.trackName }

/**
 * Returns false for every list while the STABLE_ALERTS toggle is off. An alert must match both the
 * race number and the track key.
 */
fun List<FavoriteItemRace>.hasAlertForRace(raceNumber: Int, trackKey: String) =
    any { FeatureToggles.STABLE_ALERTS.enabled && it.race.raceNumber == raceNumber && it.trackKey == trackKey }

/**
 * Indexes above 2 wrap with modulo 3, so raceIdx 4 picks races[1]. Indexes 0 to 2 are used
 * directly, so the track needs at least raceIdx + 1 races. The same race supplies both the raceKey
 * and the status.
 */
fun createAlert(type: FavoriteItemType = FavoriteItemType.RUNNER, runnerName: String = String.empty(), track: CompleteTrack = getRaces()[0], raceIdx: Int = 0) =
    FavoriteItemRace(
        "0",
        type,
        track.track.trackKey,
        (if (raceIdx > 2) track.races[raceIdx % 3] else track.races[raceIdx]).raceKey,
        track.track.name,
        track.track.brisCode,
        track.track.type,
        track.track.raceDate,
        runnerName,
        "Vaguely Brown",
        "G",
        "3",
        RaceMTPData(
            raceIdx,
            status = (if (raceIdx > 2) track.races[raceIdx % 3] else track.races[raceIdx]).raceStatus,
            mtp = 1
        ),
        sampleRaceConditions()
    )

/**
 * Returns numRaces alerts indexed from 1, or an empty list for 0. A negative count is raised to 1
 * and gives one alert. The track is picked by idx mod numTracks, then mod 6. With numTracks 2, idx
 * 1 gets Keeneland and idx 2 gets Churchill Downs. numTracks 0 makes mod throw.
 */
fun createSampleAlerts(
    type: FavoriteItemType = FavoriteItemType.RUNNER,
    numTracks: Int = 2,
    numRaces: Int = 1
): List<FavoriteItemRace> {
    if (numRaces == 0) return emptyList()
    return (1..numRaces.coerceAtLeast(1)).map { idx ->
        val track = trackCodes[idx.mod(numTracks).mod(trackCodes.size)]
        // Because idx is also the race index, idx 2 needs the default track to have three races.
        val alert = createAlert(type = type, raceIdx = idx)
        // Minutes are subtracted straight from the millisecond time, so idx 2 gets mtp 6 and a
        // post timestamp 6 ms before now.
        val minutes = idx * 3
        val currentTime = Date()
        val mtpData = RaceMTPData(
            idx,
            status = if (idx == 1) TrackRaceStatus.OFFICIAL else TrackRaceStatus.OPEN,
            mtp = minutes,
            postTimestamp = currentTime.time - minutes
        )
        // Only idx 3 to 5 get distinct codes; all other indexes share "abc" and differ only by
        // race number.
        alert.copy(
            trackKey = track.second, trackName = track.first, race = mtpData,
            raceKey = Race.buildRaceKey(
                when (idx) {
                    3 -> "def"
                    4 -> "ghi"
                    5 -> "jkl"
                    else -> "abc"
                }, TrackType.Thoroughbred, idx, "2018-1-1"
            ),
            runnerName = "Runner$idx",
            raceConditions = sampleRaceConditions()
        )
    }
}

/**
 * compareBy applies each selector only to break ties from the one before. The order is: OFF races
 * first, then OPEN races with mtp from 0 to 98, then other OPEN races, then earlier post time
 * among OPEN races, then trackName. For example, OPEN with mtp 5 sorts before OPEN with mtp 120.
 */
fun List<FavoriteItemRace>.sortAlerts() = sortedWith(
    compareBy(
        { if (it.race.status == TrackRaceStatus.OFF) -1 else 1 },
        {
            when {
                it.race.status == TrackRaceStatus.OPEN && it.race.mtp >= 0 && it.race.mtp < 99 -> -1
                else -> 1
            }
        },
        {
            when (it.race.status) {
                TrackRaceStatus.OPEN -> -1
                else -> 1
            }
        },
        {
            when (it.race.status) {
                TrackRaceStatus.OPEN -> it.race.postTimestamp
                else -> 0L
            }
        }, { it.trackName }
    )
)

/**
 * Returns null when the race number, brisCode or raceDate is missing, or when either string is
 * blank. The keys use brisCode as received, while the stored code is lowercased with Locale.ROOT.
 * Missing text fields become empty strings. Status stays UNKNOWN until refreshAlerts runs.
 */
fun TodaysEntryDetailsResponse.toAlert(uuid: String, type: FavoriteItemType): FavoriteItemRace? {
    val number = this.raceNumber ?: return null
    val bris = this.brisCode
    if (bris.isNullOrBlank()) return null
    val date = this.raceDate
    if (date.isNullOrBlank()) return null
    val trackType = TrackType.fromString(this.bdsTrackType)
    val trackKey = Track.buildTrackKey(bris, trackType, date)
    val raceKey = Race.buildRaceKey(bris, trackType, number, date)
    return FavoriteItemRace(
        uuid,
        type,
        trackKey,
        raceKey,
        this.trackName ?: String.empty(),
        bris.lowercase(Locale.ROOT),
        trackType,
        date,
        runnerName = this.runnerName ?: String.empty(),
        colorDescription = this.colorDescription ?: String.empty(),
        sex = this.sex ?: String.empty(),
        age = this.age?.toString() ?: String.empty(),
        race = RaceMTPData(number, status = TrackRaceStatus.UNKNOWN)
    )
}

/**
 * Each alert scans todaysTracks for its trackKey and then that track's races for its raceKey. If
 * nothing matches, the alert gets UNKNOWN status, mtp 0, postTimestamp 0 and null raceConditions.
 * The result is re-sorted with sortAlerts.
 */
fun List<FavoriteItemRace>.refreshAlerts(todaysTracks: List<CompleteTrack>): List<FavoriteItemRace> {
    return map {
        val track = todaysTracks.firstOrNull { st -> st.track.trackKey == it.trackKey }
        val target = track?.races?.firstOrNull { r -> r.raceKey == it.raceKey }
        it.copy(
            race = it.race.copy(
                status = target?.raceStatus ?: TrackRaceStatus.UNKNOWN,
                mtp = target?.mtp ?: 0,
                postTimestamp = target?.postTimestamp ?: 0L
            ),
            raceConditions = target?.let { race ->
                val maxClaimPrice = race.maxClaimPrice
                // A claim price that is blank or exactly "0" is stored as empty text; the surface
                // label goes through Race.normalizeSurfaceLabel.
                RaceConditions(
                    race.raceNumber,
                    race.trackType,
                    race.raceStatus,
                    race.mtp,
                    false,
                    race.postTimestamp,
                    race.grade,
                    race.purse,
                    race.distance,
                    raceType = race.raceType,
                    maxClaimPrice = if (!maxClaimPrice.isNullOrBlank() && maxClaimPrice != "0") maxClaimPrice else String.empty(),
                    surface = Race.normalizeSurfaceLabel(race.surface),
                    surfaceCondition = race.surfaceCondition,
                    ageRestrictions = race.ageRestrictions,
                    country = race.country
                )
            }
        )
    }.sortAlerts()
}
