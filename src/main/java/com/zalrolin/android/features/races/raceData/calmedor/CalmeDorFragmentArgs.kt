/*
 * Carries the navigation arguments for a race screen and converts them to and from a Bundle.
 * toBundle writes each property under a key named after it, and fromBundle reads the same keys
 * back. fromBundle throws IllegalArgumentException when briscode, race, trackName or raceKey is
 * missing, or when one of the strings is null. It falls back to TrackType.Thoroughbred only when
 * the trackType key is absent. Key names in both methods must match, or a round trip fails.
 */
package com.zalrolin.android.features.races.raceData.calmedor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.enums.TrackType
import java.io.Serializable

data class CalmeDorFragmentArgs(
  val briscode: String,
  val race: Int,
  val trackName: String,
  val raceKey: String,
  val trackType: TrackType = TrackType.Thoroughbred
) : NavArgs {
  /**
   * trackType is stored as a Parcelable if TrackType implements it, and otherwise as a
   * Serializable. If it is neither, no trackType key is written, so fromBundle later supplies the
   * default.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("briscode", this.briscode)
    if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
      result.putParcelable("trackType", this.trackType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
      result.putSerializable("trackType", this.trackType as Serializable)
    }
    result.putInt("race", this.race)
    result.putString("trackName", this.trackName)
    result.putString("raceKey", this.raceKey)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CalmeDorFragmentArgs {
      // The class loader is set first so the bundle can unpack the stored TrackType, which is an
      // app class, before any value is read.
      bundle.classLoader = CalmeDorFragmentArgs::class.java.classLoader
      val __briscode : String?
      if (bundle.containsKey("briscode")) {
        __briscode = bundle.getString("briscode")
        if (__briscode == null) {
          throw IllegalArgumentException("Argument \"briscode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"briscode\" is missing and does not have an android:defaultValue")
      }
      val __trackType : TrackType?
      if (bundle.containsKey("trackType")) {
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java) ||
            Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          // A value of some other type under this key throws ClassCastException here rather than
          // IllegalArgumentException.
          __trackType = bundle.get("trackType") as TrackType?
          if (__trackType == null) {
            throw IllegalArgumentException("Argument \"trackType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(TrackType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives Thoroughbred, matching the constructor default. A key that is
        // present but holds null still throws above.
        __trackType = TrackType.Thoroughbred
      }
      val __race : Int
      if (bundle.containsKey("race")) {
        // containsKey is checked because getInt returns 0 for a missing key, which could not be
        // told apart from a real race 0.
        __race = bundle.getInt("race")
      } else {
        throw IllegalArgumentException("Required argument \"race\" is missing and does not have an android:defaultValue")
      }
      val __trackName : String?
      if (bundle.containsKey("trackName")) {
        __trackName = bundle.getString("trackName")
        if (__trackName == null) {
          throw IllegalArgumentException("Argument \"trackName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trackName\" is missing and does not have an android:defaultValue")
      }
      val __raceKey : String?
      if (bundle.containsKey("raceKey")) {
        __raceKey = bundle.getString("raceKey")
        if (__raceKey == null) {
          throw IllegalArgumentException("Argument \"raceKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"raceKey\" is missing and does not have an android:defaultValue")
      }
      // Arguments follow the constructor's order, not the read order, so trackType is passed last.
      return CalmeDorFragmentArgs(__briscode, __race, __trackName, __raceKey, __trackType)
    }
  }
}
