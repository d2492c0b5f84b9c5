/*
 * Inserts rows into the Start table, one per HandicapEntry.RunnerStats entity, holding the count,
 * win, place, show, earnings, earningsShort and fourth columns under the runner's key. INSERT OR
 * IGNORE skips any row that clashes with an existing one. bind fills 13 placeholders in column
 * order, converts dalteriaType to text and binds NULL for the three nullable fields.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry

class StartInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<HandicapEntry.RunnerStats>(database) {
    protected override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `Start` (`horseId`,`brisCode`,`raceNumber`,`programNumber`,`dalteriaType`,`name`,`count`,`win`,`place`,`show`,`earnings`,`earningsShort`,`fourth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * This column order puts dalteriaType before name. The delete and update WHERE clauses list
     * name first, so the two fields take different indexes there.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: HandicapEntry.RunnerStats) {
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        // dalteriaType is stored as the string from DalteriaType.toString, so the delete
        // and update keys must be built the same way to match.
        statement.bindString(5, DalteriaType.Companion.toString(entity.dalteriaType))
        statement.bindString(6, entity.name)
        statement.bindLong(7, entity.count.toLong())
        statement.bindLong(8, entity.win.toLong())
        statement.bindLong(9, entity.place.toLong())
        statement.bindLong(10, entity.show.toLong())
        val earnings = entity.earnings
        if (earnings == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, earnings)
        }
        val earningsShort = entity.earningsShort
        if (earningsShort == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, earningsShort)
        }
        // fourth is nullable and numeric, so a null is bound as NULL rather than turned into zero.
        val fourth = entity.fourth
        if (fourth == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, fourth.toLong())
        }
    }
}
