/*
 * Writes RunnerStats entities into the RunnerStats table, one row per entity, through Room's
 * insertion adapter. createQuery supplies the SQL and bind fills its 22 placeholders from each
 * entity. INSERT OR IGNORE skips a row that would break a table constraint instead of replacing it
 * or raising an error, so inserting the same runner again keeps the values already stored.
 * Nullable fields are bound as SQL NULL explicitly.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.RunnerStats

class RunnerStatsInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<RunnerStats>(database) {
    protected override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `RunnerStats` (`horseId`,`brisCode`,`raceNumber`,`programNumber`,`raceDate`,`name`,`age`,`color`,`country`,`damId`,`damName`,`dsName`,`sex`,`sire`,`sireId`,`ownerName`,`trainerName`,`breederName`,`wherebred`,`dateBorn`,`bestTime`,`kennel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Placeholder indexes are 1-based and must follow the column list in createQuery exactly.
     * Adding or reordering a column means shifting every later index here.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: RunnerStats) {
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.raceDate)
        statement.bindString(6, entity.name)
        statement.bindLong(7, entity.age.toLong())
        statement.bindString(8, entity.color)
        statement.bindString(9, entity.country)
        // Each nullable field is copied to a local so the smart cast holds. bindLong and
        // bindString take non-null values, so a null has to go through bindNull.
        val damId = entity.damId
        if (damId == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, damId)
        }
        statement.bindString(11, entity.damName)
        val dsName = entity.dsName
        if (dsName == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, dsName)
        }
        statement.bindString(13, entity.sex)
        statement.bindString(14, entity.sire)
        val sireId = entity.sireId
        if (sireId == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, sireId)
        }
        statement.bindString(16, entity.ownerName)
        statement.bindString(17, entity.trainerName)
        statement.bindString(18, entity.breederName)
        val wherebred = entity.wherebred
        if (wherebred == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, wherebred)
        }
        val dateBorn = entity.dateBorn
        if (dateBorn == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, dateBorn)
        }
        // bestTime is kept as text, not a number, so it is stored exactly as the entity holds it.
        val bestTime = entity.bestTime
        if (bestTime == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, bestTime)
        }
        val kennel = entity.kennel
        if (kennel == null) {
            statement.bindNull(22)
        } else {
            statement.bindString(22, kennel)
        }
    }
}
