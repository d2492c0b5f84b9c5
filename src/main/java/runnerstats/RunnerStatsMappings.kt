package runnerstats

import app.galrenor.RunnerStatsData
import dalteria.RunnerStats

/**
 * The stored stats of a runner as the runner stats content shows its header; the starts, past
 * performances and workouts come from the race's own stored lists.
 */
fun RunnerStats.toThoroughbredUi(): RunnerStatsData = RunnerStatsData(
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
