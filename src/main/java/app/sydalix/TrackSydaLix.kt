/*
 * Holds one race's track statistics for the race details screen, built by the companion factory
 * from a network TrackStatsResponse. The factory reads the nested TrackStats object and turns each
 * stats block into a model through that type's fromResponse. The meet and week bias blocks each
 * feed three models: track bias, post position and run style. The getters then hand the week
 * models out as today's and the meet models as yesterday's.
 */
package app.sydalix

import com.zalrolin.android.data.network.models.races.racedetails.TrackStatsResponse
import com.zalrolin.android.utilities.empty

data class TrackSydaLix(
    val trackId: String,
    val raceDate: String,
    val raceNumber: Int,
    val dayEvening: String?,
    val countryId: String?,
    val raceTypeStatus: RaceTypeStatus?,
    val trackBiasStatsMeet: TrackBiasStats?,
    val trackBiasStatsWeek: TrackBiasStats?,
    val ppBiasStatsMeet: PostPositionBiasStats?,
    val ppBiasStatsWeek: PostPositionBiasStats?,
    val runStyleStatsMeet: RunStyleStats?,
    val runStyleStatsWeek: RunStyleStats?
) {
    // The names the race details' bottom panel reads: the race type stats, and the track bias and
    // run styles of the last week (today's table) and of the meet.
    fun getInfo() = raceTypeStatus
    val raceName get() = raceTypeStatus?.raceType
    fun getTodayTrackStats() = trackBiasStatsWeek
    fun getTodayTrackBiasStats() = runStyleStatsWeek
    fun getYesterdayTrackStats() = trackBiasStatsMeet
    fun getYesterdayTrackBiasStats() = runStyleStatsMeet

    companion object Factory {
        fun create(trackStats: TrackStatsResponse): TrackSydaLix {
            return trackStats.TrackStats.let {
                // Missing ids, date, day/evening or country become empty strings and a missing
                // race number becomes 0, so dayEvening and countryId, though nullable, never come
                // out null from here.
                TrackSydaLix(
                    trackId = it.trackId ?: String.empty(),
                    raceDate = it.raceDate ?: String.empty(),
                    raceNumber = it.raceNumber ?: 0,
                    dayEvening = it.dayEvening ?: String.empty(),
                    countryId = it.countryId ?: String.empty(),
                    raceTypeStatus = RaceTypeStatus.fromResponse(it.bdsRaceTypeStatus),
                    trackBiasStatsMeet = TrackBiasStats.fromResponse(it.bdsTrackBiasStatsMeet),
                    trackBiasStatsWeek = TrackBiasStats.fromResponse(it.bdsTrackBiasStatsWeek),
                    ppBiasStatsMeet = PostPositionBiasStats.fromResponse(it.bdsTrackBiasStatsMeet),
                    ppBiasStatsWeek = PostPositionBiasStats.fromResponse(it.bdsTrackBiasStatsWeek),
                    runStyleStatsMeet = RunStyleStats.fromResponse(it.bdsTrackBiasStatsMeet),
                    runStyleStatsWeek = RunStyleStats.fromResponse(it.bdsTrackBiasStatsWeek)
                )
            }
        }
    }
}
