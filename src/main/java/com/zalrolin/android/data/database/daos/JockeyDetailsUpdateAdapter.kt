/*
 * Rewrites the Jockey row located by its four key columns with all seven values of a JockeyEntry.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry.JockeyEntry

class JockeyDetailsUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<JockeyEntry>(database) {
    /**
     * Parameters 1–7 set every column and 8–11 repeat the key in WHERE; OR ABORT stops the
     * statement with an error on a constraint conflict.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `Jockey` SET `personId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`name` = ?,`statsDuration` = ?,`raceDate` = ? WHERE `personId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: JockeyEntry) {
        statement.bindLong(1, entity.personId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.statsDuration)
        statement.bindString(7, entity.raceDate)
        // The WHERE keys come from the same entity as the SET values, so only name, statsDuration
        // and raceDate can actually change.
        statement.bindLong(8, entity.personId.toLong())
        statement.bindString(9, entity.brisCode)
        statement.bindLong(10, entity.raceNumber.toLong())
        statement.bindString(11, entity.programNumber)
    }
}
