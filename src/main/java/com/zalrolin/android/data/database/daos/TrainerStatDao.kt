/*
 * Extends BaseDao for StatRow.TrainerStats with a query that emits, as a Flow, the stat rows
 * matching one trainerId, brisCode, raceNumber, programNumber and StatType.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow
import kotlinx.coroutines.flow.Flow

abstract class TrainerStatDao : BaseDao<StatRow.TrainerStats>() {

    abstract fun getTrainerStats(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType
    ): Flow<List<StatRow.TrainerStats>>

}
