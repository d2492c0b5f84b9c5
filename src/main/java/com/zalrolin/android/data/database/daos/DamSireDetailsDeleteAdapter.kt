package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HorseProfile

/**
 * Deletes the DamSireDetails row matching the entity's sireDamId and dalteriaType; no other
 * fields are compared.
 */
class DamSireDetailsDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<HorseProfile>(database) {
    override fun createQuery(): String {
        // sireDamId alone is not the key: the same id can exist once per dalteria type.
        return "DELETE FROM `DamSireDetails` WHERE `sireDamId` = ? AND `dalteriaType` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: HorseProfile) {
        statement.bindLong(1, entity.sireDamId.toLong())
        statement.bindString(2, DalteriaType.toString(entity.dalteriaType))
    }
}
