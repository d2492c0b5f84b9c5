/*
 * Carries the probables screen's three navigation arguments and converts them to and from an
 * Android Bundle. toBundle writes briscode, trackType and race under fixed string keys, and
 * fromBundle reads the same keys back, so the key strings in both methods must stay in step.
 * fromBundle requires briscode and race and rejects a null briscode. When trackType is absent, it
 * falls back to TrackType.Thoroughbred.
 */
package com.zalrolin.android.features.races.raceData.probables

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.enums.TrackType
import java.io.Serializable

data class ProbablesFragmentArgs(
    val briscode: String,
    val race: Int,
    val trackType: TrackType
) : NavArgs {
    
    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("briscode", this.briscode)
            // trackType is stored as a Parcelable if its class implements Parcelable, and as a
            // Serializable otherwise. If it implements neither, no trackType key is written, and
            // fromBundle then returns Thoroughbred.
            if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
                result.putParcelable("trackType", this.trackType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
                result.putSerializable("trackType", this.trackType)
            }
            result.putInt("race", this.race)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ProbablesFragmentArgs {
            // The bundle needs this class's loader so that it can unmarshal the Parcelable or
            // Serializable TrackType value when the value is read.
            bundle.classLoader = ProbablesFragmentArgs::class.java.classLoader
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
                    // The untyped Bundle.get reads back either of the forms toBundle may write.
                    // The cast throws a ClassCastException if the key holds some other type.
                    __trackType = bundle.get("trackType") as TrackType?
                } else {
                    throw UnsupportedOperationException(TrackType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__trackType == null) {
                    throw IllegalArgumentException("Argument \"trackType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing trackType gets a default, while a missing briscode or race throws.
                __trackType = TrackType.Thoroughbred
            }
            val __race : Int
            // The key is checked first because getInt returns 0 for a missing key, which would
            // look the same as a real race 0.
            if (bundle.containsKey("race")) {
                __race = bundle.getInt("race")
            } else {
                throw IllegalArgumentException("Required argument \"race\" is missing and does not have an android:defaultValue")
            }
            return ProbablesFragmentArgs(__briscode, __race, __trackType)
        }
    }
}
