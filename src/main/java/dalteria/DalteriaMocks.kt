/*
 * Builds sample Dalteria runner stats, race entries, workouts and comment records from the mock
 * thoroughbred and greyhound responses, all with the track code "cdi", and converts them into
 * app-facing data classes. The top-level values are set up once, in declaration order, when the
 * file's values are first used, and dalteriaRows is the only one visible outside the file. The
 * three extension functions copy fields by name from a model type to a UI type.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.mockGreyhoundStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.mockThoroughbredStatsResponse
import app.galrenor.GalreNorRaceData
import app.galrenor.RunnerStatsData
import app.galrenor.WorkoutData

private val thoroughbredStats = RunnerStats.fromThoroughbred(
  mockThoroughbredStatsResponse,
  "cdi",
  1,
  "1"
)
/**
 * The !! throws while this file's values are first set up if the mock response has no dalteria
 * data.
 */
private val greyhoundStats = RunnerStats.fromGreyhound(
  mockGreyhoundStatsResponse().dalteriaData!!,
  "cdi",
  1,
  "1",
  "2021-01-01"
)
private val thoroughbredEntries = GalreNorRace.fromThoroughbredStats(
  mockThoroughbredStatsResponse,
  "cdi",
  1,
  1,
  "1"
)
private val workouts = Workout.fromThoroughbredStats(
  mockThoroughbredStatsResponse,
  "cdi",
  1,
  1,
  "1"
)
/**
 * Each greyhound entry is turned into start data, so this holds the converted list rather than
 * HandicapEntry.RunnerStats values.
 */
private val greyhoundEntries = HandicapEntry.RunnerStats.fromGreyhound(
  mockGreyhoundStatsResponse().dalteriaData!!,
  "cdi",
  1,
  "1"
).map {
  HandicapEntry.RunnerStats.toStartData(it)
}
private val greyhoundRecords = RunnerStatsComment.fromDalteria(
  mockGreyhoundStatsResponse().dalteriaData!!,
  "cdi",
  1,
  1,
  "1"
)
/**
 * The races are passed straight through toHorseRows below, so callers get GalreNorRaceData rows
 * rather than GalreNorRace values.
 */
val dalteriaRows = GalreNorRace.fromGreyhoundDalteria(
  response = mockGreyhoundStatsResponse().dalteriaData!!,
  brisCode = "cdi",
  raceNumber = 1,
  horseId = 1,
  programNumber = "1"
).toHorseRows()

/**
 * Makes one GalreNorRaceData per race, in the same order, copying each field of the same name
 * unchanged; an empty list gives an empty list.
 */
fun List<GalreNorRace>.toHorseRows(): List<GalreNorRaceData> {
  return map {
    GalreNorRaceData(
      ppBrisCode = it.ppBrisCode,
      ppTrackType = it.ppTrackType,
      ppRaceDate = it.ppRaceDate,
      date = it.date,
      ppRaceNumber = it.ppRaceNumber,
      ppTrack = it.ppTrack,
      raceType = it.raceType,
      distance = it.distance,
      surface = it.surface,
      trackCondition = it.trackCondition,
      finish = it.finish,
      comments = it.comments,
      postPosition = it.postPosition,
      isScratched = it.isScratched,
      time = it.time,
      grade = it.grade,
      odds = it.odds,
      hasReplay = it.hasReplay,
      ppProgramNumber = it.ppProgramNumber,
      beatenLength = it.beatenLength
    )
  }
}

/**
 * Copies the runner's identity, pedigree, connections and time fields one to one, with no
 * formatting or defaults applied.
 */
fun RunnerStats.toThoroughbredUi(): RunnerStatsData {
  return RunnerStatsData(
    horseId = horseId,
    name = name,
    age = age,
    color = color,
    country = country,
    damId = damId,
    damName = damName,
    dsName = dsName,
    sex = sex,
    sire = sire,
    sireId = sireId,
    ownerName = ownerName,
    trainerName = trainerName,
    breederName = breederName,
    wherebred = wherebred,
    dateBorn = dateBorn,
    bestTime = bestTime,
    kennel = kennel
  )
}

/**
 * Keeps only the seven display fields of each workout, in the same order; horseId, brisCode,
 * raceNumber and programNumber are dropped.
 */
fun List<Workout>.toWorkoutUi(): List<WorkoutData> {
  return map { workout ->
    WorkoutData(
      workoutTrack = workout.workoutTrack,
      time = workout.time,
      date = workout.date,
      rank = workout.rank,
      surface = workout.surface,
      distance = workout.distance,
      trackCondition = workout.trackCondition
    )
  }
}
