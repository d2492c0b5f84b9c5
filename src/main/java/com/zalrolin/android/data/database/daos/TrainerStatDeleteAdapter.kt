/*
 * Supplies Room with a DELETE for one TrainerStatRow, matched on six columns together: trainerId,
 * brisCode, raceNumber, programNumber, type and category. jockeyId, sireDamId and the stat values
 * of the entity play no part, so two entities that agree on those six fields delete the same row.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow

/**
 * Delete adapter for [StatRow.TrainerStats].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TrainerStatDeleteAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<StatRow.TrainerStats>(db) {
    protected override fun createQuery(): String =
        "DELETE FROM `TrainerStatRow` WHERE `trainerId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `type` = ? AND `category` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: StatRow.TrainerStats) {
        statement.bindLong(1, entity.trainerId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        // type is stored as the string from StatType.toDbValue, the same conversion the insert and
        // update adapters use. This keeps the match in step with what was written.
        statement.bindString(5, StatType.toDbValue(entity.type))
        statement.bindString(6, entity.category)
    }
}
