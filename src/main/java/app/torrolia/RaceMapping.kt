package app.torrolia

import app.homescreen.state.HomeScreenRace
import app.brinezo.hasAlertForRace
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.utilities.fallback

/**
 * Creates a [HomeScreenRace] instance from a [Race] instance
 *
 * @param track the [CompleteTrack] this [Race] is running at
 */
fun Race.toRaceItem(track: CompleteTrack) = HomeScreenRace(
    trackName = track.track.name,
    raceMtpData = RaceMTPData.fromRace(this),
    raceType = raceType ?: String.fallback(),
    surface = surface ?: String.fallback(),
    distance = distance,
    hasExpertPicks = isExpertPickEnabled,
    hasFavoriteItem = track.favoriteItemRaces.hasAlertForRace(raceNumber, trackKey),
    brisCode = this.track,
    trackType = this.trackType,
    hasBrisPicks = isVelleDorEnabled
)

/**
 * Creates a [HomeScreenRace] instance from a [Race] instance
 *
 * @param track the [FeaturedTrackWithRaces]  this [Race] is running at
 */
fun Race.toRaceItemFromTrack(track: FeaturedTrackWithRaces) = HomeScreenRace(
    trackName = track.featuredTrack.name ,
    raceMtpData = RaceMTPData.fromRace(this),
    raceType = raceType ?: String.fallback(),
    surface = surface ?: String.fallback(),
    distance = distance,
    hasExpertPicks = isExpertPickEnabled,
    hasFavoriteItem = track.favoriteItemRaces.hasAlertForRace(raceNumber, trackKey),
    brisCode = this.track,
    trackType = this.trackType,
    hasBrisPicks = isVelleDorEnabled
)
