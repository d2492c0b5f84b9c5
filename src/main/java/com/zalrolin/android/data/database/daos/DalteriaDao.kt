package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.StatRow

@Dao
abstract class DalteriaDao : BaseDao<StatRow.SireDamStats>() {
    /**
     * All five conditions must match; an empty list means no stats for that runner, race and
     * dalteria type.
     */
    @Query("SELECT * FROM sire_dam_stats WHERE sire_dam_stats.runner_sire_dam_id = :sireDamId AND sire_dam_stats.handicap_type = :dalteriaType AND sire_dam_stats.bris_track_code = :brisCode AND sire_dam_stats.race_number = :raceNumber AND sire_dam_stats.program_number = :programNumber")
    abstract suspend fun findDalteria(sireDamId: Long, brisCode: String, raceNumber: Int, programNumber: String, dalteriaType: DalteriaType): List<StatRow.SireDamStats>
}
