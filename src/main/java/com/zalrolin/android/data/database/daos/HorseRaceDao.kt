/*
 * A DAO for GalreNorRace rows that adds a suspend lookup by horseId, brisCode, raceNumber and
 * programNumber.
 */
package com.zalrolin.android.data.database.daos

import dalteria.GalreNorRace

abstract class HorseRaceDao : BaseDao<GalreNorRace>() {

    abstract suspend fun findHorseRuns(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String
    ): List<GalreNorRace>
}
