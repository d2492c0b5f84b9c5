/*
 * Holds the navigation arguments for the race details destination and converts them to and from a
 * Bundle under fixed string keys. toBundle writes every field. fromBundle reads each key back and
 * uses the constructor default when a key is missing.
 */
package com.zalrolin.android.features.races.raceData.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.models.races.RaceDetails
import java.io.Serializable

data class RaceDetailsFragmentArgs(
    private val raceDetails: RaceDetails? = null,
    private val showStats: Boolean = true,
    private val trackKey: String? = null,
    private val dialogTitle: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The branch is picked by runtime reflection on RaceDetails. If the type is neither
        // Parcelable nor Serializable, the key is left out of the bundle, even when the value is
        // non-null.
        if (Parcelable::class.java.isAssignableFrom(RaceDetails::class.java)) {
            __result.putParcelable("raceDetails", this.raceDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RaceDetails::class.java)) {
            __result.putSerializable("raceDetails", this.raceDetails as Serializable?)
        }
        __result.putBoolean("showStats", this.showStats)
        __result.putString("trackKey", this.trackKey)
        __result.putString("dialogTitle", this.dialogTitle)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): RaceDetailsFragmentArgs {
            // The class loader is set before any read, so unmarshalling can find app classes such
            // as RaceDetails.
            __bundle.setClassLoader(RaceDetailsFragmentArgs::class.java.classLoader)
            val __raceDetails : RaceDetails?
            if (__bundle.containsKey("raceDetails")) {
                if (Parcelable::class.java.isAssignableFrom(RaceDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(RaceDetails::class.java)) {
                    // If the key is present but holds null, the result here is still null.
                    __raceDetails = __bundle.get("raceDetails") as RaceDetails?
                } else {
                    throw UnsupportedOperationException(RaceDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __raceDetails = null
            }
            val __showStats : Boolean
            if (__bundle.containsKey("showStats")) {
                __showStats = __bundle.getBoolean("showStats")
            } else {
                // The fallback of true matches the constructor default; getBoolean with no default
                // would give false for a missing key.
                __showStats = true
            }
            val __trackKey : String?
            if (__bundle.containsKey("trackKey")) {
                __trackKey = __bundle.getString("trackKey")
            } else {
                __trackKey = null
            }
            // dialogTitle needs no containsKey check, because getString returns null for a missing
            // key, which is the same as its default.
            return RaceDetailsFragmentArgs(__raceDetails, __showStats, __trackKey, __bundle.getString("dialogTitle"))
        }
    }
}
