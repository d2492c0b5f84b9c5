/*
 * Declares a suspend lookup that returns every comment row for one runner, matched on horseId,
 * brisCode, raceNumber and programNumber.
 */
package com.zalrolin.android.data.database.daos

import dalteria.RunnerStatsComment

abstract class IRunnerStatsCommentDao : BaseDao<RunnerStatsComment>() {

    /**
     * Same four keys as HorseRaceDao identify the runner.
     */
    abstract suspend fun findHorseEntries(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String
    ): List<RunnerStatsComment>
}
