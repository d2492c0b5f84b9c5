/*
 * Inserts HarnessDriverStats entities into DriverStatRow. Room builds the statement from
 * createQuery and calls bind once per entity, filling seventeen placeholders in the column order
 * given there, which starts with driverName rather than the key. type goes through
 * StatType.toDbValue and roi through BigDecimalConverter.toText. wins, places, shows, earnings and
 * sortOrder are nullable and are bound as SQL NULL when absent.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.BigDecimalConverter
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow

class DriverStatsInsertAdapter(database: RoomDatabase) :
    EntityInsertionAdapter<StatRow.HarnessDriverStats>(database) {
    override fun createQuery(): String {
        // OR IGNORE makes an insert that collides with an existing key or unique constraint a
        // silent no-op rather than an overwrite.
        return "INSERT OR IGNORE INTO `DriverStatRow` (`driverName`,`jockeyId`,`trainerId`,`sireDamId`,`brisCode`,`raceNumber`,`programNumber`,`type`,`category`,`starts`,`winPercent`,`roi`,`wins`,`places`,`shows`,`earnings`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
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
        // Int counts such as starts are widened to Long, which bindLong requires; the conversion
        // is exact.
        statement.bindLong(10, entity.starts.toLong())
        statement.bindString(11, entity.winPercent)
        // roi is stored as the text BigDecimalConverter.toText returns, and as SQL NULL when that
        // result is null.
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
    }
}
