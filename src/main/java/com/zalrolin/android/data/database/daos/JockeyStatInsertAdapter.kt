/*
 * Inserts a JockeyStats row with all sixteen columns, converting type through StatType and roi
 * through BigDecimalConverter into text. Required fields are bound directly, while each nullable
 * field has an explicit null branch so a missing value is written as SQL NULL. Room reuses the
 * acquired statement for each entity of a batch insert, so skipping a bindNull could leave the
 * previous entity's value in that slot.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow.JockeyStats

class JockeyStatInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<JockeyStats>(database) {
    /**
     * OR IGNORE drops a row that conflicts with an existing one; trainerId and sireDamId are
     * written here but are not among the six columns the delete and update statements match on.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `JockeyStatRow` (`jockeyId`,`trainerId`,`sireDamId`,`brisCode`,`raceNumber`,`programNumber`,`type`,`category`,`starts`,`winPercent`,`roi`,`wins`,`places`,`shows`,`earnings`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: JockeyStats) {
        statement.bindLong(1, entity.jockeyId.toLong())
        statement.bindLong(2, entity.trainerId.toLong())
        statement.bindLong(3, entity.sireDamId.toLong())
        statement.bindString(4, entity.brisCode)
        statement.bindLong(5, entity.raceNumber.toLong())
        statement.bindString(6, entity.programNumber)
        statement.bindString(7, StatType.toDbValue(entity.type))
        statement.bindString(8, entity.category)
        statement.bindLong(9, entity.starts.toLong())
        statement.bindString(10, entity.winPercent)
        // toText gives null for a null roi, which becomes bindNull(11); any other value is stored
        // as its text form.
        BigDecimalConverter.toText(entity.roi).let { roi ->
            if (roi == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, roi)
            }
        }
        // bindLong returns Unit, which is never null, so the elvis branch runs only when wins
        // itself is null; wins = 3 binds 3L at slot 12.
        entity.wins?.let { wins ->
            statement.bindLong(12, wins.toLong())
        } ?: statement.bindNull(12)
        entity.places?.let { places ->
            statement.bindLong(13, places.toLong())
        } ?: statement.bindNull(13)
        entity.shows?.let { shows ->
            statement.bindLong(14, shows.toLong())
        } ?: statement.bindNull(14)
        // earnings is bound as text, unlike the integer counts before it.
        entity.earnings?.let { earnings ->
            statement.bindString(15, earnings)
        } ?: statement.bindNull(15)
        // sortOrder follows the same pattern; an absent value is stored as NULL at slot 16, the
        // last column.
        entity.sortOrder?.let { sortOrder ->
            statement.bindLong(16, sortOrder.toLong())
        } ?: statement.bindNull(16)
    }
}
