/*
 * Combines a featured track with its track and race lists to decide which races appear. When the
 * featured track lists no races, races keeps every track race and racesToShow falls back to
 * nextRace alone.
 */
package app.torrolia

import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.TrackRaceSource
import com.zalrolin.android.data.models.races.FeaturedTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace

data class FeaturedTrackWithRaces(
    val featuredTrack: FeaturedTrack,
    override val track: Track,
    val trackRaces: List<Race>,
    val favoriteItemRaces: List<FavoriteItemRace>,
    val isFavorite: Boolean
) : TrackRaceSource {
    override val races: List<Race>
        get() {
            // Otherwise only listed, not yet OFFICIAL races stay: featured races 3 and 5, with
            // race 3 official, leaves race 5.
            return if (featuredTrack.hasNoRaces()) trackRaces else trackRaces.filter {
                featuredTrack.races.contains(
                    it.raceNumber
                ) && it.raceStatus < TrackRaceStatus.OFFICIAL
            }
        }
    /**
     * A one-element list whose nextRace may be null.
     */
    val racesToShow: List<Race?>
        get() {
            return if (featuredTrack.hasNoRaces()) listOf(nextRace) else races
        }
}
