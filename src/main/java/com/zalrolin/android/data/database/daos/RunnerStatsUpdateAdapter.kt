/*
 * Rewrites an existing RunnerStats row from an entity. The SET clause assigns all 22 columns, and
 * the WHERE clause selects the row by horseId, brisCode, raceNumber and programNumber. Both parts
 * read the key from the same entity, so the key columns are set to the values they already hold
 * and a row cannot be moved to a new key. UPDATE OR ABORT makes a constraint violation stop the
 * statement with an error instead of skipping it.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.RunnerStats

class RunnerStatsUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<RunnerStats>(database) {
    protected override fun createQuery(): String {
        return "UPDATE OR ABORT `RunnerStats` SET `horseId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`raceDate` = ?,`name` = ?,`age` = ?,`color` = ?,`country` = ?,`damId` = ?,`damName` = ?,`dsName` = ?,`sex` = ?,`sire` = ?,`sireId` = ?,`ownerName` = ?,`trainerName` = ?,`breederName` = ?,`wherebred` = ?,`dateBorn` = ?,`bestTime` = ?,`kennel` = ? WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ?"
    }

    /**
     * Indexes 1 to 22 mirror the insert adapter's binding, and indexes 23 to 26 bind the key again
     * for the WHERE clause. Both halves must change together whenever the key or the column list
     * changes.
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
        // Key repeated for WHERE: an entity whose key matches no row updates nothing, and no row
        // is inserted in its place.
        statement.bindLong(23, entity.horseId)
        statement.bindString(24, entity.brisCode)
        statement.bindLong(25, entity.raceNumber.toLong())
        statement.bindString(26, entity.programNumber)
    }
}
