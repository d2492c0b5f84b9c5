/*
 * Adds to the base trainer-entry DAO a suspend lookup by five keys, which gives null when no row
 * matches, and a suspend delete keyed on race date.
 */
package com.zalrolin.android.data.database.daos

import dalteria.DalteriaEntry

abstract class ITrainerDetailsDao : BaseDao<DalteriaEntry.TrainerEntry>() {

    abstract suspend fun getTrainerDetails(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): DalteriaEntry.TrainerEntry?

    abstract suspend fun deleteByRaceDate(raceDate: String)
}
