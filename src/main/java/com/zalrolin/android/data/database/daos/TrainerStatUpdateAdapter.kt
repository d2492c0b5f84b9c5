/*
 * Supplies Room with an UPDATE that overwrites all sixteen TrainerStatRow columns from one
 * StatRow.TrainerStats, locating the row by the same six key columns that the delete adapter uses.
 * Placeholders 1 to 16 repeat the insert adapter's order and conversions, and placeholders 17 to
 * 22 supply the key from the same entity.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow

/**
 * Update adapter for [StatRow.TrainerStats].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TrainerStatUpdateAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<StatRow.TrainerStats>(db) {
    /**
     * Twenty-two placeholders: the SET values in column order, followed by the key trainerId,
     * brisCode, raceNumber, programNumber, type and category. OR ABORT makes a constraint
     * violation throw and undo only this statement.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `TrainerStatRow` SET `jockeyId` = ?,`trainerId` = ?,`sireDamId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`type` = ?,`category` = ?,`starts` = ?,`winPercent` = ?,`roi` = ?,`wins` = ?,`places` = ?,`shows` = ?,`earnings` = ?,`sortOrder` = ? WHERE `trainerId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `type` = ? AND `category` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: StatRow.TrainerStats) {
        // Bindings 1 to 16 must stay in step with the SET column list. Moving a column in the SQL
        // without moving its bind call would write a value into the wrong column.
        statement.bindLong(1, entity.jockeyId)
        statement.bindLong(2, entity.trainerId)
        statement.bindLong(3, entity.sireDamId)
        statement.bindString(4, entity.brisCode)
        statement.bindLong(5, entity.raceNumber.toLong())
        statement.bindString(6, entity.programNumber)
        statement.bindString(7, StatType.toDbValue(entity.type))
        statement.bindString(8, entity.category)
        statement.bindLong(9, entity.starts.toLong())
        statement.bindString(10, entity.winPercent)
        // roi and the nullable fields below get the same NULL handling as in the insert adapter,
        // so an update can clear a value to NULL.
        val _tmp: String? = BigDecimalConverter.toText(entity.roi)
        if (_tmp == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmp)
        }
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
        val _tmpEarnings: String? = entity.earnings
        if (_tmpEarnings == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, _tmpEarnings)
        }
        val _tmpSortOrder: Int? = entity.sortOrder
        if (_tmpSortOrder == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, _tmpSortOrder.toLong())
        }
        // The key is bound from the same entity as the SET values, so the key columns are
        // rewritten with their own values and an update never moves a row to a new key. For
        // example, an entity with trainerId 7 and category "X" changes only the row stored under
        // 7, its brisCode, race, program number, type and "X". If no such row exists, nothing
        // changes.
        statement.bindLong(17, entity.trainerId)
        statement.bindString(18, entity.brisCode)
        statement.bindLong(19, entity.raceNumber.toLong())
        statement.bindString(20, entity.programNumber)
        statement.bindString(21, StatType.toDbValue(entity.type))
        statement.bindString(22, entity.category)
    }
}
