/*
 * Supplies Room with a 24-column INSERT OR IGNORE for GalreNorRace, and bind fills its
 * placeholders from one entity. Because of OR IGNORE, a row that breaks a key or uniqueness
 * constraint is skipped without error, and the stored row stays as it was.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackTypeConverter
import dalteria.GalreNorRace

public class GalreNorRaceInsertAdapter internal constructor(
  database: RoomDatabase,
) : EntityInsertionAdapter<GalreNorRace>(database) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `GalreNorRace` (`horseId`,`brisCode`,`raceNumber`,`programNumber`,`ppBrisCode`,`ppTrackType`,`ppRaceDate`,`date`,`ppRaceNumber`,`ppTrack`,`raceType`,`distance`,`surface`,`trackCondition`,`finish`,`comments`,`postPosition`,`isScratched`,`time`,`grade`,`odds`,`hasReplay`,`ppProgramNumber`,`beatenLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: GalreNorRace) {
    // Each index is the column's position in the INSERT list, so adding or reordering a column
    // means changing both the query and these indexes.
    statement.bindLong(1, entity.horseId)
    statement.bindString(2, entity.brisCode)
    statement.bindLong(3, entity.raceNumber.toLong())
    statement.bindString(4, entity.programNumber)
    statement.bindString(5, entity.ppBrisCode)
    // ppTrackType is stored as the Int from TrackTypeConverter.toInt, widened to Long.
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
    // SQLite has no boolean type, so flags are stored as 1 or 0: isScratched = true binds 1 and
    // false binds 0.
    val _tmp: Int = if (entity.isScratched) 1 else 0
    statement.bindLong(18, _tmp.toLong())
    statement.bindString(19, entity.time)
    statement.bindString(20, entity.grade)
    statement.bindString(21, entity.odds)
    val _tmp_1: Int = if (entity.hasReplay) 1 else 0
    statement.bindLong(22, _tmp_1.toLong())
    val _tmpPpProgramNumber: String? = entity.ppProgramNumber
    // ppProgramNumber is the one field checked for null here, and a null value is stored as SQL
    // NULL.
    if (_tmpPpProgramNumber == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, _tmpPpProgramNumber)
    }
    statement.bindString(24, entity.beatenLength)
  }
}
