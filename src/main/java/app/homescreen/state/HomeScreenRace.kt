/*
 * Holds one race's display fields for the home screen, with value semantics written out by hand.
 * Position and status are read from the optional MTP data once at construction and fall back to 0
 * and UNKNOWN when it is null. Equality, hashing and text output cover only the ten constructor
 * parameters.
 */
package app.homescreen.state

import app.torrolia.RaceMTPData
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.empty

class HomeScreenRace
    constructor(
        val trackName: String = String.empty(),
        val raceMtpData: RaceMTPData? = null,
        val surface: String = String.empty(),
        val distance: String = String.empty(),
        val raceType: String = String.empty(),
        val brisCode: String = String.empty(),
        val trackType: TrackType = TrackType.Thoroughbred,
        val hasExpertPicks: Boolean = false,
        val hasFavoriteItem: Boolean = false,
        val hasBrisPicks: Boolean = false,
    ) {
        // With no MTP data this falls back to 0, so a race built entirely from defaults reports
        // position 0.
        val mtpPosition: Int = raceMtpData?.raceNumber ?: 0

        val raceStatus: TrackRaceStatus =
            raceMtpData?.status ?: TrackRaceStatus.UNKNOWN

        // The two derived fields are left out because they follow from raceMtpData, so two races
        // that match on all ten constructor values are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HomeScreenRace) return false
            if (trackName != other.trackName) return false
            if (raceMtpData != other.raceMtpData) return false
            if (surface != other.surface) return false
            if (distance != other.distance) return false
            if (raceType != other.raceType) return false
            if (brisCode != other.brisCode) return false
            if (trackType != other.trackType) return false
            if (hasExpertPicks != other.hasExpertPicks) return false
            if (hasFavoriteItem != other.hasFavoriteItem) return false
            if (hasBrisPicks != other.hasBrisPicks) return false
            return true
        }

        // Combines the same ten fields as equals, in the same order, with the usual factor 31, so
        // equal races hash alike; a null raceMtpData adds 0.
        override fun hashCode(): Int {
            var result = trackName.hashCode()
            result = 31 * result + (raceMtpData?.hashCode() ?: 0)
            result = 31 * result + surface.hashCode()
            result = 31 * result + distance.hashCode()
            result = 31 * result + raceType.hashCode()
            result = 31 * result + brisCode.hashCode()
            result = 31 * result + trackType.hashCode()
            result = 31 * result + hasExpertPicks.hashCode()
            result = 31 * result + hasFavoriteItem.hashCode()
            result = 31 * result + hasBrisPicks.hashCode()
            return result
        }

        override fun toString(): String =
            "HomeScreenRace(trackName=$trackName, raceMtpData=$raceMtpData, surface=$surface, distance=$distance, raceType=$raceType, brisCode=$brisCode, trackType=$trackType, hasExpertPicks=$hasExpertPicks, hasFavoriteItem=$hasFavoriteItem, hasBrisPicks=$hasBrisPicks)"
    }
