/*
 * Converts workout API models into WorkoutData values, one per input in the same order, replacing
 * each null field with a default so the result has no nullable properties.
 */
package app.galrenor

import com.zalrolin.android.data.network.models.races.dalteria.WorkoutApiModel
import com.zalrolin.android.utilities.empty

data class WorkoutData(
    val workoutTrack: String,
    val time: String,
    val date: Long,
    val rank: String,
    val surface: String,
    val distance: String,
    val trackCondition: String
) {
    companion object {
        fun fromApiModels(workouts: List<WorkoutApiModel>): List<WorkoutData> {
            // The track name falls back to trackId before the empty default, and date falls back
            // to 0L. An empty input list gives an empty result.
            return workouts.map { w ->
                WorkoutData(
                    workoutTrack = w.trackName ?: w.trackId ?: String.empty(),
                    time = w.time ?: String.empty(),
                    date = w.date ?: 0L,
                    rank = w.rank ?: String.empty(),
                    surface = w.surface ?: String.empty(),
                    distance = w.distance ?: String.empty(),
                    trackCondition = w.trackCondition ?: String.empty()
                )
            }
        }
    }
}
