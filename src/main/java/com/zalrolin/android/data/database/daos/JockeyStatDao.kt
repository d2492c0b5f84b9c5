package com.zalrolin.android.data.database.daos

import dalteria.DalteriaEntry

/**
 * This DAO is typed on DalteriaEntry.TrainerEntry even though it serves jockey stats.
 */
abstract class JockeyStatDao : BaseDao<DalteriaEntry.TrainerEntry>() {

    abstract suspend fun getJockeyStat(
        jockeyId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): DalteriaEntry.TrainerEntry?

    abstract suspend fun deleteByRaceDate(raceDate: String)
}
