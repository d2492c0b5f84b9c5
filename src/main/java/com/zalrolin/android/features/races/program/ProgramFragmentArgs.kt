/*
 * Holds the program screen's navigation arguments and converts them to and from a Bundle whose
 * keys match the property names. toBundle writes every field; fromBundle reads each key back,
 * throws IllegalArgumentException when trackId or trackType is missing or null, and otherwise
 * falls back to the constructor's defaults. A round trip returns an equal object as long as both
 * enum-like types pass the Parcelable or Serializable check.
 */
package com.zalrolin.android.features.races.program

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.TrackType
import java.io.Serializable

data class ProgramFragmentArgs(
  val trackId: String,
  val trackType: TrackType,
  val raceId: Int = 0,
  val programSection: ProgramSection = ProgramSection.BASIC,
  val trackName: String = " ",
  val trackKey: String? = null,
  val quickbetdata: String? = null,
  val navigateToSection: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("trackId", this.trackId)
    // The check looks at the declared class, not the value, and Parcelable is tried before
    // Serializable; a type that is neither throws here.
    if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
      result.putParcelable("trackType", this.trackType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
      result.putSerializable("trackType", this.trackType as Serializable)
    } else {
      throw UnsupportedOperationException(TrackType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("raceId", this.raceId)
    // Unlike trackType, a ProgramSection that fits neither check is skipped silently, and
    // fromBundle then falls back to BASIC.
    if (Parcelable::class.java.isAssignableFrom(ProgramSection::class.java)) {
      result.putParcelable("programSection", this.programSection as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProgramSection::class.java)) {
      result.putSerializable("programSection", this.programSection as Serializable)
    }
    result.putString("trackName", this.trackName)
    // Null values are still written under their keys, and fromBundle reads them back as null.
    result.putString("trackKey", this.trackKey)
    result.putString("quickbetdata", this.quickbetdata)
    result.putString("navigateToSection", this.navigateToSection)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProgramFragmentArgs {
      // The class loader is set so Parcelable values can be rebuilt with this app's classes.
      bundle.classLoader = ProgramFragmentArgs::class.java.classLoader
      val __trackId : String?
      if (bundle.containsKey("trackId")) {
        __trackId = bundle.getString("trackId")
        if (__trackId == null) {
          throw IllegalArgumentException("Argument \"trackId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trackId\" is missing and does not have an android:defaultValue")
      }
      val __trackType : TrackType?
      if (bundle.containsKey("trackType")) {
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java) ||
            Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          // A value of any other type under this key makes the cast throw ClassCastException.
          __trackType = bundle.get("trackType") as TrackType?
          if (__trackType == null) {
            throw IllegalArgumentException("Argument \"trackType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(TrackType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trackType\" is missing and does not have an android:defaultValue")
      }
      val __raceId : Int
      if (bundle.containsKey("raceId")) {
        __raceId = bundle.getInt("raceId")
      } else {
        // A missing raceId reads as 0, the same default the constructor uses.
        __raceId = 0
      }
      val __programSection : ProgramSection?
      if (bundle.containsKey("programSection")) {
        if (Parcelable::class.java.isAssignableFrom(ProgramSection::class.java) ||
            Serializable::class.java.isAssignableFrom(ProgramSection::class.java)) {
          __programSection = bundle.get("programSection") as ProgramSection?
          if (__programSection == null) {
            throw IllegalArgumentException("Argument \"programSection\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ProgramSection::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __programSection = ProgramSection.BASIC
      }
      val __trackName : String?
      if (bundle.containsKey("trackName")) {
        __trackName = bundle.getString("trackName")
        if (__trackName == null) {
          // trackName may be absent, which yields " ", but a key holding null throws; trackKey,
          // quickbetdata and navigateToSection accept null.
          throw IllegalArgumentException("Argument \"trackName\" is marked as non-null but was passed a null value.")
        }
      } else {
        __trackName = " "
      }
      val __trackKey : String?
      if (bundle.containsKey("trackKey")) {
        __trackKey = bundle.getString("trackKey")
      } else {
        __trackKey = null
      }
      val __quickbetdata : String?
      if (bundle.containsKey("quickbetdata")) {
        __quickbetdata = bundle.getString("quickbetdata")
      } else {
        __quickbetdata = null
      }
      val __navigateToSection : String?
      if (bundle.containsKey("navigateToSection")) {
        __navigateToSection = bundle.getString("navigateToSection")
      } else {
        __navigateToSection = null
      }
      return ProgramFragmentArgs(__trackId, __trackType, __raceId, __programSection, __trackName,
          __trackKey, __quickbetdata, __navigateToSection)
    }
  }
}
