/*
 * Track types carry several external representations: numeric value, two-letter code, type value,
 * display name, string resource and a suffix label. Companion lookups resolve any of these back to
 * an entry, and every lookup falls back to Thoroughbred. toAdwTrackType bridges to the core
 * library's TrackType.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.normalize
import java.util.Locale
import com.zalrolin.adw.core.models.program.TrackType as AdwTrackType

enum class TrackType(
    val value: Int,
    val code: String,
    val typeValue: Int,
    val displayName: String,
    val displayNameId: Int,
    val label: String
) {
    Thoroughbred(100, "TB", 1, "Thoroughbred", R.string.track_type_thoroughbred, String.empty()),
    Harness(200, "HS", 2, "Harness", R.string.track_type_harness, "(H)"),
    Greyhound(300, "GH", 4, "Greyhound", R.string.track_type_greyhound, "(G)");

    /**
     * Lower-cases the name and then applies normalize, the same transform fromString applies to
     * non-code input before its name lookup.
     */
    override fun toString(): String {
        return this.name.lowercase(Locale.ROOT).normalize()
    }


    /**
     * The when is exhaustive over the three entries, so adding an entry will not compile until it
     * is mapped here.
     */
    val toAdwTrackType: AdwTrackType
        get() = when (this) {
            Harness -> AdwTrackType.HARNESS
            Thoroughbred -> AdwTrackType.THOROUGHBRED
            Greyhound -> AdwTrackType.GREYHOUND
        }

    companion object {
        private val IntMap = TrackType.values().associateBy(TrackType::value)
        private val StringMap = TrackType.values().associateBy(TrackType::name)
        private val CodeMap = TrackType.values().associateBy(TrackType::code)
        private val DisplayMap = TrackType.values().associateBy(TrackType::displayName)

        /**
         * Exact, case-sensitive match on displayName, so "harness" falls back to Thoroughbred.
         */
        fun fromDisplayName(trackType: String) = DisplayMap[trackType] ?: Thoroughbred

        fun fromInt(trackType: Int) = IntMap[trackType] ?: Thoroughbred

        /**
         * A two-character input is taken as a code and upper-cased, so "gh" gives Greyhound.
         * Anything else, including null, is lower-cased and normalized before the name lookup, and
         * unmatched input yields Thoroughbred.
         */
        fun fromString(trackType: String?) = (if(trackType != null && trackType.length == 2) CodeMap[trackType.uppercase(Locale.ROOT)] else StringMap[trackType?.lowercase(Locale.ROOT)?.normalize()]) ?: Thoroughbred
    }
}
