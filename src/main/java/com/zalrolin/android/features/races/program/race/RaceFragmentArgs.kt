/*
 * Carries the race screen's arguments and converts them to and from an Android Bundle under fixed
 * string keys. toBundle writes every field. fromBundle reads them back and throws
 * IllegalArgumentException when any of the four required strings (trackId, trackKey, raceKey,
 * raceDate) is missing or null. For every other field it falls back to a default. The two methods
 * must agree on each key and type: a key renamed on one side makes the other side either throw or
 * quietly use its default.
 */
package com.zalrolin.android.features.races.program.race

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType

import java.io.Serializable

/**
 * raceDate, raceStatus, isNorthAmericanThoroughbred and country are private, so outside this class
 * they can only be read from the Bundle that toBundle produces.
 */
data class RaceFragmentArgs(
    val trackId: String,
    val trackKey: String,
    val raceKey: String,
    private val raceDate: String,
    val trackType: TrackType = TrackType.Thoroughbred,
    val raceNumber: Int = 1,
    val programSection: ProgramSection = ProgramSection.BASIC,
    private val raceStatus: TrackRaceStatus = TrackRaceStatus.UNKNOWN,
    private val isNorthAmericanThoroughbred: Boolean = false,
    private val country: String? = null
) : NavArgs {
    /**
     * Fills a new Bundle with one entry per property. The order of the puts has no effect, but
     * each key string must match the one fromBundle reads.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("trackId", this.trackId)
        // The test is on the enum class, not on the value, so every call takes the same branch. A
        // Kotlin enum implements Serializable through java.lang.Enum, so unless TrackType is also
        // Parcelable, the second branch stores it.
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
            result.putParcelable("trackType", this.trackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
            result.putSerializable("trackType", this.trackType as Serializable)
        }
        result.putString("trackKey", this.trackKey)
        result.putInt("raceNumber", this.raceNumber)
        result.putString("raceKey", this.raceKey)
        if (Parcelable::class.java.isAssignableFrom(ProgramSection::class.java)) {
            result.putParcelable("programSection", this.programSection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProgramSection::class.java)) {
            result.putSerializable("programSection", this.programSection as Serializable)
        }
        result.putString("raceDate", this.raceDate)
        if (Parcelable::class.java.isAssignableFrom(TrackRaceStatus::class.java)) {
            result.putParcelable("raceStatus", this.raceStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackRaceStatus::class.java)) {
            result.putSerializable("raceStatus", this.raceStatus as Serializable)
        }
        result.putBoolean("isNorthAmericanThoroughbred", this.isNorthAmericanThoroughbred)
        // A null country is still stored under its key, and fromBundle reads it back as null
        // instead of falling back to a default.
        result.putString("country", this.country)
        return result
    }

    companion object {
        /**
         * Lets Java callers use this as a static method.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceFragmentArgs {
            val __trackId: String
            val __trackType: TrackType
            val __trackKey: String
            val __raceNumber: Int
            val __raceKey: String
            val __programSection: ProgramSection
            val __raceDate: String
            val __raceStatus: TrackRaceStatus
            val __isNorthAmericanThoroughbred: Boolean
            val __country: String?
            bundle.setClassLoader(RaceFragmentArgs::class.java.getClassLoader())
            // A required string fails in two distinct ways: the key is absent, or the key is
            // present with a null value. Either one throws before any later argument is read.
            if (bundle.containsKey("trackId")) {
                val _tmpTrackId = bundle.getString("trackId")
                if (_tmpTrackId != null) {
                    __trackId = _tmpTrackId
                } else {
                    throw IllegalArgumentException(
                        "Argument \"trackId\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"trackId\" is missing and does not have an android:defaultValue")
            }
            // Unlike the required strings, an absent trackType is not an error. Only an explicitly
            // stored null throws.
            if (bundle.containsKey("trackType")) {
                var trackType: TrackType? = null
                if (Parcelable::class.java.isAssignableFrom(TrackType::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrackType::class.java)
                ) {
                    // If the stored value has some other type, this cast throws ClassCastException
                    // rather than the IllegalArgumentException used for nulls.
                    trackType = bundle.get("trackType") as TrackType?
                } else {
                    throw UnsupportedOperationException("${TrackType::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (trackType != null) {
                    __trackType = trackType
                } else {
                    throw IllegalArgumentException(
                        "Argument \"trackType\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                // An absent key falls back to the same default the constructor declares, and the
                // two have to be kept equal by hand.
                __trackType = TrackType.Thoroughbred
            }
            if (bundle.containsKey("trackKey")) {
                val _tmpTrackKey = bundle.getString("trackKey")
                if (_tmpTrackKey != null) {
                    __trackKey = _tmpTrackKey
                } else {
                    throw IllegalArgumentException(
                        "Argument \"trackKey\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"trackKey\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getInt yields 0 when the key holds a non-int value, so a wrongly typed
            // raceNumber becomes 0, not the default 1.
            __raceNumber = if (bundle.containsKey("raceNumber")) {
                bundle.getInt("raceNumber")
            } else {
                1
            }
            if (bundle.containsKey("raceKey")) {
                val _tmpRaceKey = bundle.getString("raceKey")
                if (_tmpRaceKey != null) {
                    __raceKey = _tmpRaceKey
                } else {
                    throw IllegalArgumentException(
                        "Argument \"raceKey\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"raceKey\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("programSection")) {
                var programSection: ProgramSection? = null
                if (Parcelable::class.java.isAssignableFrom(ProgramSection::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProgramSection::class.java)
                ) {
                    programSection = bundle.get("programSection") as ProgramSection?
                } else {
                    throw UnsupportedOperationException("${ProgramSection::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (programSection != null) {
                    __programSection = programSection
                } else {
                    throw IllegalArgumentException(
                        "Argument \"programSection\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                __programSection = ProgramSection.BASIC
            }
            if (bundle.containsKey("raceDate")) {
                val _tmpRaceDate = bundle.getString("raceDate")
                if (_tmpRaceDate != null) {
                    __raceDate = _tmpRaceDate
                } else {
                    throw IllegalArgumentException(
                        "Argument \"raceDate\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"raceDate\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("raceStatus")) {
                var raceStatus: TrackRaceStatus? = null
                if (Parcelable::class.java.isAssignableFrom(TrackRaceStatus::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrackRaceStatus::class.java)
                ) {
                    raceStatus = bundle.get("raceStatus") as TrackRaceStatus?
                } else {
                    throw UnsupportedOperationException("${TrackRaceStatus::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (raceStatus != null) {
                    __raceStatus = raceStatus
                } else {
                    throw IllegalArgumentException(
                        "Argument \"raceStatus\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                __raceStatus = TrackRaceStatus.UNKNOWN
            }
            // As with raceNumber, a non-boolean value under this key reads as false.
            __isNorthAmericanThoroughbred = if (bundle.containsKey("isNorthAmericanThoroughbred")) {
                bundle.getBoolean("isNorthAmericanThoroughbred")
            } else {
                false
            }
            // Optional and unchecked: a missing key and a stored null both give null.
            __country = if (bundle.containsKey("country")) {
                bundle.getString("country")
            } else {
                null
            }
            // Values are passed by position in constructor order, not in the order they were read.
            // A constructor reordered between parameters of the same type would still compile and
            // swap the values.
            return RaceFragmentArgs(
                __trackId, __trackKey, __raceKey, __raceDate, __trackType, __raceNumber, __programSection,
                __raceStatus, __isNorthAmericanThoroughbred, __country
            )
        }
    }
}
