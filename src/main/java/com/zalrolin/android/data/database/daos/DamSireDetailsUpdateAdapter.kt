/*
 * Updates stored HorseProfile rows in place. Room compiles createQuery once and calls bind per
 * entity, which binds fourteen SET values and then the two key values used by the WHERE clause.
 * Both halves read the same entity, so the key columns are rewritten with the values they already
 * hold and this adapter cannot move a row to another key.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HorseProfile

/**
 * Rewrites every column of the DamSireDetails row found by sireDamId and dalteriaType.
 */
class DamSireDetailsUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<HorseProfile>(database) {
    override fun createQuery(): String {
        // OR ABORT makes a constraint failure stop the statement, undo its changes and surface as
        // an exception; when no row has the given key, nothing changes and the affected count is
        // zero.
        return "UPDATE OR ABORT `DamSireDetails` SET `sireDamId` = ?,`dalteriaType` = ?,`raceDate` = ?,`horseName` = ?,`sireName` = ?,`damName` = ?,`damSireName` = ?,`color` = ?,`sexDescription` = ?,`foaling` = ?,`breeder` = ?,`whereBred` = ?,`racePerformance` = ?,`firstStart` = ? WHERE `sireDamId` = ? AND `dalteriaType` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: HorseProfile) {
        statement.bindLong(1, entity.sireDamId.toLong())
        statement.bindString(2, DalteriaType.toString(entity.dalteriaType))
        statement.bindString(3, entity.raceDate)
        statement.bindString(4, entity.horseName)
        statement.bindString(5, entity.sireName)
        val _tmpDamName: String? = entity.damName
        if (_tmpDamName == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpDamName)
        }
        val _tmpDamSireName: String? = entity.damSireName
        if (_tmpDamSireName == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpDamSireName)
        }
        statement.bindString(8, entity.color)
        statement.bindString(9, entity.sexDescription)
        statement.bindString(10, entity.foaling)
        statement.bindString(11, entity.breeder)
        statement.bindString(12, entity.whereBred)
        val _tmpRacePerformance: String? = entity.racePerformance
        if (_tmpRacePerformance == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, _tmpRacePerformance)
        }
        val _tmpFirstStart: String? = entity.firstStart
        if (_tmpFirstStart == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, _tmpFirstStart)
        }
        // key columns for the WHERE clause
        statement.bindLong(15, entity.sireDamId.toLong())
        // Example: a profile with sireDamId 42 binds 42 at both index 1 and index 15, and index 16
        // must carry the same DalteriaType.toString text as index 2 for the stored row to be
        // found.
        statement.bindString(16, DalteriaType.toString(entity.dalteriaType))
    }
}
