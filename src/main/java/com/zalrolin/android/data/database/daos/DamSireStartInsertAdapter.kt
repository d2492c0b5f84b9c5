/*
 * Inserts SireDamStats entities into DamSireStart. Room builds the statement from createQuery and
 * calls bind per entity, which fills the thirteen placeholders in column order. Int counts are
 * widened to Long for bindLong. earnings, earningsShort and fourth may be null and go in as SQL
 * NULL.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

class DamSireStartInsertAdapter(database: RoomDatabase) :
    EntityInsertionAdapter<HandicapEntry.SireDamStats>(database) {
    override fun createQuery(): String {
        // OR IGNORE skips, without an error, any row that collides with an existing key or unique
        // constraint, so re-inserting known stats leaves the old values in place.
        return "INSERT OR IGNORE INTO `DamSireStart` (`horseId`,`brisCode`,`raceNumber`,`programNumber`,`dalteriaType`,`name`,`count`,`win`,`place`,`show`,`earnings`,`earningsShort`,`fourth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: HandicapEntry.SireDamStats) {
        statement.bindLong(1, entity.horseId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, DalteriaType.toString(entity.dalteriaType))
        statement.bindString(6, entity.name)
        statement.bindLong(7, entity.count.toLong())
        statement.bindLong(8, entity.win.toLong())
        statement.bindLong(9, entity.place.toLong())
        statement.bindLong(10, entity.show.toLong())
        if (entity.earnings == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, entity.earnings)
        }
        if (entity.earningsShort == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, entity.earningsShort)
        }
        // fourth is the only nullable numeric column here, so the null check has to come before
        // toLong.
        if (entity.fourth == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, entity.fourth.toLong())
        }
    }
}
