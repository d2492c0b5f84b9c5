/*
 * Converts the workouts list of a thoroughbred stats response into Workout values, one per entry
 * and in the same order. Each one carries the horse id, track code, race number and program number
 * passed in by the caller, not values taken from the workout.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.WorkoutApiModel
import com.zalrolin.android.utilities.empty

data class Workout(
  val horseId: Long,
  val brisCode: String,
  val workoutTrack: String,
  val raceNumber: Int,
  val programNumber: String,
  val time: String,
  val date: Long,
  val rank: String,
  val surface: String,
  val distance: String,
  val trackCondition: String
) {

  companion object {

    fun fromThoroughbredStats(
      response: ThoroughbredStatsResponse,
      brisCode: String,
      horseId: Long,
      raceNumber: Int,
      programNumber: String
    ): List<Workout> {
      // The track prefers trackName, then trackId, then an empty string. A missing date becomes 0L
      // and other missing text becomes an empty string, so no Workout field is ever null.
      return response.workouts.map { model: WorkoutApiModel ->
        Workout(
          horseId = horseId,
          brisCode = brisCode,
          workoutTrack = model.trackName ?: model.trackId ?: String.empty(),
          raceNumber = raceNumber,
          programNumber = programNumber,
          time = model.time ?: String.empty(),
          date = model.date ?: 0L,
          rank = model.rank ?: String.empty(),
          surface = model.surface ?: String.empty(),
          distance = model.distance ?: String.empty(),
          trackCondition = model.trackCondition ?: String.empty()
        )
      }
    }
  }
}
