/*
 * Loads ranking rows for one sire or dam id and type.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry.SireDamStats

@Dao
abstract class SireDamRankingsDao : BaseDao<SireDamStats>() {
    /**
     * The IN clause gets a single bound value, so it filters like an equality check, and the query
     * runs inside a transaction.
     */
    @Transaction
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM sire_dam_stats WHERE id = :sireDamId AND type IN (:dalteriaType)")
    abstract suspend fun getSireDamRankings(sireDamId: Long,
                                            dalteriaType: DalteriaType) : List<SireDamStats>
}
