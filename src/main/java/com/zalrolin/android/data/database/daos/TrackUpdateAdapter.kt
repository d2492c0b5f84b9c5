/*
 * Overwrites a Track row found by trackKey with every column from the entity. It uses the same
 * converters and 1/0 flag encoding as the insert adapter. UPDATE OR ABORT stops with an error on a
 * constraint violation, and an entity whose trackKey matches no row changes nothing.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackRaceStatusConverter
import app.data.converters.TrackTypeConverter
import com.zalrolin.android.data.models.races.Track

class TrackUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Track>(database) {
    protected override fun createQuery(): String {
        return "UPDATE OR ABORT `Track` SET `trackKey` = ?,`brisCode` = ?,`type` = ?,`name` = ?,`status` = ?,`currentRaceNumber` = ?,`raceDate` = ?,`allowsMelvoTecWagering` = ? WHERE `trackKey` = ?"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: Track) {
        statement.bindString(1, entity.trackKey)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, TrackTypeConverter.Companion.toInt(entity.type)
            .toLong())
        statement.bindString(4, entity.name)
        statement.bindLong(5, TrackRaceStatusConverter.Companion.toInt(entity.status)
            .toLong())
        statement.bindLong(6, entity.currentRaceNumber.toLong())
        statement.bindString(7, entity.raceDate)
        statement.bindLong(8, (if (entity.allowsMelvoTecWagering) 1 else 0).toLong())
        // Index 9 is the WHERE key. Because it equals index 1, this update never changes trackKey
        // itself.
        statement.bindString(9, entity.trackKey)
    }
}
