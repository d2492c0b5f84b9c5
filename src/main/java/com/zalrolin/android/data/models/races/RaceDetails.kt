/*
 * Serializable value object that pairs a race's brisCode, raceDate, raceNumber and trackName with
 * its details text and optional RaceConditions. Every property has a default, so an instance can
 * be built with no arguments. Equality compares all six properties and delegates to
 * RaceConditions.equals, so conditions built separately from equal values still match.
 */
package com.zalrolin.android.data.models.races

import com.zalrolin.android.utilities.EMPTY_STRING
import java.io.Serializable

class RaceDetails(
  val brisCode: String = String.EMPTY_STRING,
  val raceDate: String = String.EMPTY_STRING,
  val raceNumber: Int = 0,
  val details: String = String.EMPTY_STRING,
  val raceConditions: RaceConditions? = null,
  val trackName: String = String.EMPTY_STRING
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RaceDetails) return false

    if (brisCode != other.brisCode) return false
    if (raceDate != other.raceDate) return false
    if (raceNumber != other.raceNumber) return false
    if (details != other.details) return false
    if (raceConditions != other.raceConditions) return false
    if (trackName != other.trackName) return false

    return true
  }

  /**
   * Hashes the same six fields as equals with a 31 multiplier; null conditions contribute 0.
   */
  override fun hashCode(): Int {
    var result = brisCode.hashCode()
    result = 31 * result + raceDate.hashCode()
    result = 31 * result + raceNumber.hashCode()
    result = 31 * result + details.hashCode()
    result = 31 * result + (raceConditions?.hashCode() ?: 0)
    result = 31 * result + trackName.hashCode()
    return result
  }

  override fun toString(): String {
    return "RaceDetails(brisCode=$brisCode, raceDate=$raceDate, raceNumber=$raceNumber, " +
      "details=$details, raceConditions=$raceConditions, trackName=$trackName)"
  }
}
