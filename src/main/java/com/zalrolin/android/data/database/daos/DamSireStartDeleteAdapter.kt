/*
 * Removes DamSireStart rows for the given SireDamStats entities, matching only on the three-column
 * key horseId, dalteriaType and name; the other stats fields are ignored.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

/**
 * Deletes one DamSireStart row, found by horseId, dalteria type and name.
 */
class DamSireStartDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<HandicapEntry.SireDamStats>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `DamSireStart` WHERE `horseId` = ? AND `dalteriaType` = ? AND `name` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: HandicapEntry.SireDamStats) {
        statement.bindLong(1, entity.horseId.toLong())
        // Converted with DalteriaType.toString, the same text the insert adapter stores, or no row
        // would match.
        statement.bindString(2, DalteriaType.toString(entity.dalteriaType))
        statement.bindString(3, entity.name)
    }
}
