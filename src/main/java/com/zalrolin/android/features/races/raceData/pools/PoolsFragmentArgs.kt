/*
 * Holds the five navigation arguments of the pools screen and converts them to and from a Bundle,
 * using keys that match the property names. toBundle stores trackType as either a Parcelable or a
 * Serializable, depending on which interface TrackType implements. fromBundle reads each key back
 * and throws IllegalArgumentException when a required key is missing or holds null. Only trackType
 * is optional, and it falls back to TrackType.Thoroughbred.
 */
package com.zalrolin.android.features.races.raceData.pools

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.enums.TrackType
import java.io.Serializable

data class PoolsFragmentArgs(
    val briscode: String,
    val race: Int,
    val trackName: String,
    val raceKey: String,
    val trackType: TrackType
) : NavArgs {

    /**
     * Each cast below runs only after the matching isAssignableFrom check has succeeded, so the
     * cast warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle() = Bundle().apply {
        putString("briscode", briscode)
        // If TrackType implements neither interface, neither branch runs and trackType is not
        // written at all. fromBundle then finds no key and returns Thoroughbred.
        when {
            Parcelable::class.java.isAssignableFrom(TrackType::class.java) -> {
                putParcelable("trackType", trackType as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(TrackType::class.java) -> {
                putSerializable("trackType", trackType as Serializable)
            }
        }
        putInt("race", race)
        putString("trackName", trackName)
        putString("raceKey", raceKey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoolsFragmentArgs {
            // Setting the class loader lets a stored Parcelable or Serializable TrackType be
            // resolved when the bundle is read.
            bundle.classLoader = PoolsFragmentArgs::class.java.classLoader
            val __briscode : String?
            if (bundle.containsKey("briscode")) {
                __briscode = bundle.getString("briscode")
                if (__briscode == null) {
                    throw IllegalArgumentException("Argument \"briscode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"briscode\" is missing and does not have an android:defaultValue")
            }
            val __trackType : TrackType
            if (bundle.containsKey("trackType")) {
                if (Parcelable::class.java.isAssignableFrom(TrackType::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
                    __trackType = bundle.get("trackType") as TrackType?
                        ?: throw IllegalArgumentException("Argument \"trackType\" is marked as non-null but was passed a null value.")
                } else {
                    // This is reached only when a trackType key is present but TrackType
                    // implements neither interface.
                    throw UnsupportedOperationException(TrackType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Unlike every other argument, a missing trackType is not an error.
                __trackType = TrackType.Thoroughbred
            }
            val __race : Int
            if (bundle.containsKey("race")) {
                // A missing key throws instead of letting getInt fall back to 0.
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
            // The constructor takes its arguments in a different order from the reads above, so
            // trackType is passed last.
            return PoolsFragmentArgs(__briscode, __race, __trackName, __raceKey, __trackType)
        }
    }
}
