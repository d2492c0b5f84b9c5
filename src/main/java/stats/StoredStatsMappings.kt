/*
 * Copies stored past-performance rows and workout rows into their UI data classes one to one. The
 * output keeps the input's size and order, and an empty list maps to an empty list. Each field is
 * copied under the same name, with no conversion or filtering.
 */
package stats

import app.galrenor.GalreNorRaceData
import app.galrenor.WorkoutData
import dalteria.GalreNorRace
import dalteria.Workout

/**
 * The stored past-performance rows of an entry as the runner stats tab shows them; the entry's own
 * race number and program number ride along with each row.
 */
fun List<GalreNorRace>.toPpRaces(): List<GalreNorRaceData> = map {
    // This constructor call names each field, so a field added to either class must be copied here
    // too.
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
        beatenLength = it.beatenLength,
        raceNumber = it.raceNumber,
        programNumber = it.programNumber
    )
}

/** The stored workouts of an entry as the runner stats tab shows them. */
fun List<Workout>.toWorkouts(): List<WorkoutData> = map {
    // Workouts carry no race number or program number.
    WorkoutData(
        workoutTrack = it.workoutTrack,
        time = it.time,
        date = it.date,
        rank = it.rank,
        surface = it.surface,
        distance = it.distance,
        trackCondition = it.trackCondition
    )
}
