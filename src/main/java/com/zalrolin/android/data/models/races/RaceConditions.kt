/*
 * Holds the conditions of one race and turns its raw values into display text on demand. Each
 * derived property is a getter recomputed on every access from the immutable constructor values,
 * so nothing is cached. Distance text goes through displayDistance, which either passes the raw
 * string through or converts it to yards and renders it as yards, furlongs or miles. Pick
 * availability combines a stored flag, a FeatureToggles switch and the race status.
 */
package com.zalrolin.android.data.models.races

import android.content.Context
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.common.MTPFormatter
import com.zalrolin.android.utilities.EMPTY_STRING
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.greatestCommonDivisor
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.io.Serializable
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

class RaceConditions(
  val race: Int,
  val trackType: TrackType,
  val raceStatus: TrackRaceStatus,
  val mtp: Int,
  val isCurrentRace: Boolean,
  val postTimestamp: Long?,
  val grade: String?,
  val purse: String?,
  val distance: String = String.EMPTY_STRING,
  private val distanceUnit: DistanceUnits? = null,
  private val raceType: String?,
  private val maxClaimPrice: String?,
  private val surface: String?,
  private val surfaceCondition: String?,
  val ageRestrictions: String?,
  val country: String?,
  val hasSilks: Boolean = false,
  private val hasExpertPick: Boolean = false,
  val raceName: String? = null,
  val displayRaceName: String? = null,
  private val hasVelleDor: Boolean = false
) : Serializable {

  fun getFormattedPair(context: Context): Pair<Int, String> {
    return MTPFormatter.generateFormattedPair(context, this)
  }

  /**
   * Converts distance to whole yards, then picks a band: under 880 yards prints yards, under 1760
   * prints furlongs of 220 yards, and anything longer prints miles with sixteenths of 110 yards.
   */
  private fun formatDistance(): String {
    // A value that is not a plain integer, such as a decimal, returns String.EMPTY_STRING instead
    // of throwing.
    var distanceInYards: Int = distance.toIntOrNull() ?: return String.EMPTY_STRING

    var formattedValue: String = String.EMPTY_STRING

    // A negative value is rendered by its magnitude with a leading asterisk, so -1320 read as
    // yards becomes "*6f".
    if (distanceInYards < 0) {
      distanceInYards = abs(distanceInYards)
      formattedValue += "*"
    }

    // M values are multiplied by 1.09361 and F values by 2.2, and any other unit is taken as
    // yards; each result is floored, so 1000 M gives 1093.
    val formattedDistance = when (distanceUnit) {
      DistanceUnits.M -> floor(distanceInYards * 1.09361)
      DistanceUnits.F -> floor(distanceInYards * 2.2)
      else -> floor(distanceInYards.toDouble())
    }.toInt()

    val furlongValue = 220

    formattedValue += when {
      formattedDistance < 4 * furlongValue -> "${formattedDistance}yds"
      // Between 880 and 1759 yards, a remainder of 55, 110 or 165 becomes a quarter fraction: 1375
      // is 6 furlongs plus 55 and prints "6 1/4f", while 1400 prints "6f 80yds".
      formattedDistance < 2 * (4 * furlongValue) -> {
        val furlongs = floor(formattedDistance.toDouble() / furlongValue).toInt()
        val remainder = formattedDistance % furlongValue
        when (remainder) {
          0 -> "${furlongs}f"
          165 -> "$furlongs 3/4f"
          110 -> "$furlongs 1/2f"
          55 -> "$furlongs 1/4f"
          else -> "${furlongs}f ${remainder}yds"
        }
      }
      else -> {
        // The remainder within the mile is split into whole sixteenths (0 to 15) and leftover
        // yards, so 1870 gives 1 mile, 1 sixteenth and 0 yards.
        val miles = floor(formattedDistance.toDouble() / 1760).toInt()
        val furlongs = formattedDistance % 1760
        // 110 yards is a sixteenth of a mile
        val regularFurlongs = floor(furlongs.toDouble() / 110).toInt()
        val yards = furlongs % 110

        // The sixteenths count and 16 are both divided by
        // regularFurlongs.greatestCommonDivisor(16) before printing; with no sixteenths only whole
        // miles are shown.
        val mileString = if (regularFurlongs > 0) {
          val common = regularFurlongs.greatestCommonDivisor(16)
          "$miles ${regularFurlongs / common}/${16 / common}m"
        } else "${miles}m"

        if (yards > 0) "$mileString ${yards}yds" else mileString
      }
    }

    return formattedValue
  }

  val displayDistance: String
    get() {
      // nonNumericPattern matches a whole string with no digits and no minus sign, so such text,
      // or any distance without a unit, is shown unchanged.
      return if (distance.matches(nonNumericPattern) || distanceUnit == null) distance
      else formatDistance()
    }

  private fun formatMaxClaimPrice(): String {
    // Only a positive integer claim price gives text; null, non-numeric or non-positive values
    // give String.EMPTY_STRING.
    val number = maxClaimPrice?.toIntOrNull() ?: return String.EMPTY_STRING
    return if (number > 0)
      number.toCurrencyDecimal().formatCurrency(showSymbol = false, showCents = false)
    else String.EMPTY_STRING
  }

  val raceTypeLabel: String
    get() {
      val type = raceType?.uppercase(Locale.getDefault()) ?: String.EMPTY_STRING
      // A positive claim price goes before the race type, which is upper-cased with the default
      // locale.
      return if (formatMaxClaimPrice().isNotBlank()) {
        "${formatMaxClaimPrice()} $type"
      } else {
        type
      }
    }

  val surfaceLabel: String
    get() {
      val trackSurface = surface
      // A null or blank surface gives "N/A"; a surface whose upper-cased form is SYNTHETIC is
      // returned without its condition; any other surface is paired with its condition, or with
      // N/A when that is null or blank.
      return trackSurface?.let {
        if (it.isNotBlank()) {
          if (it.uppercase() == "SYNTHETIC") it
          else if (!surfaceCondition.isNullOrBlank()) "$surface : $surfaceCondition" else "$surface : N/A"
        } else {
          "N/A"
        }
      } ?: "N/A"
    }

  /**
   * Requires the stored flag, the BRIS_PICKS toggle and a status of OPEN, OFF or OFFICIAL; any
   * other status hides it.
   */
  val isVelleDorAvailable: Boolean
    get() = hasVelleDor && FeatureToggles.BRIS_PICKS.enabled
      && (raceStatus == TrackRaceStatus.OPEN
      || raceStatus == TrackRaceStatus.OFF
      || raceStatus == TrackRaceStatus.OFFICIAL)

  /**
   * Same gate as isVelleDorAvailable, but using hasExpertPick and the SHOW_PICKS toggle.
   */
  val isExpertPickAvailable: Boolean
    get() = hasExpertPick && FeatureToggles.SHOW_PICKS.enabled
      && (raceStatus == TrackRaceStatus.OPEN
      || raceStatus == TrackRaceStatus.OFF
      || raceStatus == TrackRaceStatus.OFFICIAL)

  /**
   * The country match is exact and case-sensitive, so "usa" or null counts as not domestic.
   */
  val isDomesticThoroughbred: Boolean
    get() = (country == "USA" || country == "CAN") && trackType == TrackType.Thoroughbred

  /**
   * Compares every constructor property, including the private ones; hashCode combines the same
   * fields, which keeps the two consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RaceConditions) return false

    if (race != other.race) return false
    if (trackType != other.trackType) return false
    if (raceStatus != other.raceStatus) return false
    if (mtp != other.mtp) return false
    if (isCurrentRace != other.isCurrentRace) return false
    if (postTimestamp != other.postTimestamp) return false
    if (grade != other.grade) return false
    if (purse != other.purse) return false
    if (distance != other.distance) return false
    if (distanceUnit != other.distanceUnit) return false
    if (raceType != other.raceType) return false
    if (maxClaimPrice != other.maxClaimPrice) return false
    if (surface != other.surface) return false
    if (surfaceCondition != other.surfaceCondition) return false
    if (ageRestrictions != other.ageRestrictions) return false
    if (country != other.country) return false
    if (hasSilks != other.hasSilks) return false
    if (hasExpertPick != other.hasExpertPick) return false
    if (raceName != other.raceName) return false
    if (displayRaceName != other.displayRaceName) return false
    if (hasVelleDor != other.hasVelleDor) return false

    return true
  }

  override fun hashCode(): Int {
    var result = race
    result = 31 * result + trackType.hashCode()
    result = 31 * result + raceStatus.hashCode()
    result = 31 * result + mtp
    result = 31 * result + isCurrentRace.hashCode()
    result = 31 * result + (postTimestamp?.hashCode() ?: 0)
    result = 31 * result + (grade?.hashCode() ?: 0)
    result = 31 * result + (purse?.hashCode() ?: 0)
    result = 31 * result + distance.hashCode()
    result = 31 * result + (distanceUnit?.hashCode() ?: 0)
    result = 31 * result + (raceType?.hashCode() ?: 0)
    result = 31 * result + (maxClaimPrice?.hashCode() ?: 0)
    result = 31 * result + (surface?.hashCode() ?: 0)
    result = 31 * result + (surfaceCondition?.hashCode() ?: 0)
    result = 31 * result + (ageRestrictions?.hashCode() ?: 0)
    result = 31 * result + (country?.hashCode() ?: 0)
    result = 31 * result + hasSilks.hashCode()
    result = 31 * result + hasExpertPick.hashCode()
    result = 31 * result + (raceName?.hashCode() ?: 0)
    result = 31 * result + (displayRaceName?.hashCode() ?: 0)
    result = 31 * result + hasVelleDor.hashCode()
    return result
  }

  override fun toString(): String {
    return "RaceConditions(race=$race, trackType=$trackType, raceStatus=$raceStatus, mtp=$mtp, " +
      "isCurrentRace=$isCurrentRace, postTimestamp=$postTimestamp, grade=$grade, purse=$purse, " +
      "distance=$distance, distanceUnit=$distanceUnit, raceType=$raceType, " +
      "maxClaimPrice=$maxClaimPrice, surface=$surface, surfaceCondition=$surfaceCondition, " +
      "ageRestrictions=$ageRestrictions, country=$country, hasSilks=$hasSilks, " +
      "hasExpertPick=$hasExpertPick, raceName=$raceName, displayRaceName=$displayRaceName, " +
      "hasVelleDor=$hasVelleDor)"
  }

  companion object {
    private val nonNumericPattern = "[^-\\d]*".toRegex()
  }
}
