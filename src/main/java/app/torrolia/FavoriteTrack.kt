/*
 * Builds favorite-track entries from network TrackCode records, lowercasing the bris code and
 * parsing the track type, and drops records lacking either.
 */
package app.torrolia

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.TrackCode

data class FavoriteTrack(val brisCode: String, val trackType: TrackType) {
    companion object {
        /**
         * Returns null for a null code or a null or blank brisCode or trackType; otherwise
         * TrackType.fromString must return non-null, or the !! throws NullPointerException.
         */
        fun fromTrackCode(trackCode: TrackCode?): FavoriteTrack? {
            return if (trackCode == null
                || trackCode.brisCode.isNullOrBlank()
                || trackCode.trackType.isNullOrBlank()
            ) {
                null
            } else FavoriteTrack(
                trackCode.brisCode.lowercase(),
                TrackType.fromString(trackCode.trackType!!)!!
            )
        }

        fun fromTrackCodes(favoritesList: List<TrackCode>): List<FavoriteTrack> {
            // Duplicates are removed by TrackCode equality before conversion, and invalid codes
            // are skipped, so the result can be shorter than the input.
            return favoritesList.distinct().mapNotNull { fromTrackCode(it) }
        }
    }
}
