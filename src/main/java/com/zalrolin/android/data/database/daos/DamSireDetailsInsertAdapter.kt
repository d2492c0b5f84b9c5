/*
 * Writes HorseProfile entities into DamSireDetails. Room prepares the statement from createQuery,
 * then calls bind once per entity to fill the fourteen placeholders in the order the column list
 * names them. damName, damSireName, racePerformance and firstStart may be null and are bound as
 * SQL NULL; every other field is bound as given.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HorseProfile

class DamSireDetailsInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<HorseProfile>(database) {

    override fun createQuery(): String {
        // OR IGNORE skips, without an error, a row that collides with an existing key or unique
        // constraint, so the stored row keeps its old values and changes must go through the
        // update adapter.
        return "INSERT OR IGNORE INTO `DamSireDetails` (`sireDamId`,`dalteriaType`,`raceDate`,`horseName`,`sireName`,`damName`,`damSireName`,`color`,`sexDescription`,`foaling`,`breeder`,`whereBred`,`racePerformance`,`firstStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: HorseProfile) {
        statement.bindLong(1, entity.sireDamId.toLong())
        // dalteriaType is stored as the text that DalteriaType.toString returns; the delete and
        // update adapters convert it the same way, so their WHERE clauses match the stored value.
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
    }
}
