/*
 * Supplies one fixed RunnerStatsData built from literal values and shared sample lists, so a
 * filled runner can be shown without a stats response.
 */
package app.galrenor

/**
 * Unlike fromResponse, this sets dateBorn, bestTime and kennel.
 */
val preview = RunnerStatsData(
        horseId = 1,
        name = "Preview Runner",
        age = 3,
        color = "Gray or Roan",
        country = "USA",
        damId = 2,
        damName = "Dam",
        dsName = "DamSire",
        sex = "Sex",
        sire = "Sire",
        sireId = 3,
        ownerName = "Preview Owner",
        trainerName = "Preview Trainer",
        breederName = "Preview Breeder",
        wherebred = "WB",
        dateBorn = "1/2/2020",
        bestTime = "12",
        kennel = "Kennel",
        starts = samples,
        pastPerformances = sampleRaces,
        workouts = workouts
)
