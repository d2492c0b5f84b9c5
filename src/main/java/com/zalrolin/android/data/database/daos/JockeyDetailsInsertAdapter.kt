/*
 * Inserts a JockeyEntry into the Jockey table, binding all seven columns positionally in the order
 * the column list names them.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry.JockeyEntry

class JockeyDetailsInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<JockeyEntry>(database) {
    /**
     * OR IGNORE skips an entry whose key already exists, so the stored row keeps its old name,
     * statsDuration and raceDate rather than taking the new ones.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `Jockey` (`personId`,`brisCode`,`raceNumber`,`programNumber`,`name`,`statsDuration`,`raceDate`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: JockeyEntry) {
        statement.bindLong(1, entity.personId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        // Parameters 5–7 are the non-key columns; a column added to the list needs a bind at the
        // same position.
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.statsDuration)
        statement.bindString(7, entity.raceDate)
    }
}
