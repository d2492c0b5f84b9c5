/*
 * Builds the update for a GalreNorRace: bind fills 24 SET placeholders with every column value,
 * then six WHERE placeholders with the row's key. Both come from the same entity, so the statement
 * rewrites the row whose key equals the entity's current values. If horseId is changed from 7 to 8
 * on the entity, the update targets a row with horseId 8, or none, and the old row is untouched.
 * OR ABORT makes a constraint violation fail the statement and undo its changes.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackTypeConverter
import dalteria.GalreNorRace

public class GalreNorRaceUpdateAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<GalreNorRace>(database) {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `GalreNorRace` SET `horseId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`ppBrisCode` = ?,`ppTrackType` = ?,`ppRaceDate` = ?,`date` = ?,`ppRaceNumber` = ?,`ppTrack` = ?,`raceType` = ?,`distance` = ?,`surface` = ?,`trackCondition` = ?,`finish` = ?,`comments` = ?,`postPosition` = ?,`isScratched` = ?,`time` = ?,`grade` = ?,`odds` = ?,`hasReplay` = ?,`ppProgramNumber` = ?,`beatenLength` = ? WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `date` = ? AND `ppTrack` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: GalreNorRace) {
    // Indexes 1 to 24 follow the SET list, which has the same column order as the insert adapter's
    // column list.
    statement.bindLong(1, entity.horseId)
    statement.bindString(2, entity.brisCode)
    statement.bindLong(3, entity.raceNumber.toLong())
    statement.bindString(4, entity.programNumber)
    statement.bindString(5, entity.ppBrisCode)
    statement.bindLong(6, TrackTypeConverter.toInt(entity.ppTrackType).toLong())
    statement.bindString(7, entity.ppRaceDate)
    statement.bindLong(8, entity.date)
    statement.bindLong(9, entity.ppRaceNumber.toLong())
    statement.bindString(10, entity.ppTrack)
    statement.bindString(11, entity.raceType)
    statement.bindString(12, entity.distance)
    statement.bindString(13, entity.surface)
    statement.bindString(14, entity.trackCondition)
    statement.bindString(15, entity.finish)
    statement.bindString(16, entity.comments)
    statement.bindLong(17, entity.postPosition.toLong())
    // isScratched and hasReplay are stored as 1 or 0.
    val _tmp: Int = if (entity.isScratched) 1 else 0
    statement.bindLong(18, _tmp.toLong())
    statement.bindString(19, entity.time)
    statement.bindString(20, entity.grade)
    statement.bindString(21, entity.odds)
    val _tmp_1: Int = if (entity.hasReplay) 1 else 0
    statement.bindLong(22, _tmp_1.toLong())
    val _tmpPpProgramNumber: String? = entity.ppProgramNumber
    if (_tmpPpProgramNumber == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, _tmpPpProgramNumber)
    }
    statement.bindString(24, entity.beatenLength)
    // Indexes 25 to 30 fill the WHERE clause with the same six key fields that the delete adapter
    // matches on.
    statement.bindLong(25, entity.horseId)
    statement.bindString(26, entity.brisCode)
    statement.bindLong(27, entity.raceNumber.toLong())
    statement.bindString(28, entity.programNumber)
    statement.bindLong(29, entity.date)
    statement.bindString(30, entity.ppTrack)
  }
}
