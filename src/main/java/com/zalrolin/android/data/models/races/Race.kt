/*
 * Race models one race on a track's card and is built from network race rows through the companion
 * factory. createRaces sends each row through createRace. createRace drops rows with no race
 * number. For the rest it derives the key, the status, a normalized surface and the matching
 * surface condition, and it picks a race type by track type. The computed properties combine
 * stored flags with feature toggles and the current status to decide whether picks show. mtp,
 * postTimestamp, raceStatus and several descriptive fields are var so callers can update a race in
 * place.
 */
package com.zalrolin.android.data.models.races

import app.torrolia.PoolTotal
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.TodaysTrackResponseRace
import com.zalrolin.android.data.network.models.TodaysTracksResponseSurfaceConditions
import com.zalrolin.android.utilities.empty
import java.util.Locale

/**
 * Equality, hashCode and copy cover only these constructor parameters, so two races that differ
 * only in the body field entries compare equal.
 */
data class Race(
    val track: String,
    val trackType: TrackType,
    val race: Int = 0,
    val trackKey: String,
    val raceKey: String,
    val raceDate: String,
    var mtp: Int = 0, // Minutes Tell Post
    var postTimestamp: Long = 0, // Epoch Time Official Race Post
    var raceStatus: TrackRaceStatus = TrackRaceStatus.UNKNOWN,
    var distance: String = String.empty(),
    var surface: String? = null,
    var surfaceCondition: String? = null,
    var ageRestrictions: String? = null,
    var sexRestrictions: String? = null,
    var longDescription: String? = null,
    val country: String? = null,
    val description: String? = null,
    val raceType: String? = null,
    val raceName: String? = null,
    val displayRaceName: String? = null,
    val purse: String? = null,
    val maxClaimPrice: String? = null,
    val grade: String? = null,
    val hasSilks: Boolean = false,
    val hasExpertPick: Boolean = false,
    val lastFetched: Long = System.currentTimeMillis(),
    val hasVelleDor: Boolean = false,
    val isMelvoTecAllowedForTrack: Boolean = false
) {
    /** The race's number on its card, stored in the `race` column. */
    val raceNumber: Int get() = race

    /** The title the race's details open under: its number and, when it has one, its name. */
    val raceDetailsHeader: String
        get() = listOfNotNull("Race $raceNumber", displayRaceName?.takeIf { it.isNotBlank() }).joinToString(" - ")

    /**
     * Because it is declared in the body, this list is outside the generated data-class members
     * and outside the hand-written toString, and it starts empty.
     */
    private var entries: List<PoolTotal> = emptyList()

    /**
     * The toggle is read on each access, so a toggle change shows up at once. A race with
     * hasVelleDor set but status OFFICIAL still yields false here.
     */
    val isVelleDorEnabled: Boolean
        get() = this.hasVelleDor &&
                FeatureToggles.BRIS_PICKS.enabled &&
                (this.raceStatus == TrackRaceStatus.OPEN || this.raceStatus == TrackRaceStatus.OFF)

    /**
     * This works like isVelleDorEnabled but uses the expert-pick flag and SHOW_PICKS, and it too
     * needs an OPEN or OFF status.
     */
    val isExpertPickEnabled: Boolean
        get() = this.hasExpertPick &&
                FeatureToggles.SHOW_PICKS.enabled &&
                (this.raceStatus == TrackRaceStatus.OPEN || this.raceStatus == TrackRaceStatus.OFF)

    // USA + Canada
    val isUsaOrCanada: Boolean
        get() = this.country == "USA" || this.country == "CAN"

    /*North American Thoroughbred race*/
    val isNorthAmericanThoroughbred: Boolean
        get() = this.isUsaOrCanada && this.trackType == TrackType.Thoroughbred

    companion object {
        /**
         * Returns null when the response has no race number, which lets createRaces skip that row.
         */
        private fun createRace(trackType: TrackType,
                               brisCode: String,
                               trackKey: String,
                               surfaceConditions: List<TodaysTracksResponseSurfaceConditions>?,
                               raceResponse: TodaysTrackResponseRace,
                               currentTime: Long?,
                               isMelvoTecAllowedForTrack: Boolean): Race? {
            val number = raceResponse.raceNumber
            return number?.let {
                val key = buildRaceKey(brisCode = brisCode, trackType = trackType, raceNumber = it, raceDate = raceResponse.raceDate)
                // A missing status is passed on as an empty string instead of null, since
                // parseStatus takes a non-null value.
                val parsedRaceStatus = parseStatus(raceStatus = raceResponse.status ?: String.empty())
                val surfaceLabel = normalizeSurfaceLabel(raceResponse.surfaceLabel)
                // The first condition whose type, uppercased with the default locale, equals the
                // normalized label wins. For example, label "turf" becomes "TURF" and matches a
                // condition typed "Turf". A blank label becomes "N/A", so it matches only a
                // condition of that type.
                val surfaceCondition = surfaceConditions?.find { condition ->
                    condition.type?.uppercase(Locale.getDefault()) == surfaceLabel
                }?.condition
                // Harness races take their type from the gait, and greyhound races use the track
                // type's own string form in uppercase. All other types use the response's
                // raceType.
                val raceType: String? = when (trackType) {
                    TrackType.Harness -> raceResponse.gait
                    TrackType.Greyhound -> TrackType.Greyhound.toString().uppercase()
                    else -> raceResponse.raceType
                }

                // The track code is lowercased here with the locale-independent lowercase(), while
                // buildRaceKey lowercases with the default locale. longDescription, maxClaimPrice,
                // grade and hasSilks are always set to null or false on this path.
                Race(track = brisCode.lowercase(),
                    trackType = trackType,
                    race = it,
                    trackKey = trackKey,
                    raceKey = key,
                    raceDate = raceResponse.raceDate ?: String.empty(),
                    mtp = raceResponse.mtp ?: 0,
                    postTimestamp = raceResponse.postTimeStamp ?: 0,
                    raceStatus = parsedRaceStatus,
                    distance = raceResponse.distance ?: String.empty(),
                    surface = surfaceLabel,
                    surfaceCondition = surfaceCondition,
                    ageRestrictions = raceResponse.ageRestrictions,
                    sexRestrictions = raceResponse.sexRestrictions,
                    longDescription = null,
                    country = raceResponse.country,
                    description = raceResponse.raceDescription,
                    raceType = raceType,
                    raceName = raceResponse.raceName,
                    displayRaceName = raceResponse.displayRaceName,
                    purse = raceResponse.formattedPurse,
                    maxClaimPrice = null,
                    grade = null,
                    hasSilks = false,
                    hasExpertPick = raceResponse.hasExpertPick ?: false,
                    lastFetched = currentTime ?: System.currentTimeMillis(),
                    hasVelleDor = raceResponse.hasVelleDor ?: false,
                    isMelvoTecAllowedForTrack = isMelvoTecAllowedForTrack)
            }
        }

        /**
         * A null list gives an empty list. Otherwise the response order is kept and numberless
         * races are left out.
         */
        fun createRaces(trackType: TrackType,
                        brisCode: String,
                        trackKey: String,
                        surfaceConditions: List<TodaysTracksResponseSurfaceConditions>?,
                        racesResponse: List<TodaysTrackResponseRace>?,
                        currentTime: Long?,
                        isMelvoTecAllowedForTrack: Boolean): List<Race> {
            return racesResponse?.mapNotNull { raceResponse ->
                createRace(
                    trackType = trackType,
                    brisCode = brisCode,
                    trackKey = trackKey,
                    surfaceConditions = surfaceConditions,
                    raceResponse = raceResponse,
                    currentTime = currentTime,
                    isMelvoTecAllowedForTrack = isMelvoTecAllowedForTrack
                )
            } ?: emptyList()
        }

        /**
         * The key joins the lowercased code, the enum constant name, the number and the date with
         * hyphens. For example, "SAR", Thoroughbred, 5 and a null date give
         * "sar-Thoroughbred-5-null", because a null date is written out as the text "null".
         */
        fun buildRaceKey(brisCode: String, trackType: TrackType, raceNumber: Int, raceDate: String?): String {
            return "${brisCode.lowercase(Locale.getDefault())}-${trackType.name}-${raceNumber}-$raceDate"
        }

        /**
         * Null or blank labels become "N/A"; anything else is uppercased as is, so "turf" gives
         * "TURF".
         */
        fun normalizeSurfaceLabel(surfaceLabel: String?): String {
            return if (surfaceLabel.isNullOrBlank()) {
                "N/A"
            } else {
                surfaceLabel.uppercase()
            }
        }

        /**
         * A status that parses as CLOSED is reported as OFFICIAL. Any other status returns the
         * result of fromString for the same text.
         */
        fun parseStatus(raceStatus: String): TrackRaceStatus {
            val parsedStatus = TrackRaceStatus.fromString(raceStatus)
            return when (parsedStatus) {
                TrackRaceStatus.CLOSED -> TrackRaceStatus.OFFICIAL
                else -> TrackRaceStatus.fromString(raceStatus)
            }
        }
    }

    /**
     * The fields are listed by hand, so a new constructor parameter must be added here to appear
     * in the output, and entries is left out.
     */
    override fun toString(): String {
        return "Race(track=$track, trackType=$trackType, race=$race, trackKey=$trackKey, raceKey=$raceKey, raceDate=$raceDate, mtp=$mtp, postTimestamp=$postTimestamp, raceStatus=$raceStatus, distance=$distance, surface=$surface, surfaceCondition=$surfaceCondition, ageRestrictions=$ageRestrictions, sexRestrictions=$sexRestrictions, longDescription=$longDescription, country=$country, description=$description, raceType=$raceType, raceName=$raceName, displayRaceName=$displayRaceName, purse=$purse, maxClaimPrice=$maxClaimPrice, grade=$grade, hasSilks=$hasSilks, hasExpertPick=$hasExpertPick, lastFetched=$lastFetched, hasVelleDor=$hasVelleDor, isMelvoTecAllowedForTrack=$isMelvoTecAllowedForTrack)"
    }

}
