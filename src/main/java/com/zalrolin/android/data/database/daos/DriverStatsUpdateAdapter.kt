/*
 * Updates DriverStatRow rows in place. bind writes the seventeen column values in the insert
 * adapter's order, then binds the six key values again at indices 18 to 23 for the WHERE clause.
 * Both sets come from the same entity, so the key columns keep their values. Only the stats fields
 * (starts, winPercent, roi, wins, places, shows, earnings, sortOrder) and jockeyId, trainerId and
 * sireDamId can change.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.BigDecimalConverter
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow

class DriverStatsUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<StatRow.HarnessDriverStats>(database) {
    override fun createQuery(): String {
        // OR ABORT makes a constraint violation throw and undo this statement; an entity whose key
        // matches no row updates nothing.
        return "UPDATE OR ABORT `DriverStatRow` SET `driverName` = ?,`jockeyId` = ?,`trainerId` = ?,`sireDamId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`type` = ?,`category` = ?,`starts` = ?,`winPercent` = ?,`roi` = ?,`wins` = ?,`places` = ?,`shows` = ?,`earnings` = ?,`sortOrder` = ? WHERE `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `driverName` = ? AND `type` = ? AND `category` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: StatRow.HarnessDriverStats) {
        statement.bindString(1, entity.driverName)
        statement.bindLong(2, entity.jockeyId.toLong())
        statement.bindLong(3, entity.trainerId.toLong())
        statement.bindLong(4, entity.sireDamId.toLong())
        statement.bindString(5, entity.brisCode)
        statement.bindLong(6, entity.raceNumber.toLong())
        statement.bindString(7, entity.programNumber)
        statement.bindString(8, StatType.toDbValue(entity.type))
        statement.bindString(9, entity.category)
        statement.bindLong(10, entity.starts.toLong())
        statement.bindString(11, entity.winPercent)
        // Same conversion as the insert adapter; a null result becomes SQL NULL.
        val str: String? = BigDecimalConverter.toText(entity.roi)
        if (str == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, str)
        }
        if (entity.wins == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, entity.wins.toLong())
        }
        if (entity.places == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, entity.places.toLong())
        }
        if (entity.shows == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, entity.shows.toLong())
        }
        if (entity.earnings == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, entity.earnings)
        }
        if (entity.sortOrder == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, entity.sortOrder.toLong())
        }
        // key columns for the WHERE clause
        statement.bindString(18, entity.brisCode)
        statement.bindLong(19, entity.raceNumber.toLong())
        statement.bindString(20, entity.programNumber)
        statement.bindString(21, entity.driverName)
        // The WHERE type must use StatType.toDbValue, as at index 8, or the comparison against the
        // stored text fails. Example: an entity whose category differs from the stored value
        // misses the key, and zero rows are updated.
        statement.bindString(22, StatType.toDbValue(entity.type))
        statement.bindString(23, entity.category)
    }
}
