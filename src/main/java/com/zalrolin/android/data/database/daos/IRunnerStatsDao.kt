/*
 * Declares a runner-stats lookup keyed by runner and race date, plus removal of every row for a
 * race date given as a String.
 */
package com.zalrolin.android.data.database.daos

import dalteria.RunnerStats

abstract class IRunnerStatsDao : BaseDao<RunnerStats>() {

    /**
     * Null when no stats row exists for that runner and date.
     */
    abstract suspend fun findByRaceDate(
            horseId: Long,
            brisCode: String,
            raceNumber: Int,
            programNumber: String,
            raceDate: String
    ): RunnerStats?

    abstract suspend fun deleteByRaceDate(raceDate: String)
}
