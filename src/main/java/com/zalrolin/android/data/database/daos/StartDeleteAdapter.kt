package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

/**
 * The key here has six columns, adding name and dalteriaType to the four used by RunnerStats.
 */
class StartDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<HandicapEntry.RunnerStats>(database) {
    protected override fun createQuery(): String {
        return "DELETE FROM `Start` WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `name` = ? AND `dalteriaType` = ?"
    }

    /**
     * Index order follows the WHERE clause, where name comes before dalteriaType, unlike the
     * insert column order.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: HandicapEntry.RunnerStats) {
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.name)
        statement.bindString(6, DalteriaType.Companion.toString(entity.dalteriaType))
    }
}
