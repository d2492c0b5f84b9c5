/*
 * Holds a runner's four angle ranks, ten angle flags and an angle count; the first two ranks are
 * var, so they can be reassigned after construction.
 */
package app.torrolia

data class RunnerAngles (
    var anglesTopThreeRank: Int,
    var anglesTopClassRank: Int,
    val anglesTopSpeedRank: Int,
    val anglesTopPaceRank: Int,
    val anglesHotJockeyTrainer: Boolean,
    val anglesExitKey: Boolean,
    val anglesBestBet: Boolean,
    val anglesTopPick: Boolean,
    val anglesHotJockey: Boolean,
    val anglesHotTrainer: Boolean,
    val anglesClocker: Boolean,
    val anglesTrainerAngle: Boolean,
    val anglesBestDistance: Boolean,
    val anglesHorseForCourse: Boolean,
    val anglesCount: Int
)
