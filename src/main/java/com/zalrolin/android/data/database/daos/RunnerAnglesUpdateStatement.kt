/*
 * Holds a reusable Room statement that rewrites only the fifteen angle columns of Runner rows
 * chosen by post position and race key.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class RunnerAnglesUpdateStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String {
        // Placeholders are the fifteen angle values, then postPosition at 16 and raceKey at 17.
        return "UPDATE Runner SET anglesTopThreeRank = ?, anglesTopClassRank = ?, anglesTopSpeedRank = ?, anglesTopPaceRank = ?, anglesHotJockeyTrainer = ?, anglesExitKey = ?, anglesBestBet = ?, anglesTopPick = ?, anglesHotJockey = ?, anglesHotTrainer = ?, anglesClocker = ?, anglesTrainerAngle = ?, anglesBestDistance = ?, anglesHorseForCourse = ?, anglesCount = ? WHERE postPosition = ? AND raceKey = ?"
    }
}
