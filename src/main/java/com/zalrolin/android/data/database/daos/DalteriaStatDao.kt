package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

/**
 * Uses the same runner key as HorseRaceDao plus a dalteria type.
 */
abstract class DalteriaStatDao : BaseDao<HandicapEntry.RunnerStats>() {

    abstract suspend fun findDalteriaStats(
            horseId: Long,
            brisCode: String,
            raceNumber: Int,
            programNumber: String,
            dalteriaType: DalteriaType
    ): List<HandicapEntry.RunnerStats>
}
