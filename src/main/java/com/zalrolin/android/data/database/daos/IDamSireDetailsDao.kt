/*
 * Declares the horse profile queries behind the sire and dam details cache: a lookup by id, type
 * and race date, and a cleanup by date. These add to the insert, update and delete operations
 * inherited from BaseDao.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HorseProfile

/**
 * Both queries suspend, and both filter on the race date column.
 */
@Dao
abstract class IDamSireDetailsDao : BaseDao<HorseProfile>() {

    /**
     * Null when no row matches id, type and date; the details loaders then fetch the profile.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM sire_dam_dalteria WHERE id = :sireDamId AND type IN (:dalteriaType) AND date = :raceDate")
    abstract suspend fun getSireDamDalteria(sireDamId: Long, dalteriaType: DalteriaType, raceDate: String): HorseProfile?

    /**
     * Clears rows for one race date only; other dates stay cached.
     */
    @Query("DELETE FROM sire_dam_dalteria WHERE date = :raceDate")
    abstract suspend fun deleteSireDamDalteriaForDate(raceDate: String)
}
