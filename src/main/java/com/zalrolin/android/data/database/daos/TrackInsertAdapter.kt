/*
 * Inserts Track entities into the Track table and skips any row that conflicts with an existing
 * one. type and status pass through their converters to integers, and the wagering flag is stored
 * as 1 or 0.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackRaceStatusConverter
import app.data.converters.TrackTypeConverter
import com.zalrolin.android.data.models.races.Track

class TrackInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Track>(database) {
    protected override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `Track` (`trackKey`,`brisCode`,`type`,`name`,`status`,`currentRaceNumber`,`raceDate`,`allowsMelvoTecWagering`) VALUES (?,?,?,?,?,?,?,?)"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: Track) {
        statement.bindString(1, entity.trackKey)
        statement.bindString(2, entity.brisCode)
        // type is stored as the converter's Int, so any query that filters on type must bind that
        // same Int.
        statement.bindLong(3, TrackTypeConverter.Companion.toInt(entity.type)
            .toLong())
        statement.bindString(4, entity.name)
        statement.bindLong(5, TrackRaceStatusConverter.Companion.toInt(entity.status)
            .toLong())
        statement.bindLong(6, entity.currentRaceNumber.toLong())
        statement.bindString(7, entity.raceDate)
        // SQLite has no boolean type, so true becomes 1 and false 0.
        statement.bindLong(8, (if (entity.allowsMelvoTecWagering) 1 else 0).toLong())
    }
}
