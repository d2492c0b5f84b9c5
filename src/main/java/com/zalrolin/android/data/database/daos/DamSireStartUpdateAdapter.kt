/*
 * Applies changed SireDamStats to existing DamSireStart rows. bind fills the same thirteen values
 * in the same order as the insert adapter, then repeats horseId, dalteriaType and name for the
 * WHERE clause at indices 14 to 16. Both halves come from one entity, so an entity whose name
 * differs from the stored row matches nothing and updates zero rows.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

/**
 * Overwrites all thirteen DamSireStart columns of the row found by horseId, dalteriaType and
 * name.
 */
class DamSireStartUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<HandicapEntry.SireDamStats>(database) {
    override fun createQuery(): String {
        // OR ABORT turns a constraint violation into an exception after undoing this statement's
        // changes.
        return "UPDATE OR ABORT `DamSireStart` SET `horseId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`dalteriaType` = ?,`name` = ?,`count` = ?,`win` = ?,`place` = ?,`show` = ?,`earnings` = ?,`earningsShort` = ?,`fourth` = ? WHERE `horseId` = ? AND `dalteriaType` = ? AND `name` = ?"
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
        if (entity.fourth == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, entity.fourth.toLong())
        }
        // key columns for the WHERE clause
        statement.bindLong(14, entity.horseId.toLong())
        statement.bindString(15, DalteriaType.toString(entity.dalteriaType))
        // There are sixteen bindings in total, thirteen SET values plus three key values; adding a
        // column shifts every key index after it.
        statement.bindString(16, entity.name)
    }
}
