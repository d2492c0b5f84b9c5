/*
 * Rewrites a JockeyStatRow located by its six key columns with all sixteen values of a
 * JockeyStats. The SET part binds exactly as the insert adapter does, including StatType and
 * BigDecimalConverter conversions and explicit NULLs for absent optional fields. The key is then
 * bound a second time for the WHERE clause.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow.JockeyStats

class JockeyStatUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<JockeyStats>(database) {
    /**
     * OR ABORT raises an error on a constraint conflict; an entity whose key matches no row
     * updates nothing and raises no error.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `JockeyStatRow` SET `jockeyId` = ?,`trainerId` = ?,`sireDamId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`type` = ?,`category` = ?,`starts` = ?,`winPercent` = ?,`roi` = ?,`wins` = ?,`places` = ?,`shows` = ?,`earnings` = ?,`sortOrder` = ? WHERE `jockeyId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `type` = ? AND `category` = ?"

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
        // A null result from toText binds NULL, which clears any roi already stored in the row
        // instead of leaving it unchanged.
        BigDecimalConverter.toText(entity.roi).let { roi ->
            if (roi == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, roi)
            }
        }
        // The elvis branch fires only when wins is null, since bindLong returns Unit; a null count
        // overwrites the stored value with NULL.
        entity.wins?.let { wins ->
            statement.bindLong(12, wins.toLong())
        } ?: statement.bindNull(12)
        entity.places?.let { places ->
            statement.bindLong(13, places.toLong())
        } ?: statement.bindNull(13)
        entity.shows?.let { shows ->
            statement.bindLong(14, shows.toLong())
        } ?: statement.bindNull(14)
        entity.earnings?.let { earnings ->
            statement.bindString(15, earnings)
        } ?: statement.bindNull(15)
        entity.sortOrder?.let { sortOrder ->
            statement.bindLong(16, sortOrder.toLong())
        } ?: statement.bindNull(16)
        // Slots 17–22 reuse the same entity fields as slots 1, 4–8, so the update cannot change
        // the row's key; type must go through StatType.toDbValue again to match the stored string.
        statement.bindLong(17, entity.jockeyId.toLong())
        statement.bindString(18, entity.brisCode)
        statement.bindLong(19, entity.raceNumber.toLong())
        statement.bindString(20, entity.programNumber)
        statement.bindString(21, StatType.toDbValue(entity.type))
        statement.bindString(22, entity.category)
    }
}
