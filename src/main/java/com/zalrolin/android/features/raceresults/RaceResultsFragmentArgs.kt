/*
 * Carries the race results screen's four navigation arguments and converts them to and from a
 * Bundle under the keys brisCode, trackType, raceNumber and raceDate. fromBundle reads the keys in
 * that order and throws IllegalArgumentException at the first one that is absent, or whose String
 * or TrackType value is null. toBundle writes the same keys back, and equals and hashCode compare
 * all four fields.
 */
package com.zalrolin.android.features.raceresults

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zalrolin.android.data.enums.TrackType

import java.io.Serializable

class RaceResultsFragmentArgs(
  private val brisCode: String,
  private val trackType: TrackType,
  private val raceNumber: Int,
  private val raceDate: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RaceResultsFragmentArgs {
      // Points the Bundle at this class's class loader so that unmarshalling the trackType value
      // can resolve the app's own classes.
      bundle.classLoader = RaceResultsFragmentArgs::class.java.classLoader
      val __brisCode : String?
      if (bundle.containsKey("brisCode")) {
        // getString returns null both for a stored null and for a value of another type, so either
        // case ends in the exception below.
        __brisCode = bundle.getString("brisCode")
        if (__brisCode == null) {
          throw IllegalArgumentException("Argument \"brisCode\" is marked as non-null but was passed a null value.")
                }
            } else {
        throw IllegalArgumentException("Required argument \"brisCode\" is missing and does not have an android:defaultValue")
            }
            val __trackType : TrackType?
            if (bundle.containsKey("trackType")) {
        // If TrackType is an enum this check passes, since java.lang.Enum implements Serializable;
        // otherwise the type itself must be Parcelable or Serializable.
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java) ||
        Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          // The cast throws ClassCastException if the key holds a value of a different, non-null
          // type.
          __trackType = bundle.get("trackType") as TrackType?
        } else {
          throw UnsupportedOperationException(TrackType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__trackType == null) {
          throw IllegalArgumentException("Argument \"trackType\" is marked as non-null but was passed a null value.")
                }
            } else {
        throw IllegalArgumentException("Required argument \"trackType\" is missing and does not have an android:defaultValue")
            }
            val __raceNumber : Int
            if (bundle.containsKey("raceNumber")) {
        // There is no null check for this key: getInt yields 0 when the stored value is not an
        // Int, so a wrongly typed raceNumber becomes 0.
        __raceNumber = bundle.getInt("raceNumber")
            } else {
        throw IllegalArgumentException("Required argument \"raceNumber\" is missing and does not have an android:defaultValue")
            }
            val __raceDate : String?
            if (bundle.containsKey("raceDate")) {
        __raceDate = bundle.getString("raceDate")
        if (__raceDate == null) {
          throw IllegalArgumentException("Argument \"raceDate\" is marked as non-null but was passed a null value.")
                }
            } else {
        throw IllegalArgumentException("Required argument \"raceDate\" is missing and does not have an android:defaultValue")
            }
            return RaceResultsFragmentArgs(__brisCode, __trackType, __raceNumber, __raceDate)
        }
    }

    /**
     * Writes the same four keys that fromBundle reads, so fromBundle(toBundle()) gives an instance
     * equal to this one.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("brisCode", this.brisCode)
        // Parcelable is tried first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
      result.putParcelable("trackType", this.trackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
      result.putSerializable("trackType", this.trackType as Serializable)
        } else {
      throw UnsupportedOperationException(TrackType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("raceNumber", this.raceNumber)
        result.putString("raceDate", this.raceDate)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as RaceResultsFragmentArgs

        if (this.brisCode != other.brisCode) return false
        if (this.trackType != other.trackType) return false
        if (this.raceNumber != other.raceNumber) return false
        if (this.raceDate != other.raceDate) return false

        return true
    }

    /**
     * Combines all four fields that equals compares, using the usual 31 multiplier, so equal
     * instances hash equally; Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var _hashCode = brisCode.hashCode()
        _hashCode = 31 * _hashCode + trackType.hashCode()
        _hashCode = 31 * _hashCode + raceNumber
        _hashCode = 31 * _hashCode + raceDate.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "RaceResultsFragmentArgs(brisCode=$brisCode, trackType=$trackType, raceNumber=$raceNumber, raceDate=$raceDate)"
    }
}
