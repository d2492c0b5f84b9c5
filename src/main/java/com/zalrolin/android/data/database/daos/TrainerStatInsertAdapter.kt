/*
 * Supplies Room with the INSERT statement and the bindings that write all sixteen TrainerStatRow
 * columns for one StatRow.TrainerStats. The placeholders follow the column list in order. Required
 * fields are bound directly, while the nullable counts, earnings, sortOrder and the converted roi
 * become SQL NULL when absent.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow

/**
 * Insert adapter for [StatRow.TrainerStats].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TrainerStatInsertAdapter(
    db: RoomDatabase,
) : EntityInsertionAdapter<StatRow.TrainerStats>(db) {
    /**
     * OR IGNORE makes a row that violates a constraint a silent no-op, so re-inserting an existing
     * row leaves its stored stats unchanged.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `TrainerStatRow` (`jockeyId`,`trainerId`,`sireDamId`,`brisCode`,`raceNumber`,`programNumber`,`type`,`category`,`starts`,`winPercent`,`roi`,`wins`,`places`,`shows`,`earnings`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: StatRow.TrainerStats) {
        // The three id fields are non-null Longs and are always bound as integers, even for the
        // ids that do not take part in the delete or update key.
        statement.bindLong(1, entity.jockeyId)
        statement.bindLong(2, entity.trainerId)
        statement.bindLong(3, entity.sireDamId)
        statement.bindString(4, entity.brisCode)
        statement.bindLong(5, entity.raceNumber.toLong())
        statement.bindString(6, entity.programNumber)
        // type goes through StatType.toDbValue, so the column holds that string form rather than
        // the StatType value itself.
        statement.bindString(7, StatType.toDbValue(entity.type))
        statement.bindString(8, entity.category)
        // starts is a non-null Int widened to Long. winPercent, by contrast, is stored as the
        // string it arrives as.
        statement.bindLong(9, entity.starts.toLong())
        statement.bindString(10, entity.winPercent)
        // roi is stored as text from BigDecimalConverter, and a null result binds SQL NULL.
        val _tmp: String? = BigDecimalConverter.toText(entity.roi)
        if (_tmp == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmp)
        }
        // wins, places and shows are nullable Ints. A missing value is stored as NULL rather than
        // 0, so a stored 0 means a real zero.
        val _tmpWins: Int? = entity.wins
        if (_tmpWins == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmpWins.toLong())
        }
        val _tmpPlaces: Int? = entity.places
        if (_tmpPlaces == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, _tmpPlaces.toLong())
        }
        val _tmpShows: Int? = entity.shows
        if (_tmpShows == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmpShows.toLong())
        }
        // earnings stays a string. Only a null value turns into SQL NULL.
        val _tmpEarnings: String? = entity.earnings
        if (_tmpEarnings == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, _tmpEarnings)
        }
        // A null sortOrder is stored as NULL, so queries that order by it must allow for rows
        // without a value.
        val _tmpSortOrder: Int? = entity.sortOrder
        if (_tmpSortOrder == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, _tmpSortOrder.toLong())
        }
    }
}
