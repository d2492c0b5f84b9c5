/*
 * Rebuilds the race data screen's navigation arguments from a Bundle. fromBundle reads each key in
 * turn. trackId and raceId must be present. trackType falls back to Thoroughbred when it is
 * absent. trackKey and showTab become null when they are absent. A missing required key, or a null
 * value for trackId or trackType, throws IllegalArgumentException before any object is built.
 */
package com.zalrolin.android.features.races.raceData

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrolin.android.data.enums.TrackType
import java.io.Serializable

data class RaceDataFragmentArgs(
    val trackId: String,
    val raceId: Int,
    val trackType: TrackType,
    val trackKey: String?,
    val showTab: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceDataFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal app-defined Parcelable or
            // Serializable values such as TrackType.
            bundle.classLoader = RaceDataFragmentArgs::class.java.classLoader
            val __trackId : String?
            if (bundle.containsKey("trackId")) {
                __trackId = bundle.getString("trackId")
                // A key that is present but holds null is rejected just like a missing key,
                // because trackId is non-null.
                if (__trackId == null) {
                    throw IllegalArgumentException("Argument \"trackId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"trackId\" is missing and does not have an android:defaultValue")
            }
            val __trackType : TrackType?
            if (bundle.containsKey("trackType")) {
                // Only a Parcelable or Serializable type can be read back through get; any other
                // type ends in the UnsupportedOperationException below.
                if (Parcelable::class.java.isAssignableFrom(TrackType::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrackType::class.java)
                ) {
                    __trackType = bundle.get("trackType") as TrackType?
                    if (__trackType == null) {
                        throw IllegalArgumentException("Argument \"trackType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TrackType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent trackType is not an error; it defaults to Thoroughbred.
                __trackType = TrackType.Thoroughbred
            }
            val __raceId : Int
            if (bundle.containsKey("raceId")) {
                // Only the key's presence is checked, so a stored value that is not an Int comes
                // back as getInt's default of 0.
                __raceId = bundle.getInt("raceId")
            } else {
                throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
            }
            val __trackKey : String?
            if (bundle.containsKey("trackKey")) {
                // A present but null trackKey stays null; neither optional string gets a non-null
                // check.
                __trackKey = bundle.getString("trackKey")
            } else {
                __trackKey = null
            }
            val __showTab : String?
            if (bundle.containsKey("showTab")) {
                __showTab = bundle.getString("showTab")
            } else {
                __showTab = null
            }

            return RaceDataFragmentArgs(__trackId,__raceId,__trackType,__trackKey,__showTab)
        }
    }
}
