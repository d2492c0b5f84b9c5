/*
 * Rewrites a Start row in place. The SET part assigns all 13 columns, and the WHERE part finds the
 * row by the six-column key of horseId, brisCode, raceNumber, programNumber, name and
 * dalteriaType. The key values come from the same entity, so the key columns keep their values and
 * only the count, earnings and fourth columns change. UPDATE OR ABORT raises an error on a
 * constraint violation.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

class StartUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<HandicapEntry.RunnerStats>(database) {
    protected override fun createQuery(): String {
        return "UPDATE OR ABORT `Start` SET `horseId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`dalteriaType` = ?,`name` = ?,`count` = ?,`win` = ?,`place` = ?,`show` = ?,`earnings` = ?,`earningsShort` = ?,`fourth` = ? WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `name` = ? AND `dalteriaType` = ?"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: HandicapEntry.RunnerStats) {
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, DalteriaType.Companion.toString(entity.dalteriaType))
        statement.bindString(6, entity.name)
        statement.bindLong(7, entity.count.toLong())
        statement.bindLong(8, entity.win.toLong())
        statement.bindLong(9, entity.place.toLong())
        statement.bindLong(10, entity.show.toLong())
        val earnings = entity.earnings
        if (earnings == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, earnings)
        }
        val earningsShort = entity.earningsShort
        if (earningsShort == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, earningsShort)
        }
        val fourth = entity.fourth
        if (fourth == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, fourth.toLong())
        }
        // Indexes 14 to 19 bind the key for WHERE in that clause's order, with name at 18 and
        // dalteriaType at 19. This is the reverse of indexes 5 and 6 above.
        statement.bindLong(14, entity.horseId)
        statement.bindString(15, entity.brisCode)
        statement.bindLong(16, entity.raceNumber.toLong())
        statement.bindString(17, entity.programNumber)
        statement.bindString(18, entity.name)
        // dalteriaType must be converted exactly as at index 5 and in the insert adapter.
        // Otherwise the bound text would differ from the stored text and no row would match.
        statement.bindString(19, DalteriaType.Companion.toString(entity.dalteriaType))
    }
}
